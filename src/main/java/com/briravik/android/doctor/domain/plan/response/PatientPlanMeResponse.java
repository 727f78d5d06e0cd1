/*
 * Holds the parsed reply that lists plan items for a patient. The data field wraps an items list,
 * and each item carries text fields for schedule times, subject, patient, study, doctor, status
 * and a nested site object. Gson fills only the annotated fields. The class adds two checks on
 * top: isSuccessful accepts the reply only when at least one item arrived, and getStatus turns an
 * item's text status into a number.
 */
package com.briravik.android.doctor.domain.plan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class PatientPlanMeResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public PatientPlanMeData data;

    @Override
    public boolean isSuccessful() {
        // An empty items list fails just like a missing data or items value, so after a true
        // result items.get(0) exists.
        return data != null && data.items != null && data.items.size() > 0;
    }

    public static class PatientPlanMeData extends BaseData {

        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<PatientPlanMeItem> items;

        /**
         * One plan entry; any field whose key is absent from the JSON stays null.
         */
        public static class PatientPlanMeItem {

            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("start_at")
            @Since(1.0)
            public String startAt;
            @Expose
            @SerializedName("end_at")
            @Since(1.0)
            public String endAt;
            @Expose
            @SerializedName("subject_id")
            @Since(1.0)
            public String subjectId;
            @Expose
            @SerializedName("subject_name")
            @Since(1.0)
            public String subjectName;
            @Expose
            @SerializedName("subject_code")
            @Since(1.0)
            public String subjectCode;
            @Expose
            @SerializedName("patient_id")
            @Since(1.0)
            public String patientId;
            @Expose
            @SerializedName("patient_name")
            @Since(1.0)
            public String patientName;
            @Expose
            @SerializedName("study_id")
            @Since(1.0)
            public String studyId;
            @Expose
            @SerializedName("study_name")
            @Since(1.0)
            public String studyName;
            @Expose
            @SerializedName("doctor_name")
            @Since(1.0)
            public String doctorName;
            /**
             * The JSON key is spelled doctor_avator, so changing the annotation value to match the
             * field name would leave this field unfilled.
             */
            @Expose
            @SerializedName("doctor_avator")
            @Since(1.0)
            public String doctorAvatar;
            @Expose
            @SerializedName("status")
            @Since(1.0)
            public String status;
            @Expose
            @SerializedName("status_str")
            @Since(1.0)
            public String statusStr;
            @Expose
            @SerializedName("doctor_site")
            @Since(1.0)
            public PatientPlanMeItem.DoctorSite doctorSite;

            /**
             * The site's status stays text and has no numeric helper like getStatus.
             */
            public static class DoctorSite {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("code")
                @Since(1.0)
                public String code;
                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;
                @Expose
                @SerializedName("status")
                @Since(1.0)
                public String status;
            }

            /**
             * Parses on every call: "3" gives 3, while null or "done" is logged and gives 0, so a
             * sent "0" and a bad value look the same.
             */
            public int getStatus() {
                int intStatus = 0;
                try {
                    intStatus = Integer.parseInt(status);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
                return intStatus;
            }
        }

    }
}
