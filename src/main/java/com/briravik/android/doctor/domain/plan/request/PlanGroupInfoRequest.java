/*
 * Fetches one group appointment by its id through a POST. The body also carries an expand list
 * naming extra fields, and the parsed reply arrives as an RxJava Observable.
 */
package com.briravik.android.doctor.domain.plan.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.plan.response.PlanGroupInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PlanGroupInfoRequest {
    @POST("subject-group-appointment/view")
    Observable<PlanGroupInfoResponse> getGroupInfo(@Body RequestArguments reqArgs);

    class RequestArguments extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String groupPlanId;
        /**
         * Comma-separated field names, sent exactly as written; edit this string to ask for more
         * or fewer fields.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "end_at,end_apm,contact,created_by,created_at,deleted_at,appointments";
    }
}
