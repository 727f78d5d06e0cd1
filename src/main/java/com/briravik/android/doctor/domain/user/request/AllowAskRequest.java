/*
 * Declares the call that sets whether consulting is allowed for the current account, sending one
 * string flag.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.AllowAskResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 设置是否允许咨询
 */

public interface AllowAskRequest {

    @POST("my/set-is-allow-consulting")
    Observable<AllowAskResponse> setAllowConsulting(@Body AllowAskRequestArgs allowAskRequestArgs);

    class AllowAskRequestArgs extends BaseRequestCompleteArguments {

        /**
         * Sent as a string, not a boolean. With Gson's default settings a null value is left out
         * of the body, so set it before the call.
         */
        @Since(1.0)
        @SerializedName("is_allow_consulting")
        @Expose()
        public String allowConsulting;
    }
}
