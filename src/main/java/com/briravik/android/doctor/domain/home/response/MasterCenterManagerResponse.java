/*
 * Gson model of site summary figures: "data" maps to MasterCenterManagerData, a flat holder of the
 * current plan and its id plus user, subject and visit counts.
 */
package com.briravik.android.doctor.domain.home.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class MasterCenterManagerResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public MasterCenterManagerData data;

    @Override
    public boolean isSuccessful() {
        // Success means only that data was parsed; each count inside can still be null.
        return this.data != null;
    }

    public static class MasterCenterManagerData {
        @Expose
        @SerializedName("current_plan")
        @Since(1.0)
        public String currentPlan;
        @Expose
        @SerializedName("plan_id")
        @Since(1.0)
        public String planId;
        /**
         * Counts are strings, so any sum or ratio, such as completedNum against totalVisitsNum,
         * needs parsing first and a guard for null or non-numeric text.
         */
        @Expose
        @SerializedName("site_user_num")
        @Since(1.0)
        public String siteUserNum;
        @Expose
        @SerializedName("subject_num")
        @Since(1.0)
        public String subjectNum;
        @Expose
        @SerializedName("allot_subject_num")
        @Since(1.0)
        public String allotSubjectNum;
        @Expose
        @SerializedName("completed_num")
        @Since(1.0)
        public String completedNum;
        @Expose
        @SerializedName("ongoing_out_num")
        @Since(1.0)
        public String ongoingOutNum;

        /** All visits of the site, the total behind completedNum. */
        @Expose
        @SerializedName("total_visits_num")
        @Since(1.0)
        public String totalVisitsNum;
    }
}
