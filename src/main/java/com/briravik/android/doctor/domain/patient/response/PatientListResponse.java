/*
 * Gson model of a paged patient list reply whose items are also Parcelable, so they can be passed
 * between Android components. isSuccessful accepts the reply only when it carries at least one
 * item. Each item cleans its phone lists in place when they are read. getPhones unwraps a list
 * that arrived as one JSON-array string and drops blank entries. getExtPhones drops extra phones
 * with an empty number once, tracked by the filtered flag. Parcel writing and reading follow one
 * fixed field order, so the two must always change together.
 */
package com.briravik.android.doctor.domain.patient.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class PatientListResponse extends BaseResponse {
    @Expose
    @Since(1.0)
    @SerializedName("data")
    public PData data;

    /**
     * A data object with a null or empty item list counts as failure, so an empty page is treated
     * like a missing body.
     */
    @Override
    public boolean isSuccessful() {
        return data != null &&
                data.items != null && data.items.size() > 0;
    }

    public static class PData extends BaseData {
        @Expose
        @Since(1.0)
        @SerializedName("items")
        public List<PatientListItem> items;

        /**
         * Overrides the BaseData value with a constant 1 for every patient list page.
         */
        @Override
        protected int getOffset() {
            return 1;
        }

        /**
         * One patient row. checked, extraInfo, type and filtered are never read from JSON; they
         * are set on the client and carried only through the Parcel.
         */
        public static class PatientListItem implements Parcelable {
            @Expose
            @Since(1.0)
            @SerializedName("full_code")
            public String fullCode;
            @Expose
            @Since(1.0)
            @SerializedName("code")
            public String code;
            @Expose
            @Since(1.0)
            @SerializedName("site_code")
            public String siteCode;
            /**
             * Accepts the id under either "id" or "rowid"; if both keys appear, Gson keeps the
             * value read last.
             */
            @Expose
            @Since(1.0)
            @SerializedName(value = "id", alternate = {"rowid"})
            public String recordId;
            @Expose
            @Since(1.0)
            @SerializedName("username")
            public String username;
            @Expose
            @Since(1.0)
            @SerializedName("identifier")
            public String identifier;
            @Expose
            @Since(1.0)
            @SerializedName("name")
            public String name;
            @Expose
            @Since(1.0)
            @SerializedName("face")
            public String face;
            @Expose
            @Since(1.0)
            @SerializedName("gender")
            public int gender;
            @Expose
            @Since(1.0)
            @SerializedName("created_at")
            public String createdAt;
            @Expose
            @Since(1.0)
            @SerializedName("enroll_status")
            public String enrollStatus;
            @Expose
            @Since(1.0)
            @SerializedName("is_belong_me")
            public String belongToMe;
            @Expose
            @Since(1.0)
            @SerializedName("is_bind_wx")
            public String bindWx;
            @Expose
            @Since(1.0)
            @SerializedName("is_discontinued")
            public String discontinued;
            @Expose
            @Since(1.0)
            @SerializedName("is_can_choose")
            public String canChoose;
            @Expose
            @Since(1.0)
            @SerializedName("follow_visit_msg")
            public String followVisitMsg;
            @Expose
            @Since(1.0)
            @SerializedName("family_name")
            public String familyName;
            /**
             * Kept as an untyped JsonElement so any JSON shape is accepted; it is not written to
             * the Parcel.
             */
            @Expose
            @Since(1.0)
            @SerializedName("properties")
            public JsonElement properties;
            @Expose
            @Since(1.0)
            @SerializedName("follow")
            public PatientInfoResponse.Follower follow;
            /**
             * Read through getPhones, which may rewrite this list in place.
             */
            @Expose
            @Since(1.0)
            @SerializedName("phone")
            private List<String> phones;
            /**
             * Read through getExtPhones, which removes entries with an empty phone on first
             * access.
             */
            @Expose
            @Since(1.0)
            @SerializedName("ext_phones")
            private List<? extends BasePatientPhone> extPhones;
            /**
             * Set on the first getExtPhones call and parcelled, so a rebuilt item does not scan
             * its list again.
             */
            private boolean filtered; // speed up the process of filter for extPhones

            public boolean checked;
            public String extraInfo;

            @Expose
            @Since(1.0)
            @SerializedName("remark")
            public String remark;
            /** "1" opens the patient page as type 0 (first), see secondTypeFlag for type 1. */
            @Expose
            @Since(1.0)
            @SerializedName("first_type_flag")
            public String firstTypeFlag;
            @Expose
            @Since(1.0)
            @SerializedName("second_type_flag")
            public String secondTypeFlag;
            /**
             * The patient's type (0 first, 1 second, 2 other) as the patient page's builder takes
             * it; local, like checked, since the rows carry it as the two type flags.
             */
            public int type;
            @Expose
            @Since(1.0)
            @SerializedName("ecrf_codes")
            private List<String> ecrfCodes;

            /**
             * Returns the deserialized list itself, which may be null; no copy is made.
             */
            public List<String> getEcrfCodes() {
                return ecrfCodes;
            }

            /**
             * Returns the phone list after normalising it in place, or null when the server sent
             * none. Because the field itself is mutated, later calls find nothing left to change
             * and return the same list.
             */
            public List<String> getPhones() {
                if (phones != null && phones.size() > 0 && phones.get(0) != null) {
                    String firstPhoneItem = phones.get(0);
                    // Handles a list whose first entry is itself a JSON array of one digit string:
                    // for example, the single entry ["123"] becomes the entry 123. The cheap
                    // contains check skips the regex for ordinary numbers. Arrays with several
                    // elements or non-digit values fail the match and are left as they are.
                    if (firstPhoneItem.contains("[") && firstPhoneItem.matches("\\s*\\[\\s*\"[0-9]+\"\\s*\\]\\s*")) {
                        Gson jsonParser = new GsonBuilder()
                                .excludeFieldsWithoutExposeAnnotation()
                                .setVersion(1.0d)
                                .create();
                        // A raw List is requested, so Gson uses its default element types; quoted
                        // digits come back as Strings.
                        List<String> ary = jsonParser.fromJson(firstPhoneItem, List.class);
                        // The whole list is replaced by the parsed entries, so any entries after
                        // the first are discarded.
                        phones.clear();
                        phones.addAll(ary);
                    }
                }
                if (phones != null && phones.size() > 0) {
                    //filter empty str, "" or " "
                    for (int i = phones.size() - 1; i >= 0; --i) {
                        String phone = phones.get(i);
                        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim()))
                            phones.remove(i);
                    }
                }
                return phones;
            }

            /**
             * Never returns null: a missing list is replaced by an empty ArrayList, which stays in
             * the field.
             */
            @NonNull
            public List<? extends BasePatientPhone> getExtPhones() {
                if (extPhones == null)
                    extPhones = new ArrayList<>();
                // The flag makes the scan run once per item; entries added to the returned list
                // later are not checked.
                if (!filtered) {
                    //filter empty
                    filtered = true;
                    // Backwards for the same reason as in getPhones; a null phone also counts as
                    // empty.
                    for (int i = extPhones.size() - 1; i >= 0; --i) {
                        if (TextUtils.isEmpty(extPhones.get(i).phone))
                            extPhones.remove(i);
                    }
                }
                return extPhones;
            }

            /**
             * Parcelable phone entry that adds no fields of its own; writing and reading are left
             * to BasePatientPhone.
             */
            public static class PatientPhone extends BasePatientPhone implements Parcelable {
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                }

                public PatientPhone() {
                }

                protected PatientPhone(Parcel in) {
                    super(in);
                }

                /**
                 * Builds entries through the protected Parcel constructor; the two helper methods
                 * only wrap the required callbacks.
                 */
                public static final Creator<PatientPhone> CREATOR = new Creator<PatientPhone>() {
                    @Override
                    public PatientPhone createFromParcel(Parcel source) {
                        return parsePhone(source);
                    }

                    @Override
                    public PatientPhone[] newArray(int size) {
                        return newPhoneArray(size);
                    }

                    public PatientPhone parsePhone(Parcel source) {
                        return new PatientPhone(source);
                    }

                    public PatientPhone[] newPhoneArray(int size) {
                        return new PatientPhone[size];
                    }

                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The write order must match the Parcel constructor's read order field by field.
             * Fields not written here, such as createdAt, familyName, properties and follow, are
             * null on the rebuilt item.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.fullCode);
                dest.writeString(this.code);
                dest.writeString(this.siteCode);
                dest.writeString(this.recordId);
                dest.writeString(this.username);
                dest.writeString(this.identifier);
                dest.writeString(this.name);
                dest.writeString(this.face);
                dest.writeInt(this.gender);
                dest.writeString(this.enrollStatus);
                dest.writeString(this.bindWx);
                dest.writeString(this.extraInfo);
                // Booleans travel as one byte, 1 or 0, and any non-zero byte is read back as true.
                dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
                // Writes the field directly, so phones are parcelled in whatever state the last
                // getPhones call left them.
                dest.writeStringList(this.phones);
                // writeTypedList writes each entry through its own writeToParcel.
                dest.writeTypedList(this.extPhones);
                dest.writeByte(this.filtered ? (byte) 1 : (byte) 0);
                dest.writeString(this.remark);
                dest.writeString(this.firstTypeFlag);
                dest.writeString(this.secondTypeFlag);
                dest.writeInt(this.type);
                dest.writeStringList(this.ecrfCodes);
            }

            public PatientListItem() {
            }

            protected PatientListItem(Parcel in) {
                this.fullCode = in.readString();
                this.code = in.readString();
                this.siteCode = in.readString();
                this.recordId = in.readString();
                this.username = in.readString();
                this.identifier = in.readString();
                this.name = in.readString();
                this.face = in.readString();
                this.gender = in.readInt();
                this.enrollStatus = in.readString();
                this.bindWx = in.readString();
                this.extraInfo = in.readString();
                this.checked = in.readByte() != 0;
                this.phones = in.createStringArrayList();
                // Extra phones are rebuilt through BasePatientPhone.CREATOR, not
                // PatientPhone.CREATOR.
                this.extPhones = in.createTypedArrayList(BasePatientPhone.CREATOR);
                // Restores the flag so an already filtered list is not scanned again.
                this.filtered = in.readByte() != 0;
                this.remark = in.readString();
                this.firstTypeFlag = in.readString();
                this.secondTypeFlag = in.readString();
                this.type = in.readInt();
                this.ecrfCodes = in.createStringArrayList();
            }

            /**
             * Required by Parcelable; rebuilds items through the Parcel constructor.
             */
            public static final Creator<PatientListItem> CREATOR = new Creator<PatientListItem>() {
                @Override
                public PatientListItem createFromParcel(Parcel source) {
                    return parseItem(source);
                }

                @Override
                public PatientListItem[] newArray(int size) {
                    return newItemArray(size);
                }

                public PatientListItem parseItem(Parcel source) {
                    return new PatientListItem(source);
                }

                public PatientListItem[] newItemArray(int size) {
                    return new PatientListItem[size];
                }
            };
        }
    }
}
