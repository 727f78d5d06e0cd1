/*
 * Gson model holding a flat set of integer counters, with personal totals and site_-prefixed
 * site-wide totals. isSuccessful only requires the data object, so a reply whose counts are all
 * zero still succeeds.
 */
package com.briravik.android.doctor.domain.home.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class NotifyCountResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public NotifyCountData data;

    @Override public boolean isSuccessful() {
        return data != null;
    }


    /**
     * Every counter is a primitive int. A key that is missing or JSON null leaves 0, so callers
     * cannot tell an absent count from a real zero, and numeric strings such as "3" are also
     * accepted by Gson's int parsing.
     */
    public static class NotifyCountData {
        @Expose
        @SerializedName("mySubjectNum")
        @Since(1.0)
        public int mySubjectNum;
        @Expose
        @SerializedName("siteSubjectNum")
        @Since(1.0)
        public int siteSubjectNum;
        @Expose
        @SerializedName("sys_num")
        @Since(1.0)
        public int sysNum;
        @Expose
        @SerializedName("follow_num")
        @Since(1.0)
        public int followNum;
        @Expose
        @SerializedName("reply_num")
        @Since(1.0)
        public int replyNum;
        @Expose
        @SerializedName("no_read_tips_num")
        @Since(1.0)
        public int noReadTipsNum;
        @Expose
        @SerializedName("out_of_window_num")
        @Since(1.0)
        public int outOfWindowNum;
        @Expose
        @SerializedName("out_of_subject_num")
        @Since(1.0)
        public int outOfSubjectNum;
        @Expose
        @SerializedName("tobe_out_of_window_num")
        @Since(1.0)
        public int tobeOutOfWindowNum;
        @Expose
        @SerializedName("tobe_start_num")
        @Since(1.0)
        public int tobeStartNum;
        @Expose
        @SerializedName("completed_num")
        @Since(1.0)
        public int completedNum;

        /**
         * Site-wide counterparts. Some keys say visit where the personal ones say window, for
         * example site_tobe_out_of_visit_num against tobe_out_of_window_num.
         */
        @Expose
        @SerializedName("site_out_of_window_num")
        @Since(1.0)
        public int siteOutOfWindowNum;
        @Expose
        @SerializedName("site_out_of_subject_num")
        @Since(1.0)
        public int siteOutOfSubjectNum;
        @Expose
        @SerializedName("site_tobe_out_of_visit_num")
        @Since(1.0)
        public int siteTobeOutOfVisitNum;
        @Expose
        @SerializedName("site_tobe_out_of_subject_num")
        @Since(1.0)
        public int siteTobeOutOfSubjectNum;

        @Expose
        @SerializedName("subject_consult_num")
        @Since(1.0)
        public int subjectConsultNum;
        @Expose
        @SerializedName("ongoing_visit_num")
        @Since(1.0)
        public int ongoingVisitNum;
        @Expose
        @SerializedName("ongoing_subject_num")
        @Since(1.0)
        public int ongoingSubjectNum;
        @Expose
        @SerializedName("site_ongoing_visit_num")
        @Since(1.0)
        public int siteOngoingVisitNum;
        @Expose
        @SerializedName("site_ongoing_subject_num")
        @Since(1.0)
        public int siteOngoingSubjectNum;
        @Expose
        @SerializedName("pending_entry_form_num")
        @Since(1.0)
        public int pendingEntryFormNum;

        @Expose
        @SerializedName("appointment_num")
        @Since(1.0)
        public int appointmentNum;
        @Expose
        @SerializedName("visit_plan_num")
        @Since(1.0)
        public int visitPlanNum;
    }
}
