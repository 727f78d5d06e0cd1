/*
 * Declares the first password-recovery step, which sends a mobile number and a short code so the
 * code can be checked.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.ForgetPWDStep1Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 忘记密码流程1
 */

public interface ForgetPwdStep1Request {

    @POST("secure/check-verfy-code")
    Observable<ForgetPWDStep1Response> checkVerifyCode(@Body ForgetPwdStep1RequestArgs forgetPwdStep1RequestArgs);

    class ForgetPwdStep1RequestArgs extends BaseRequestCompleteArguments {

        /**
         * The field name differs from its JSON key "short"; the SerializedName keeps the name used
         * on the wire.
         */
        @Since(1.0)
        @SerializedName("short")
        @Expose()
        public String shortCode;
        @Since(1.0)
        @SerializedName("mobile")
        @Expose()
        public String mobile;
    }
}
