/*
 * Declares the call that lists group appointment plans, filtered by a status code and expanded
 * with their appointments by default. Its body class sends every copy method to typedCopy, as the
 * other copyable bodies do.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.PlanManagerResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 获取计划列表
 */

public interface PlanManagerRequest {

    @POST("subject-group-appointment/list")
    Observable<PlanManagerResponse> fetchPlanList(@Body PlanManagerRequestArgs planManagerRequestArgs);

    class PlanManagerRequestArgs extends BaseRequestCompleteArguments implements Cloneable {
        /**
         * A primitive int, so it is 0 when never set and is always written to the body, unlike
         * null string fields.
         */
        @Since(1.0)
        @SerializedName("status")
        @Expose()
        public int status;
        @Since(1.0)
        @SerializedName("expand")
        @Expose()
        public String expand = "appointments";

        @Override
        public BaseRequestArguments shallowCopy() {
            return typedCopy();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return typedCopy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return typedCopy();
        }

        /**
         * Uses super.copyTyped so this class's own override is bypassed and no recursion occurs.
         * The cast works only if the base copy keeps the runtime class.
         */
        public PlanManagerRequestArgs typedCopy() {
            return (PlanManagerRequestArgs) super.copyTyped();
        }
    }
}
