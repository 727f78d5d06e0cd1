/*
 * Fetches one patient appointment by its id, posting an expand list alongside the id, and returns
 * an RxJava Observable of the parsed response.
 */
package com.briravik.android.doctor.domain.plan.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.plan.response.PlanPatientInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PlanPatientInfoRequest {
    @POST("subject-appointment/view")
    Observable<PlanPatientInfoResponse> getPatientInfo(@Body PlanPatientInfoRequest.PlanPatientInfoRequestArguments reqArgs);

    class PlanPatientInfoRequestArguments extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String appointmentId;
        /**
         * Default comma-separated expand list. A caller can overwrite this public field before
         * sending to change which parts are requested.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "remarks,subject,plan";
    }
}
