/*
 * Describes one plan group: DataBean holds its schedule, contact, creator and a list of
 * appointments, each with a subject and a plan. Gson fills the annotated fields, and isSuccessful
 * always returns true, so callers judge validity from getData(). The only logic sits in
 * SubjectBean, whose phone getters tidy their lists in place when read, and in
 * GroupPlanPatientPhone, which passes extended phone entries through a Parcel by leaving all field
 * work to BasePatientPhone.
 */
package com.briravik.android.doctor.domain.plan.response;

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

public class PlanGroupInfoResponse extends BaseResponse {

    /**
     * Gson sets this private field by reflection without calling setData, so code must read it
     * through getData.
     */
    @Expose
    @SerializedName("data")
    @Since(1.0)
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    @Override
    public boolean isSuccessful() {
        // No field is checked, so a reply without data still succeeds and getData may return null.
        return true;
    }

    public static class DataBean {

        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
        @Expose
        @SerializedName("contact")
        @Since(1.0)
        public String contact;
        @Expose
        @SerializedName("location")
        @Since(1.0)
        public String location;
        @Expose
        @SerializedName("phone")
        @Since(1.0)
        public String phone;
        @Expose
        @SerializedName("start_at")
        @Since(1.0)
        public String startAt;
        @Expose
        @SerializedName("start_apm")
        @Since(1.0)
        public String startApm;
        /**
         * status, visitMode and appointmentMode are primitives, so a missing key leaves them at 0,
         * which cannot be told from a sent 0; the appointment ints behave the same.
         */
        @Expose
        @SerializedName("status")
        @Since(1.0)
        public int status;
        @Expose
        @SerializedName("visit_mode")
        @Since(1.0)
        public int visitMode;
        @Expose
        @SerializedName("appointment_mode")
        @Since(1.0)
        public int appointmentMode;
        @Expose
        @SerializedName("end_at")
        @Since(1.0)
        public String endAt;
        @Expose
        @SerializedName("end_apm")
        @Since(1.0)
        public String endApm;
        @Expose
        @SerializedName("created_by")
        @Since(1.0)
        public CreatedByBean createdBy;
        @Expose
        @SerializedName("created_at")
        @Since(1.0)
        public String createdAt;
        @Expose
        @SerializedName("deleted_at")
        @Since(1.0)
        public String deletedAt;
        /**
         * Stays null when the key is absent; nothing here substitutes an empty list.
         */
        @Expose
        @SerializedName("appointments")
        @Since(1.0)
        public List<AppointmentsBean> appointments;

        public static class CreatedByBean {

            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("username")
            @Since(1.0)
            public String username;
            @Expose
            @SerializedName("mobile")
            @Since(1.0)
            public String mobile;
            @Expose
            @SerializedName("realname")
            @Since(1.0)
            public String realname;
            @Expose
            @SerializedName("avatar")
            @Since(1.0)
            public String avatar;
        }

        public static class AppointmentsBean {

            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("contact")
            @Since(1.0)
            public String contact;
            @Expose
            @SerializedName("location")
            @Since(1.0)
            public String location;
            @Expose
            @SerializedName("visit_mode")
            @Since(1.0)
            public int visitMode;
            @Expose
            @SerializedName("appointment_mode")
            @Since(1.0)
            public int appointmentMode;
            @Expose
            @SerializedName("status")
            @Since(1.0)
            public int status;
            @Expose
            @SerializedName("sms_status")
            @Since(1.0)
            public int smsStatus;
            @Expose
            @SerializedName("visit_status")
            @Since(1.0)
            public int visitStatus;
            @Expose
            @SerializedName("subject")
            @Since(1.0)
            public SubjectBean subject;
            @Expose
            @SerializedName("plan")
            @Since(1.0)
            public PlanBean plan;
            @Expose
            @SerializedName("follow_visit_msg")
            @Since(1.0)
            public String followVisitMsg;

            public static class PlanBean {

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
            }

