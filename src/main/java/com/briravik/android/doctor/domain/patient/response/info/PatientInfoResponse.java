/*
 * Holds the patient detail found in a response's "data" object, mapped by Gson through the
 * @Expose, @SerializedName and @Since annotations, and lets it move between Android components as
 * a Parcelable. PatientInfoData is the root: it nests a PatientInfoPlan, a Researcher, a CRC and a
 * Follower, and holds two phone lists. getPhones and getPatientPhones clean those lists in place
 * when called, so the fields themselves change, not just the returned value. Each Parcelable
 * writes and reads its fields in one fixed order. The extPhones cleaning state travels through the
 * parcel, so that pass runs at most once per object.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper whose success test looks only at whether the "data" object was parsed.
 */
public class PatientInfoResponse extends BaseResponse {
    /**
     * Filled by Gson from the "data" key; stays null when the key is missing or null, which makes
     * isSuccessful false.
     */
    @Expose
    @SerializedName("data")
    @Since(1)
    public PatientInfoData infoData;


    @Override
    public boolean isSuccessful() {
        // Nothing inside the data object is checked, so a present but empty object still counts as
        // success.
        return infoData != null;
    }

    /**
     * Four string fields describing the next follow-up entry, parcelled in the order name,
     * startAt, statusStr, followState.
     */
    public static class PatientInfoPlan implements Parcelable {
        @Expose
        @SerializedName("name")
        @Since(1)
        public String name;
        @Expose
        @SerializedName("start_at")
        @Since(1)
        public String startAt;
        @Expose
        @SerializedName("status_str")
        @Since(1)
        public String statusStr;
        @Expose
        @SerializedName("follow_state")
        @Since(1)
        public String followState;

        @Override
        public int describeContents() {
            // Returns 0 because the object holds no file descriptors, only strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the reads in the parcel constructor below; a mismatch puts
            // values into the wrong fields.
            dest.writeString(this.name);
            dest.writeString(this.startAt);
            dest.writeString(this.statusStr);
            dest.writeString(this.followState);
        }

        /**
         * No-arg constructor that Gson and callers use; every field stays null until filled.
         */
        public PatientInfoPlan() {
        }

        /**
         * Reads the strings back in the same order writeToParcel wrote them.
         */
        protected PatientInfoPlan(Parcel in) {
            this.name = in.readString();
            this.startAt = in.readString();
            this.statusStr = in.readString();
            this.followState = in.readString();
        }

        /**
         * Android finds this through the public static field named CREATOR; createFromParcel goes
         * through readPatientInfoPlan and newArray through newPatientInfoPlanArray.
         */
        public static final Parcelable.Creator<PatientInfoPlan> CREATOR = new Parcelable.Creator<PatientInfoPlan>() {
            public PatientInfoPlan readPatientInfoPlan(Parcel source) {
                return new PatientInfoPlan(source);
            }

            public PatientInfoPlan[] newPatientInfoPlanArray(int size) {
                return new PatientInfoPlan[size];
            }

            @Override
            public PatientInfoPlan createFromParcel(Parcel source) {
                return readPatientInfoPlan(source);
            }

            @Override
            public PatientInfoPlan[] newArray(int size) {
                return newPatientInfoPlanArray(size);
            }
        };
    }

    /**
     * Five string fields (id, mobile, username, realName, avatar) with the same JSON keys and
     * parcel order as CRC and Researcher, kept as a separate type so each is read back as its own
     * class.
     */
    public static class Follower implements Parcelable {
        @Expose
        @SerializedName("id")
        @Since(1)
        public String id;
        @Expose
        @SerializedName("mobile")
        @Since(1)
        public String mobile;
        @Expose
        @SerializedName("username")
        @Since(1)
        public String username;
        @Expose
        @SerializedName("realname")
        @Since(1)
        public String realName;
        @Expose
        @SerializedName("avatar")
        @Since(1)
        public String avatar;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order id, mobile, username, realName, avatar; the constructor below reads in exactly
            // this order.
            dest.writeString(this.id);
            dest.writeString(this.mobile);
            dest.writeString(this.username);
            dest.writeString(this.realName);
            dest.writeString(this.avatar);
        }

        public Follower() {
        }

        protected Follower(Parcel in) {
            this.id = in.readString();
            this.mobile = in.readString();
            this.username = in.readString();
            this.realName = in.readString();
            this.avatar = in.readString();
        }

