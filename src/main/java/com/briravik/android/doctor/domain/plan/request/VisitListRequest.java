/*
 * Requests the visit list with a single planned flag in the POST body, and returns an RxJava
 * Observable of the response.
 */
package com.briravik.android.doctor.domain.plan.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface VisitListRequest {
    @POST("plan/list")
    Observable<VisitListResponse> getVisitList(@Body VisitListRequest.VisitListRequestArguments reqArgs);

    class VisitListRequestArguments extends BaseRequestCompleteArguments {
        /**
         * Defaults to "1". A caller can assign another value before the call.
         */
        @Expose
        @SerializedName("planned")
        @Since(1.0)
        public String planned = "1";
    }
}
