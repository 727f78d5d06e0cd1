/*
 * Declares the call that fetches the current user's profile. By default it sends an empty month
 * and asks for workerProfile to be expanded.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.OutPatientResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 获取当前用户信息
 */

public interface OutPatientRequest {

    @POST("my/info")
    Observable<OutPatientResponse> fetchProfile(@Body OutPatientArgs outPatientArgs);

    class OutPatientArgs extends BaseRequestCompleteArguments {

        /**
         * Defaults to an empty string, so this key is always present in the body.
         */
        @Since(1.0)
        @SerializedName("consulting_month")
        @Expose()
        public String consultingMonth = "";
        @Since(1.0)
        @SerializedName("expand")
        @Expose()
        public String expand = "workerProfile";
    }
}
