/*
 * Declares two login calls: one by username and password, one by mobile number and SMS code. Both
 * answer with the same LoginResponse, so callers can handle either result the same way, and each
 * call takes its own body class.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.LoginResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 用户登录
 */

public interface LoginRequest {

    @POST("secure/access-token")
    Observable<LoginResponse> loginWithPassword(@Body LoginWithPwdRequestArgs digestRequestArgs);

    @POST("secure/sms-login")
    Observable<LoginResponse> loginWithSms(@Body LoginWithQuickRequestArgs quickRequestArgs);

    class LoginWithQuickRequestArgs extends BaseRequestCompleteArguments {

        @Since(1.0)
        @SerializedName("mobile")
        @Expose()
        public String mobile;
        /**
         * Kept as a string, so a code with leading zeros such as "0123" is sent unchanged.
         */
        @Since(1.0)
        @SerializedName("code")
        @Expose()
        public String code;
    }

    class LoginWithPwdRequestArgs extends BaseRequestCompleteArguments {

        @Since(1.0)
        @SerializedName("username")
        @Expose()
        public String username;
        @Since(1.0)
        @SerializedName("password")
        @Expose()
        public String password;
    }
}