            /**
             * Both phone getters change the deserialized lists in place and return the field
             * objects themselves, so later direct reads of the fields see the cleaned data.
             */
            public static class SubjectBean {

                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("identifier")
                @Since(1.0)
                public String identifier;
                @Expose
                @SerializedName("code")
                @Since(1.0)
                public String code;
                @Expose
                @SerializedName("family_name")
                @Since(1.0)
                public String familyName;
                @Expose
                @SerializedName("full_code")
                @Since(1.0)
                public String fullCode;
                @Expose
                @SerializedName("site_code")
                @Since(1.0)
                public String siteCode;
                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;
                @Expose
                @SerializedName("gender")
                @Since(1.0)
                public int gender;
                @Expose
                @SerializedName("age")
                @Since(1.0)
                public int age;
                @Expose
                @SerializedName("site_id")
                @Since(1.0)
                public String siteId;
                /**
                 * Read directly, this may still contain entries with empty numbers; getExtPhones
                 * drops them.
                 */
                @Expose
                @SerializedName("ext_phones")
                @Since(1.0)
                public List<GroupPlanPatientPhone> extPhones;
                /**
                 * Gson builds this class through its no-argument constructor, so the initializer
                 * yields an empty list when the JSON has no phone key.
                 */
                @Expose
                @SerializedName("phone")
                @Since(1.0)
                public List<String> phone = new ArrayList<>();
                private boolean extPhonesCleaned = false;

                /**
                 * 返回扩展电话，从不为null；首次调用时移除号码为空的条目。
                 */
                @NonNull
                public List<? extends BasePatientPhone> getExtPhones() {
                    // A missing list becomes an empty one returned at once; the flag stays false,
                    // and the next call just scans that empty list.
                    if (extPhones == null) {
                        extPhones = new ArrayList<>();
                        return extPhones;
                    }
                    // Filtering runs once per object, so entries added to extPhones after the
                    // first call come back unfiltered.
                    if (!extPhonesCleaned) {
                        extPhonesCleaned = true;
                        // Walking from the end keeps unvisited indexes valid after remove(i):
                        // numbers "1", "", "2" lose index 1 and become "1", "2".
                        for (int i = extPhones.size() - 1; i >= 0; i--) {
                            if (TextUtils.isEmpty(extPhones.get(i).phone)) {
                                extPhones.remove(i);
                            }
                        }
                    }
                    // The wildcard type stops callers adding entries through the result, while
                    // removals still reach the field.
                    return extPhones;
                }

                /**
                 * 返回电话列表；若首项是形如 ["123"] 的JSON数组字符串则将其展开，并移除空白项。
                 */
                public List<String> getPhone() {
                    // Only the first element is checked for a packed array; a null first element
                    // skips this step.
                    if (phone != null && phone.size() > 0 && phone.get(0) != null) {
                        String phoneJson = phone.get(0);
                        // The contains test spares the regex on plain numbers; the pattern needs
                        // exactly one quoted run of digits in brackets, so a first element holding
                        // two numbers is left as is.
                        if (phoneJson.contains("[") && phoneJson.matches("\\s*\\[\\s*\"[0-9]+\"\\s*\\]\\s*")) {
                            // Parsing to a raw List turns each JSON string into a Java String, so
                            // the list really holds Strings.
                            List<String> tempPhoneList = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().setVersion(1.0).create()
                                    .fromJson(phoneJson, List.class);
                            // Clearing drops every other element too: ["[\"123\"]", "456"] becomes
                            // ["123"]; the list object itself is kept.
                            phone.clear();
                            phone.addAll(tempPhoneList);
                        }
                    }
                    if (phone != null && phone.size() > 0) {
                        // Reverse order lets remove(i) skip nothing; null, "" and "  " are
                        // dropped, and the || stops trim() being called on null.
                        for (int i = phone.size() - 1; i >= 0; i--) {
                            String temp = phone.get(i);
                            if (TextUtils.isEmpty(temp) || TextUtils.isEmpty(temp.trim())) phone.remove(i);
                        }
                    }
                    // Returns null when phone is null, since both guards above let that case
                    // through.
                    return phone;
                }

                /**
                 * Gson fills this entry through the public no-argument constructor, and Android
                 * rebuilds it from a Parcel through CREATOR.
                 */
                public static class GroupPlanPatientPhone extends BasePatientPhone implements Parcelable {

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // BasePatientPhone writes every field, so a field added here must be
                        // written after this call and read after super(in) in the same order.
                        super.writeToParcel(dest, flags);
                    }

                    public GroupPlanPatientPhone() {
                    }

                    protected GroupPlanPatientPhone(Parcel in) {
                        super(in);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Android reads this public static CREATOR field when it rebuilds entries from
                     * a Parcel.
                     */
                    public static final Creator<GroupPlanPatientPhone> CREATOR = new Creator<GroupPlanPatientPhone>() {
                        @Override
                        public GroupPlanPatientPhone createFromParcel(Parcel source) {
                            return new GroupPlanPatientPhone(source);
                        }

                        @Override
                        public GroupPlanPatientPhone[] newArray(int size) {
                            return new GroupPlanPatientPhone[size];
                        }
                    };
                }
            }
        }
    }
}
