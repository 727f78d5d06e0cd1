/*
 * Gson model for the first password-reset step's response. Its data holds an ok flag as text, a
 * message and a password reset token.
 */
package com.briravik.android.doctor.domain.user.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class ForgetPWDStep1Response extends BaseResponse
{
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public ForgetPWDStep1Data data;

    @Override
    public boolean isSuccessful()
    {
        return data != null;
    }

    public static class ForgetPWDStep1Data
    {
        @Expose
        @SerializedName("ok")
        @Since(1.0)
        public String ok;

        @Expose
        @SerializedName("msg")
        @Since(1.0)
        public String msg;

        @Expose
        @SerializedName("password_reset_token")
        @Since(1.0)
        public String passwordResetToken;

        /**
         * True only when ok is exactly "1". TextUtils.equals tolerates null, so a missing flag,
         * "0" or "true" all give false.
         */
        public boolean isOk()
        {
            return TextUtils.equals(ok, "1");
        }
    }
}
