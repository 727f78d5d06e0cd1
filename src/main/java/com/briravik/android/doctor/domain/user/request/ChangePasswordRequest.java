/*
 * Declares the password-reset call. It sends a reset token and the new password and expects a
 * reply with no payload.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.EmptyResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 为当前账号重置密码
 */

public interface ChangePasswordRequest {

    @POST("secure/reset-password")
    Observable<EmptyResponse> resetPassword(@Body ChangePasswordRequestArgs changePasswordRequestArgs);

    class ChangePasswordRequestArgs extends BaseRequestCompleteArguments {

        /**
         * The Java name differs from the JSON key password_reset_token. Renaming the field does no
         * harm, but the SerializedName value must stay as it is.
         */
        @Since(1.0)
        @SerializedName("password_reset_token")
        @Expose()
        public String resetToken;
        @Since(1.0)
        @SerializedName("password")
        @Expose()
        public String password;
    }
}