        /**
         * Delegates to the parcel constructor and to a plain array allocation through the two
         * helper methods.
         */
        public static final Creator<Follower> CREATOR = new Creator<Follower>() {
            public Follower readFollower(Parcel source) {
                return new Follower(source);
            }

            public Follower[] newFollowerArray(int size) {
                return new Follower[size];
            }

            @Override
            public Follower createFromParcel(Parcel source) {
                return readFollower(source);
            }

            @Override
            public Follower[] newArray(int size) {
                return newFollowerArray(size);
            }
        };
    }

    /**
     * Same five string fields and parcel order as Follower and Researcher.
     */
    public static class CRC implements Parcelable {
        @Expose
        @SerializedName("id")
        @Since(1)
        public String id;
        @Expose
        @SerializedName("mobile")
        @Since(1)
        public String mobile;
        @Expose
        @SerializedName("username")
        @Since(1)
        public String username;
        @Expose
        @SerializedName("realname")
        @Since(1)
        public String realName;
        @Expose
        @SerializedName("avatar")
        @Since(1)
        public String avatar;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the reads in the CRC parcel constructor.
            dest.writeString(this.id);
            dest.writeString(this.mobile);
            dest.writeString(this.username);
            dest.writeString(this.realName);
            dest.writeString(this.avatar);
        }

        public CRC() {
        }

        protected CRC(Parcel in) {
            this.id = in.readString();
            this.mobile = in.readString();
            this.username = in.readString();
            this.realName = in.readString();
            this.avatar = in.readString();
        }

        /**
         * Delegates to the CRC parcel constructor and array allocation through readCrc and
         * newCrcArray.
         */
        public static final Creator<CRC> CREATOR = new Creator<CRC>() {
            public CRC readCrc(Parcel source) {
                return new CRC(source);
            }

            public CRC[] newCrcArray(int size) {
                return new CRC[size];
            }

            @Override
            public CRC createFromParcel(Parcel source) {
                return readCrc(source);
            }

            @Override
            public CRC[] newArray(int size) {
                return newCrcArray(size);
            }
        };
    }

    /**
     * Same five string fields and parcel order as Follower and CRC.
     */
    public static class Researcher implements Parcelable {
        @Expose
        @SerializedName("id")
        @Since(1)
        public String id;
        @Expose
        @SerializedName("mobile")
        @Since(1)
        public String mobile;
        @Expose
        @SerializedName("username")
        @Since(1)
        public String username;
        @Expose
        @SerializedName("realname")
        @Since(1)
        public String realName;
        @Expose
        @SerializedName("avatar")
        @Since(1)
        public String avatar;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in step with the reads in the Researcher parcel constructor.
            dest.writeString(this.id);
            dest.writeString(this.mobile);
            dest.writeString(this.username);
            dest.writeString(this.realName);
            dest.writeString(this.avatar);
        }

        public Researcher() {
        }

        protected Researcher(Parcel in) {
            this.id = in.readString();
            this.mobile = in.readString();
            this.username = in.readString();
            this.realName = in.readString();
            this.avatar = in.readString();
        }

        /**
         * Delegates to the Researcher parcel constructor and array allocation through its two
         * helpers.
         */
        public static final Creator<Researcher> CREATOR = new Creator<Researcher>() {
            public Researcher readResearcher(Parcel source) {
                return new Researcher(source);
            }

            public Researcher[] newResearcherArray(int size) {
                return new Researcher[size];
            }

            @Override
            public Researcher createFromParcel(Parcel source) {
                return readResearcher(source);
            }

            @Override
            public Researcher[] newArray(int size) {
                return newResearcherArray(size);
            }
        };
    }

    /**
     * Root patient record. Raw flag strings and phone lists are read through the helper methods
     * below, and all 21 values, including the private cleaning flag, go through the parcel.
     */
    public static class PatientInfoData implements Parcelable {
        @Expose
        @SerializedName("face")
        @Since(1)
        public String face;
        @Expose
        @SerializedName("name")
        @Since(1)
        public String name;
        @Expose
        @SerializedName("family_name")
        @Since(1)
        public String familyName;
        @Expose
        @SerializedName("age")
        @Since(1)
        public String age;
        @Expose
        @SerializedName("next_follow")
        @Since(1)
        public PatientInfoPlan nextFollow;
        @Expose
        @SerializedName("full_code")
        @Since(1)
        public String fullCode;
        @Expose
        @SerializedName("code")
        @Since(1)
        public String code;
        @Expose
        @SerializedName("identifier")
        @Since(1)
        public String identifier;
        /**
         * Raw list from JSON; its first entry may itself be JSON array text, which getPhones
         * unpacks.
         */
        @Expose
        @SerializedName("phone")
        @Since(1)
        public List<String> phones;
        @Expose
        @SerializedName("researcher")
        @Since(1)
        public Researcher researcher;
        @Expose
        @SerializedName("crc")
        @Since(1)
        public CRC crc;
        @Expose
        @SerializedName("follow")
        @Since(1)
        public Follower follow;
        @Expose
        @SerializedName("followed_at")
        @Since(1)
        public String followedAt;
        /**
         * Primitive int, so it stays 0 when the key is absent from the JSON.
         */
        @Expose
        @SerializedName("gender")
        @Since(1)
        public int gender;
        /**
         * Raw string; isBindPatient() turns it into a boolean.
         */
        @Expose
        @SerializedName("is_bind_patient")
        @Since(1)
        public String isBindPatient;
        @Expose
        @SerializedName("is_discontinued")
        @Since(1)
        public String isDiscontinued;
        @Expose
        @SerializedName("enroll_status")
        @Since(1)
        public String enrollStatus;
        @Expose
        @SerializedName("ext_phones")
        @Since(1)
        public List<PatientPhone> extPhones;
        @Expose
        @SerializedName("username")
        @Since(1)
        public String username;
        @Expose
        @SerializedName("follow_visit_msg")
        @Since(1)
        public String followVisitMsg;
        private boolean phoneListFiltered;

        public boolean isBindPatient() {
            // TextUtils.equals accepts null, so only the exact string "1" yields true; null, "",
            // "0" or " 1" all yield false.
            return TextUtils.equals(this.isBindPatient, "1");
        }

        public boolean isDiscontinued() {
            // Same exact-match rule as isBindPatient.
            return TextUtils.equals(this.isDiscontinued, "1");
        }

        public void setIsBindPatient(String s) {
            this.isBindPatient = s;
        }

        public List<PatientPhone> getPatientPhones() {
            // A missing list is replaced by an empty one and stored, so later calls and caller
            // additions share it. The flag stays false, so the next call still runs the cleaning
            // pass.
            if (this.extPhones == null) {
                this.extPhones = new ArrayList<>();
                return this.extPhones;
            }
            // The flag is set before the loop, so the pass runs once. Entries with empty phones
            // that are added after it are no longer removed.
            if (!this.phoneListFiltered) {
                this.phoneListFiltered = true;
                // Walks backwards so remove(i) only shifts entries already checked. Example: [a,
                // "", b] checks b, removes index 1, then checks a, ending as [a, b].
                for (int i = this.extPhones.size() - 1; i >= 0; --i) {
                    if (TextUtils.isEmpty(this.extPhones.get(i).phone)) {
                        this.extPhones.remove(i);
                    }
                }
            }
            return this.extPhones;
        }

        public List<String> getPhones() {
            // Only the first element is inspected for the packed form, and only when the list
            // exists and that element is non-null.
            if (this.phones != null && this.phones.size() > 0 && this.phones.get(0) != null) {
                String s = this.phones.get(0);
                // contains("[") is a cheap check before the regex. The regex accepts exactly one
                // quoted all-digit string in brackets with optional whitespace, e.g. [ "123" ].
                // Two items or any non-digit leave the string untouched.
                if (s.contains("[") && s.matches("\\s*\\[\\s*\"[0-9]+\"\\s*\\]\\s*")) {
                    // A new Gson instance is built on each call that finds the packed form.
                    Gson gson = new GsonBuilder()
                            .excludeFieldsWithoutExposeAnnotation()
                            .setVersion(1.0).create();
                    // Parsing with the raw List type turns JSON string elements into java Strings,
                    // so the unchecked assignment holds for input that passed the regex.
                    List<String> phoneList = gson.fromJson(s, List.class);
                    // clear then addAll replaces the whole list. Example: ["[\"123\"]", "456"]
                    // becomes ["123"], so entries after the first are dropped.
                    this.phones.clear();
                    this.phones.addAll(phoneList);
                }
            }
            // Runs on every call, whether or not unpacking happened.
            if (this.phones != null && this.phones.size() > 0) {
                for (int i = this.phones.size() - 1; i >= 0; --i) {
                    String phone = this.phones.get(i);
                    // Drops null, empty and whitespace-only entries; the backward loop keeps the
                    // indices of unchecked entries valid. Example: ["1", " ", null] becomes ["1"].
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
                        this.phones.remove(i);
                    }
                }
            }
            // Returns null when phones is null, unlike getPatientPhones, which creates an empty
            // list.
            return this.phones;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These 21 writes must match the 21 reads in the parcel constructor one for one;
            // adding a field means changing both in the same position.
            dest.writeString(this.face);
            dest.writeString(this.name);
            dest.writeString(this.familyName);
            dest.writeString(this.age);
            // writeParcelable records the class name along with the contents and allows null,
            // which is why the read side passes a class loader.
            dest.writeParcelable(this.nextFollow, flags);
            dest.writeString(this.fullCode);
            dest.writeString(this.code);
            dest.writeString(this.identifier);
            // A null list is written as a null marker, and createStringArrayList turns it back
            // into null.
            dest.writeStringList(this.phones);
            dest.writeParcelable(this.researcher, flags);
            dest.writeParcelable(this.crc, flags);
            dest.writeParcelable(this.follow, flags);
            dest.writeString(this.followedAt);
            dest.writeInt(this.gender);
            dest.writeString(this.isBindPatient);
            dest.writeString(this.isDiscontinued);
            dest.writeString(this.enrollStatus);
            // Writes each PatientPhone without class names, so the read side must name
            // PatientPhone.CREATOR.
            dest.writeTypedList(this.extPhones);
            dest.writeString(this.username);
            dest.writeString(this.followVisitMsg);
            // Parcel has no boolean writer here, so the flag is stored as one byte, 1 or 0.
            dest.writeByte(this.phoneListFiltered ? (byte) 1 : (byte) 0);
        }

        public PatientInfoData() {
        }

        protected PatientInfoData(Parcel in) {
            this.face = in.readString();
            this.name = in.readString();
            this.familyName = in.readString();
            this.age = in.readString();
            // The class loader lets the parcel find the class named in the data written by
            // writeParcelable.
            this.nextFollow = in.readParcelable(PatientInfoPlan.class.getClassLoader());
            this.fullCode = in.readString();
            this.code = in.readString();
            this.identifier = in.readString();
            this.phones = in.createStringArrayList();
            this.researcher = in.readParcelable(Researcher.class.getClassLoader());
            this.crc = in.readParcelable(CRC.class.getClassLoader());
            this.follow = in.readParcelable(Follower.class.getClassLoader());
            this.followedAt = in.readString();
            this.gender = in.readInt();
            this.isBindPatient = in.readString();
            this.isDiscontinued = in.readString();
            this.enrollStatus = in.readString();
            // Rebuilds each entry through PatientPhone.CREATOR, matching writeTypedList.
            this.extPhones = in.createTypedArrayList(PatientPhone.CREATOR);
            this.username = in.readString();
            this.followVisitMsg = in.readString();
            // Restoring the flag keeps a list cleaned before parcelling from being cleaned again.
            this.phoneListFiltered = in.readByte() != 0;
        }

        public static final Parcelable.Creator<PatientInfoData> CREATOR = new Parcelable.Creator<PatientInfoData>() {
            public PatientInfoData readPatientInfoData(Parcel source) {
                return new PatientInfoData(source);
            }

            public PatientInfoData[] newPatientInfoDataArray(int size) {
                return new PatientInfoData[size];
            }

            @Override
            public PatientInfoData createFromParcel(Parcel source) {
                return readPatientInfoData(source);
            }

            @Override
            public PatientInfoData[] newArray(int size) {
                return newPatientInfoDataArray(size);
            }
        };

        /**
         * Phone entry type for extPhones. All field data and parcel order come from
         * BasePatientPhone, and the class adds its own CREATOR so typed-list reads build
         * PatientPhone instances.
         */
        public static class PatientPhone extends BasePatientPhone implements Parcelable {
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Adds nothing to the parent's write, so parcel layout changes belong in
                // BasePatientPhone.
                super.writeToParcel(dest, flags);
            }

            public PatientPhone() {
            }

            protected PatientPhone(Parcel source) {
                // Reading is left entirely to the BasePatientPhone parcel constructor, keeping
                // read and write order in one place.
                super(source);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by createTypedArrayList in PatientInfoData; routes through readPatientPhone and
             * newPatientPhoneArray.
             */
            public static final Creator<PatientPhone> CREATOR = new Creator<PatientPhone>() {
                public PatientPhone readPatientPhone(Parcel source) {
                    return new PatientPhone(source);
                }

                public PatientPhone[] newPatientPhoneArray(int size) {
                    return new PatientPhone[size];
                }

                @Override
                public PatientPhone createFromParcel(Parcel source) {
                    return readPatientPhone(source);
                }

                @Override
                public PatientPhone[] newArray(int size) {
                    return newPatientPhoneArray(size);
                }
            };
        }
    }
}
