/*
 * Declares four Retrofit POST endpoints for appointment plans, each paired with a Gson body class.
 * They list plans by date range and filters, change a plan's status, hide or show a plan, and list
 * the current user's own plans. Responses arrive as Rx Observables. The two list body classes can
 * be copied, and both clone and copyTyped route to copy.
 */
package com.briravik.android.doctor.domain.home.plan.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.home.plan.response.HomePlanResponse;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.plan.response.PatientPlanMeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface HomePlanRequest {

    /**
     * Every filter here is a String field and stays null unless the caller sets it.
     */
    class HomePlanReqArgs extends BaseRequestCompleteArguments implements Cloneable{
        @Expose @SerializedName("date") @Since(1.0) public String date;
        @Expose @SerializedName("start_date") @Since(1.0) public String startDate;
        @Expose @SerializedName("end_date") @Since(1.0) public String endDate;
        @Expose @SerializedName("subject_id") @Since(1.0) public String subjectId;
        @Expose @SerializedName("plan_id") @Since(1.0) public String planId;
        @Expose @SerializedName("status") @Since(1.0) public String status;
        @Expose @SerializedName("sms_status") @Since(1.0) public String smsStatus;
        @Expose @SerializedName("visit_status") @Since(1.0) public String visitStatus;
        @Expose @SerializedName("is_hide") @Since(1.0) public String isHide;
        @Expose @SerializedName("day_type") @Since(1.0) public String dayType;
        @Expose @SerializedName("sort_type") @Since(1.0) public String sortType;
        /**
         * Requests the subject, plan and remarks objects, which HomePlanResponse.Item reads into
         * its nested fields.
         */
        @Expose @SerializedName("expand") @Since(1.0) public String expand = "subject,plan,remarks";

        @Override
        public BaseRequestCompleteArguments copyTyped(){
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        @Override
        public HomePlanReqArgs copy(){
            // Calls the superclass copyTyped rather than this class's override, because that
            // override calls copy and would loop.
            return (HomePlanReqArgs) super.copyTyped();
        }
    }

    class OperationPlanReqArgs extends BaseRequestCompleteArguments{
        @Expose @SerializedName("id") @Since(1.0) public String id;
        @Expose @SerializedName("status") @Since(1.0) public String status;
        /**
         * Defaults to "0" and is sent with that value unless changed; HidePlanReqArgs uses the
         * same default.
         */
        @Expose @SerializedName("is_from_patient") @Since(1.0) public String isFromPatient = "0";
    }

    class HidePlanReqArgs extends BaseRequestCompleteArguments{
        @Expose @SerializedName("id") @Since(1.0) public String id;
        @Expose @SerializedName("hide_status") @Since(1.0) public String hideStatus;
        @Expose @SerializedName("is_from_patient") @Since(1.0) public String isFromPatient = "0";
    }

    /**
     * Has no subject_id or sort field. The search text is sent under the key q, and is_all_study
     * defaults to "0".
     */
    class PatientPlanMeReqArgs extends BaseRequestCompleteArguments implements Cloneable{
        @Expose @SerializedName("start_date") @Since(1.0) public String startDate;
        @Expose @SerializedName("end_date") @Since(1.0) public String endDate;
        @Expose @SerializedName("status") @Since(1.0) public String status;
        @Expose @SerializedName("sms_status") @Since(1.0) public String smsStatus;
        @Expose @SerializedName("is_hide") @Since(1.0) public String isHide;
        @Expose @SerializedName("day_type") @Since(1.0) public String dayType;
        @Expose @SerializedName("is_all_study") @Since(1.0) public String isAllStudy = "0";
        @Expose @SerializedName("q") @Since(1.0) public String keyword;

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        @Override
        public PatientPlanMeReqArgs copy() {
            // Makes the same direct superclass call as HomePlanReqArgs.copy, for the same reason.
            return (PatientPlanMeReqArgs) super.copyTyped();
        }
    }

    /**
     * The HomePlanResponse counts as successful only when at least one item comes back.
     */
    @POST("subject-appointment/list") Observable<HomePlanResponse> list(@Body HomePlanReqArgs homePlanReqArgs);
    @POST("subject-appointment/update-status-from-patient") Observable<OkResponse> updateStatusFromPatient(@Body OperationPlanReqArgs homePlanReqArgs);
    /**
     * Sends hide_status as a string and, like the status update, returns an OkResponse.
     */
    @POST("subject-appointment/set-hide-status") Observable<OkResponse> setHideStatus(@Body HidePlanReqArgs homePlanReqArgs);
    @POST("subject-appointment/subject-appointment-me-list") Observable<PatientPlanMeResponse> patientPlanMe(@Body PatientPlanMeReqArgs patientPlanMeReqArgs);

}
