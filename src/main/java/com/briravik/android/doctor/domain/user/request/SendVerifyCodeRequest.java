/*
 * Retrofit endpoint that POSTs a mobile number to "secure/send-sms-verify-code" and emits an
 * OkResponse. Before sending, the caller sets mobile and then calls signRequest, which fills the
 * inherited timestamp and sig fields from it.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.utils.StringUtils;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SendVerifyCodeRequest
{
    @POST("secure/send-sms-verify-code")
    Observable<OkResponse> sendVerifyCode(@Body SendVerifyCodeReqArgs args);

    class SendVerifyCodeReqArgs extends BaseRequestCompleteArguments
    {
        @Expose
        @SerializedName("mobile")
        @Since(1.0)
        public String mobile;
    
        /**
         * Must run after mobile is set, because the signature covers it; calling it again
         * refreshes both values.
         */
        public void signRequest()
        {
            timestamp = String.valueOf(System.currentTimeMillis());
            // Joins the fixed prefix, the mobile and the timestamp with colons, digests that text
            // with StringUtils and lowercases the result. For example, mobile "123" and timestamp
            // "1000" give "prefix:123:1000". The timestamp must be assigned on the line before.
            sig = StringUtils.digest(CommonUtils.format2("clinify:%s:%s", new Object[]{mobile, timestamp})).toLowerCase();
        }
    }
}
