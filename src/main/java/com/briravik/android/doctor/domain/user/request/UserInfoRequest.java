/*
 * Retrofit endpoint that POSTs to "my/info" and emits the parsed UserInfoResponse as an
 * Observable.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.UserInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserInfoRequest
{
    @POST("my/info")
    Observable<UserInfoResponse> fetchUserInfo(@Body UserInfoArguments args);

    class UserInfoArguments extends BaseRequestCompleteArguments
    {
        /**
         * Preset so every request sends "workerProfile" under the key "expand" unless the caller
         * replaces it.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "workerProfile";
    }
}
