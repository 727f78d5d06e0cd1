/*
 * Models the Gson-parsed reply listing patients who still have forms to finish, together with each
 * patient's plans, visits, phones and assigned staff. Only fields marked @Expose are read when the
 * Gson instance excludes unannotated ones, and @Since(1.0) applies once a version is set. Each
 * patient item repairs its phone data lazily on read. getPhone unpacks a first entry that is
 * itself a JSON array string and drops blank entries, while getExtPhones swaps null for an empty
 * list and drops entries without a number once. Follow, FollowVisit and Visit hold a patient
 * back-reference that is never filled from JSON and must be set through setPatient, and patient
 * items count as equal when their ids are equal.
 */
package com.briravik.android.doctor.domain.home.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class NeedFinishFormsPatientListResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public NeedFinishFormsPatientData data;

    @Override
    public boolean isSuccessful() {
        // Returns false for a null data object, a null items list or a list of size 0, so an empty
        // page is reported the same way as a missing one.
        return data != null && data.items != null && data.items.size() > 0;
    }


    public static class NeedFinishFormsPatientData extends BaseData {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<NeedFinishFormsPatientItems> items;

        /**
         * Overrides the offset reported by BaseData with a fixed 1 for this list.
         */
        @Override protected int getOffset() {
            return 1;
        }

        /**
         * One patient row; it shares the empty NeedFinishFormsPatient marker with Follow,
         * FollowVisit and Visit, so one collection typed by that interface can hold all four
         * kinds.
         */
        public static class NeedFinishFormsPatientItems implements NeedFinishFormsPatient {
            // 内部标识字段
            public boolean isSelected;

            // 外部数据字段
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            /**
             * The JSON key name maps to patientName here, not to a field called name.
             */
            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String patientName;
            @Expose
            @SerializedName("age")
            @Since(1.0)
            public String age;
            @Expose
            @SerializedName("gender")
            @Since(1.0)
            public String gender;
            @Expose
            @SerializedName("code")
            @Since(1.0)
            public String code;
            @Expose
            @SerializedName("full_code")
            @Since(1.0)
            public String fullCode;
            @Expose
            @SerializedName("site_id")
            @Since(1.0)
            public String siteId;
            @Expose
            @SerializedName("site_code")
            @Since(1.0)
            public String siteCode;
            @Expose
            @SerializedName("identifier")
            @Since(1.0)
            public String identifier;
            /**
             * Flags such as this one arrive as strings rather than booleans, so callers must
             * compare text, and null means the key was absent or null in the JSON.
             */
            @Expose
            @SerializedName("is_bind_wx")
            @Since(1.0)
            public String isBindWx;
            @Expose
            @SerializedName("follow_visit_msg")
            @Since(1.0)
            public String followVisitMsg;
            /**
             * Each plan may carry its own nested visit, while visits lists visit records directly;
             * no entry in either list links back to this item until setPatient is called on it.
             */
            @Expose
            @SerializedName("plans")
            @Since(1.0)
            public List<Follow> plans;
            @Expose
            @SerializedName("visits")
            @Since(1.0)
            public List<Visit> visits;
            /**
             * Read through getPhone, which rewrites this list in place; reading the field before
             * that call can still show the packed JSON-array string or blank entries.
             */
            @Expose
            @SerializedName("phone")
            @Since(1.0)
            public List<String> phone;
            @Expose
            @SerializedName("is_discontinued")
            @Since(1.0)
            public String isDiscontinued;
            @Expose
            @SerializedName("is_belong_me")
            @Since(1.0)
            public String isBelongMe;
            @Expose
            @SerializedName("is_can_choose")
            @Since(1.0)
            public String isCanChoose;
            @Expose
            @SerializedName("researcher")
            @Since(1.0)
            public PatientResearcher researcher;
            /**
             * The JSON key follow maps to this field named follower; it is a staff record and
             * unrelated to the Follow plan type.
             */
            @Expose
            @SerializedName("follow")
            @Since(1.0)
            public PatientFollower follower;
            @Expose
            @SerializedName("crc")
            @Since(1.0)
            public PatientCRC crc;
            @Expose
            @SerializedName("enroll_status")
            @Since(1.0)
            public String enrollStatus;

            /**
             * Parcelable wrapper around BasePatientPhone: both the parcel constructor and
             * writeToParcel pass straight to the base class, so the base class fixes what is
             * written and in what order.
             */
            public static class PatientPhone extends BasePatientPhone implements Parcelable {
                public PatientPhone() {}

                protected PatientPhone(Parcel in) {
                    super(in);
                }

                @Override public void writeToParcel(Parcel dest, int flags) {
                    super.writeToParcel(dest, flags);
                }

                /**
                 * 0 means the parcel holds no file descriptors.
                 */
                @Override public int describeContents() {
                    return 0;
                }

                /**
                 * Android uses this CREATOR to rebuild PatientPhone instances and arrays from a
                 * Parcel.
                 */
                public static final Creator<PatientPhone> CREATOR = new Creator<PatientPhone>() {
                    @Override public PatientPhone createFromParcel(Parcel source) {
                        return new PatientPhone(source);
                    }

                    @Override public PatientPhone[] newArray(int size) {
                        return new PatientPhone[size];
                    }
                };
            }

            /**
             * Private and reached only through getExtPhones, which supplies an empty list for null
             * and filters entries once.
             */
            @Expose
            @SerializedName("ext_phones")
            @Since(1.0)
            private List<? extends BasePatientPhone> extPhones;

            /**
             * 对phone字段的特殊处理: 首项为JSON数组字符串时将其展开, 并剔除空内容
             */
            public List<String> getPhone() {
                // Only the first entry is checked for the packed form, and only when the list
                // exists, is non-empty and that entry is non-null.
                if (phone != null && phone.size() > 0 && phone.get(0) != null) {
                    String phoneStr = phone.get(0);
                    // The contains test is a cheap pre-check; the regex then accepts exactly one
                    // quoted run of digits in brackets with optional spaces, such as [ "123" ],
                    // while ["1","2"] or letters inside the quotes do not match and are left
                    // untouched.
                    if (phoneStr.contains("[") && phoneStr.matches("\\s*\\[\\s*\"[0-9]+\"\\s*\\]\\s*")) {
                        // Gson parses the matched text as a raw List; for a JSON string array its
                        // elements come back as Strings, so the unchecked assignment to
                        // List<String> holds for any text that passed the regex.
                        List<String> list = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setVersion(1.0)
                                                             .create()
                                                             .fromJson(phoneStr, List.class);

                        // clear removes every entry, not just the first, so ["[\"123\"]", "456"]
                        // becomes ["123"] without the second number. Because the field changes in
                        // place, later calls see "123" with no bracket and skip this branch.
                        phone.clear();
                        phone.addAll(list);
                    }
                }

                if (phone != null && phone.size() > 0) {
                    // Walks from the end so removing index i does not shift entries not yet
                    // visited. Null, empty and whitespace-only entries go, so ["", " ", "123"]
                    // leaves ["123"]; kept values are not trimmed.
                    for (int i = phone.size() - 1; i >= 0; i--) {
                        String phoneItem = phone.get(i);
                        if (TextUtils.isEmpty(phoneItem) || TextUtils.isEmpty(phoneItem.trim())) {
                            phone.remove(i);
                        }
                    }
                }

                // Returns the field itself, null when the key was absent, so changes made by the
                // caller show up on this item.
                return phone;
            }

            /**
             * 确保该字段总是存在, 首次获取时剔除号码为空的内容
             */
            @NonNull
            public List<? extends BasePatientPhone> getExtPhones() {
                // Swapping null for an empty ArrayList keeps the @NonNull promise, and storing it
                // means later calls return the same instance.
                if (extPhones == null) {
                    extPhones = new ArrayList<>();
                }

                // The flag is set before filtering, so the backward pass runs only once per item.
                // Unlike getPhone, an entry whose phone is only spaces is kept, because
                // TextUtils.isEmpty removes just null and empty values.
                if (!extPhonesFiltered) {
                    extPhonesFiltered = true;

                    for (int i = extPhones.size() - 1; i >= 0; i--) {
                        BasePatientPhone p = extPhones.get(i);
                        if (TextUtils.isEmpty(p.phone)) {
                            extPhones.remove(i);
                        }
                    }
                }

                return extPhones;
            }

            /**
             * Starts false on each new item; only getExtPhones sets it, and it is never reset.
             */
            private boolean extPhonesFiltered;

            /**
             * A follow-up plan of the patient, holding a single nested visit in its visit field.
             */
            public static class Follow implements NeedFinishFormsPatient {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("uid")
                @Since(1.0)
                public String uid;
                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;
                @Expose
                @SerializedName("code")
                @Since(1.0)
                public String code;
                @Expose
                @SerializedName("is_allow_sign")
                @Since(1.0)
                public String isAllowSign;
                @Expose
                @SerializedName("visit")
                @Since(1.0)
                public FollowVisit visit;

                /**
                 * The visit nested inside a plan. Compared with Visit it adds follow_state and
                 * lacks replied, is_allow_sign, sign_need_role, is_forbid_follow_view and
                 * sign_error.
                 */
                public static class FollowVisit implements NeedFinishFormsPatient {
                    @Expose
                    @SerializedName("id")
                    @Since(1.0)
                    public String id;
                    @Expose
                    @SerializedName("name")
                    @Since(1.0)
                    public String name;
                    @Expose
                    @SerializedName("plan_id")
                    @Since(1.0)
                    public String planId;
                    @Expose
                    @SerializedName("start_at")
                    @Since(1.0)
                    public String startAt;
                    @Expose
                    @SerializedName("end_at")
                    @Since(1.0)
                    public String endAt;
                    @Expose
                    @SerializedName("state")
                    @Since(1.0)
                    public String state;
                    @Expose
                    @SerializedName("follow_state")
                    @Since(1.0)
                    public String followState;
                    @Expose
                    @SerializedName("queried")
                    @Since(1.0)
                    public String queried;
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
                    @Expose
                    @SerializedName("is_sign")
                    @Since(1.0)
                    public String isSign;

                    // 内部标识字段
                    private NeedFinishFormsPatientItems patient;

                    public NeedFinishFormsPatientItems getPatient() {
                        return patient;
                    }

                    public void setPatient(NeedFinishFormsPatientItems patient) {
                        this.patient = patient;
                    }
                }

                /**
                 * The same kind of unfilled back-reference as in FollowVisit; a plan and its
                 * nested visit each need their own setPatient call.
                 */
                private NeedFinishFormsPatientItems patient;

                public NeedFinishFormsPatientItems getPatient() {
                    return patient;
                }

                public void setPatient(NeedFinishFormsPatientItems patient) {
                    this.patient = patient;
                }
            }

            /**
             * A visit record listed directly on the patient, including sign-off fields such as
             * is_allow_sign and sign_need_role.
             */
            public static class Visit implements NeedFinishFormsPatient {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;
                @Expose
                @SerializedName("plan_id")
                @Since(1.0)
                public String planId;
                @Expose
                @SerializedName("start_at")
                @Since(1.0)
                public String startAt;
                @Expose
                @SerializedName("end_at")
                @Since(1.0)
                public String endAt;
                @Expose
                @SerializedName("state")
                @Since(1.0)
                public String state;
                @Expose
                @SerializedName("queried")
                @Since(1.0)
                public String queried;
                @Expose
                @SerializedName("replied")
                @Since(1.0)
                public String replied;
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
                @Expose
                @SerializedName("is_sign")
                @Since(1.0)
                public String isSign;
                @Expose
                @SerializedName("is_allow_sign")
                @Since(1.0)
                public String isAllowSign;
                @Expose
                @SerializedName("sign_need_role")
                @Since(1.0)
                public String signNeedRole;
                @Expose
                @SerializedName("is_forbid_follow_view")
                @Since(1.0)
                public String isForbidFollowView; // 是否禁止跟进人预览表单
                @Expose
                @SerializedName("sign_error")
                @Since(1.0)
                public String signError;

                // 内部标识字段
                private NeedFinishFormsPatientItems patient;

                public NeedFinishFormsPatientItems getPatient() {
                    return patient;
                }

                public void setPatient(NeedFinishFormsPatientItems patient) {
                    this.patient = patient;
                }
            }

            /**
             * Identity rests on id alone via TextUtils.equals, which also treats two null ids as
             * equal, so items without ids collapse into one in sets. Client-side flags like
             * isSelected and isChecked play no part.
             */
            @Override public boolean equals(Object o) {
                if (this == o) {return true;}
                if (!(o instanceof NeedFinishFormsPatientItems)) {return false;}

                NeedFinishFormsPatientItems items = (NeedFinishFormsPatientItems) o;
                return TextUtils.equals(this.id, items.id);
            }

            /**
             * Matches equals: a null id hashes to 0, and equal ids give equal hashes.
             */
            @Override public int hashCode() {
                return id != null ? id.hashCode() : 0;
            }

            /**
             * A second client-side flag next to isSelected with no Gson annotations; equals and
             * hashCode ignore both.
             */
            public boolean isChecked;

            /**
             * Researcher, follower and CRC records share the same five JSON keys but are kept as
             * three separate types, so one cannot be assigned to another's field.
             */
            public static class PatientResearcher {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("username")
                @Since(1.0)
                public String username;
                @Expose
                @SerializedName("realname")
                @Since(1.0)
                public String realName;
                @Expose
                @SerializedName("mobile")
                @Since(1.0)
                public String mobile;
                @Expose
                @SerializedName("avatar")
                @Since(1.0)
                public String avatar;
            }

            public static class PatientFollower {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("username")
                @Since(1.0)
                public String username;
                @Expose
                @SerializedName("realname")
                @Since(1.0)
                public String realName;
                @Expose
                @SerializedName("mobile")
                @Since(1.0)
                public String mobile;
                @Expose
                @SerializedName("avatar")
                @Since(1.0)
                public String avatar;
            }

            public static class PatientCRC {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("username")
                @Since(1.0)
                public String username;
                @Expose
                @SerializedName("realname")
                @Since(1.0)
                public String realName;
                @Expose
                @SerializedName("mobile")
                @Since(1.0)
                public String mobile;
                @Expose
                @SerializedName("avatar")
                @Since(1.0)
                public String avatar;
            }
        }
    }

    /**
     * Empty marker interface with no methods; it only groups the patient, plan and visit types
     * under one type.
     */
    public interface NeedFinishFormsPatient {
    }
}
