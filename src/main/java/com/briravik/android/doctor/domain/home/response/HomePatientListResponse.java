/*
 * Gson model of a paged patient list: "data" maps to HomePatientData, whose items are
 * HomePatientItems carrying site, researcher, CRC, follower, visit lists and contact fields.
 * isSuccessful demands at least one item. Some accessors do more than read: getPhones rewrites a
 * phone list that arrived as one JSON-array string and drops blank entries, and getExtPhones
 * prunes empty numbers once, tracked by a flag. Fields without @Expose (chosen, expanded,
 * extPhonesLoaded and a visit's item link) are left at their defaults by parsing and are set by
 * other code.
 */
package com.briravik.android.doctor.domain.home.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class HomePatientListResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public HomePatientData data;

    @Override
    public boolean isSuccessful() {
        // An empty items list counts as failure, unlike the other responses here that only check
        // data, so a page with zero patients reports unsuccessful.
        return this.data != null && this.data.items != null && this.data.items.size() > 0;
    }

    /**
     * Marker with no members, implemented by both HomePatientItems and StatusVisit so that either
     * can be handled where a HomePatient is expected.
     */
    public interface HomePatient {

    }

    public static class HomePatientData extends BaseData {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<HomePatientItems> items;

        /**
         * Overrides BaseData's offset with the constant 1; DoctorListData in
         * MasterCenterManagerDoctorListResponse does the same.
         */
        @Override
        protected int getOffset() {
            return 1;
        }

        public static class HomePatientItems implements HomePatient {
            @Expose
            @SerializedName("is_bind_wx")
            @Since(1.0)
            public String isBindWx;
            @Expose
            @SerializedName("is_can_choose")
            @Since(1.0)
            public String isCanChoose;
            @Expose
            @SerializedName("site_id")
            @Since(1.0)
            public String siteId;
            @Expose
            @SerializedName("site_code")
            @Since(1.0)
            public String siteCode;
            @Expose
            @SerializedName("researcher")
            @Since(1.0)
            public PatientResearcher researcher;
            @Expose
            @SerializedName("crc")
            @Since(1.0)
            public PatientCRC crc;
            @Expose
            @SerializedName("is_belong_me")
            @Since(1.0)
            public String isBelongMe;
            @Expose
            @SerializedName("follow_visit_msg")
            @Since(1.0)
            public String followVisitMsg;
            @Expose
            @SerializedName("enroll_status")
            @Since(1.0)
            public String enrollStatus;
            @Expose
            @SerializedName("is_discontinued")
            @Since(1.0)
            public String isDiscontinued;
            @Expose
            @SerializedName("can_migration")
            @Since(1.0)
            public String canMigration;
            @Expose
            @SerializedName("on_going_visit")
            @Since(1.0)
            public List<OnGoingVisit> onGoingVisit;
            @Expose
            @SerializedName("out_of_window_visit")
            @Since(1.0)
            public List<OutWindowVisit> outOfWindowVisit;
            @Expose
            @SerializedName("follow")
            @Since(1.0)
            public PatientFollower follow;
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;
            @Expose
            @SerializedName("identifier")
            @Since(1.0)
            public String identifier;
            @Expose
            @SerializedName("code")
            @Since(1.0)
            public String code;
            @Expose
            @SerializedName("full_code")
            @Since(1.0)
            public String fullCode;
            @Expose
            @SerializedName("phone")
            @Since(1.0)
            public List<String> phones;
            /**
             * Private and typed with a wildcard, so callers reach it only through getExtPhones,
             * which returns it after pruning entries with an empty phone.
             */
            @Expose
            @SerializedName("ext_phones")
            @Since(1.0)
            private List<? extends BasePatientPhone> extPhones;
            @Expose
            @SerializedName("gender")
            @Since(1.0)
            public String gender;
            @Expose
            @SerializedName("age")
            @Since(1.0)
            public String age;
            /** How the patient page opens for this patient ("1": migrate mode). */
            @Expose
            @SerializedName("mode_flag")
            @Since(1.0)
            public String modeFlag;
            /**
             * Read through getDiseaseList, which hands back this same list, so changes a caller
             * makes to it show here too.
             */
            @Expose
            @SerializedName("diseases")
            @Since(1.0)
            private List<String> diseases;

            public List<String> getDiseaseList() {
                return diseases;
            }

            @Expose
            @SerializedName("note")
            @Since(1.0)
            public String note;
            @Expose
            @SerializedName("extra")
            @Since(1.0)
            public String extra;
            /**
             * extraInfo, ethnics, tags and options are private and reached only through plain
             * getters that return the stored object itself.
             */
            @Expose
            @SerializedName("extra_info")
            @Since(1.0)
            private String extraInfo;
            @Expose
            @SerializedName("ethnics")
            @Since(1.0)
            private List<String> ethnics;
            @Expose
            @SerializedName("tags")
            @Since(1.0)
            private List<String> tags;
            /** The patient's options as the server sends them (any JSON). */
            @Expose
            @SerializedName("options")
            @Since(1.0)
            private JsonElement options;

            public String getExtraInfo() {
                return extraInfo;
            }

            public List<String> getEthnicList() {
                return ethnics;
            }

            public List<String> getTags() {
                return tags;
            }

            public JsonElement getOptions() {
                return options;
            }

            /** The names of the patient's researcher and CRC, those that are set. */
            public List<String> getDoctorList() {
                // A new list is built on each call, researcher first and then CRC; a missing
                // person or an empty realname is skipped, so the result can be empty but is never
                // null.
                List<String> doctors = new ArrayList<>();
                if (researcher != null && !TextUtils.isEmpty(researcher.realname)) {
                    doctors.add(researcher.realname);
                }
                if (crc != null && !TextUtils.isEmpty(crc.realname)) {
                    doctors.add(crc.realname);
                }
                return doctors;
            }

            /**
             * Set on the first getExtPhones call so the pruning pass runs once per object; entries
             * added to the list after that are not checked.
             */
            private boolean extPhonesLoaded;
            public boolean chosen;
            public boolean expanded;

            /**
             * Normalises phones in place and returns the same list, which is null when the server
             * sent none; callers already holding the list see the changes.
             */
            public List<String> getPhones() {
                // Only the first element is inspected: if it is itself JSON array text holding one
                // quoted digit string, the whole list is replaced by its parsed contents. Example:
                // ["[\"12345\"]", "x"] becomes ["12345"], and "x" is discarded.
                if (phones != null && phones.size() > 0 && phones.get(0) != null) {
                    String phone = phones.get(0);
                    // contains("[") is a cheap test that skips the regex for ordinary numbers; the
                    // pattern allows whitespace around the brackets and quotes but only a single
                    // all-digit element, so ["1","2"] or a value with letters leaves the list
                    // untouched.
                    if (phone.contains("[") && (phone.matches("\\s*\\[\\s*\"[0-9]+\"\\s*\\]\\s*"))) {
                        // Parsed into a raw List; given the pattern, its only element is a Java
                        // String, so later String reads of the list hold.
                        List list = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setVersion(1.0D).create().fromJson(phone, List.class);
                        // clear then addAll keeps the same list object rather than assigning a new
                        // one.
                        phones.clear();
                        phones.addAll(list);
                    }
                }

                // Runs whether or not the rewrite happened; walking from the end means removing
                // index i never shifts an entry not yet visited. Example: ["", "  ", "12345"]
                // keeps index 2, then removes 1 and 0, leaving ["12345"].
                if(phones != null && phones.size() > 0){
                    for (int i=phones.size()-1; i >= 0; i--) {
                        String tempPhone = phones.get(i);
                        // Removes null, empty and whitespace-only entries; the check on the
                        // trimmed text covers the last case.
                        if (TextUtils.isEmpty(tempPhone) || TextUtils.isEmpty(tempPhone.trim())) {
                            phones.remove(i);
                        }
                    }
                }

                return phones;
            }

            @NonNull
            public List<? extends BasePatientPhone> getExtPhones() {
                // A missing list is replaced with an empty one so the @NonNull contract holds and
                // later calls keep getting the same object.
                if (extPhones == null) {
                    extPhones = new ArrayList<>();
                }

                if (!extPhonesLoaded) {
                    extPhonesLoaded = true;

                    // Backward walk for the same index-shift reason as in getPhones; an entry
                    // stays only when its phone is non-empty.
                    for (int i = extPhones.size() - 1; i >= 0; i--) {
                        if (TextUtils.isEmpty(extPhones.get(i).phone)) {
                            extPhones.remove(i);
                        }
                    }
                }

                return extPhones;
            }

            /**
             * Visit still inside its window; adds the remaining days, kept as a string.
             */
            public static class OnGoingVisit extends StatusVisit {
                @Expose
                @SerializedName("remain_window_days")
                @Since(1.0)
                public String remainWindowDays;
            }

            /**
             * Visit past its window; adds how many days out it is, kept as a string.
             */
            public static class OutWindowVisit extends StatusVisit {
                @Expose
                @SerializedName("out_of_window_days")
                @Since(1.0)
                public String outOfWindowDays;
            }

            /**
             * Fields shared by both visit kinds; scheduled, submitted and completed arrive as
             * strings.
             */
            public static class StatusVisit implements HomePatient {
                @Expose
                @SerializedName("start_at")
                @Since(1.0)
                public String startAt;
                @Expose
                @SerializedName("end_at")
                @Since(1.0)
                public String endAt;
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;
                @Expose
                @SerializedName("scheduled")
                @Since(1.0)
                public String scheduled;
                @Expose
                @SerializedName("submitted")
                @Since(1.0)
                public String submitted;
                @Expose
                @SerializedName("completed")
                @Since(1.0)
                public String completed;

                /**
                 * Not exposed, so parsing leaves it null; it links to an owning HomePatientItems
                 * only once other code assigns one.
                 */
                public HomePatientItems item;

                public HomePatientItems getItem() {
                    return item;
                }

                @Override
                public String toString() {
                    // Uses the runtime class, so an OnGoingVisit named V1 prints as
                    // "OnGoingVisit,V1".
                    return getClass().getSimpleName() + "," + name;
                }
            }

            /**
             * PatientCRC, PatientFollower and PatientResearcher share the same five fields; only
             * researcher and crc feed getDoctorList.
             */
            public static class PatientCRC {
                @Expose
                @SerializedName("realname")
                @Since(1.0)
                public String realname;
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("username")
                @Since(1.0)
                public String username;
                @Expose
                @SerializedName("avatar")
                @Since(1.0)
                public String avatar;
                @Expose
                @SerializedName("mobile")
                @Since(1.0)
                public String mobile;
            }

            public static class PatientFollower {
                @Expose
                @SerializedName("realname")
                @Since(1.0)
                public String realname;
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("username")
                @Since(1.0)
                public String username;
                @Expose
                @SerializedName("avatar")
                @Since(1.0)
                public String avatar;
                @Expose
                @SerializedName("mobile")
                @Since(1.0)
                public String mobile;
            }

            public static class PatientResearcher {
                @Expose
                @SerializedName("realname")
                @Since(1.0)
                public String realname;
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("username")
                @Since(1.0)
                public String username;
                @Expose
                @SerializedName("avatar")
                @Since(1.0)
                public String avatar;
                @Expose
                @SerializedName("mobile")
                @Since(1.0)
                public String mobile;
            }

            /**
             * Parcelable wrapper that hands all parcel reading and writing to BasePatientPhone;
             * CREATOR is the static factory Android uses to rebuild single instances and arrays
             * from a Parcel.
             */
            public static class PatientPhone extends BasePatientPhone implements Parcelable {

                public static final Creator<PatientPhone> CREATOR = new Creator<PatientPhone>() {
                    @Override
                    public PatientPhone createFromParcel(Parcel parcel) {
                        return new PatientPhone(parcel);
                    }

                    @Override
                    public PatientPhone[] newArray(int i) {
                        return new PatientPhone[i];
                    }
                };

                public PatientPhone() {
                    super();
                }

                protected PatientPhone(Parcel parcel) {
                    super(parcel);
                }

                @Override
                public int describeContents() {
                    // 0 means the parcel carries no file descriptors.
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel parcel, int flag) {
                    super.writeToParcel(parcel, flag);
                }
            }
        }
    }
}
