/*
 * Declares the endpoint that posts a subject id and mobile number to subject/sms-invite and
 * expects an EmptyResponse.
 */
package com.briravik.android.doctor.domain.patient.request.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.EmptyResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SmsSentRequest {

    @POST("subject/sms-invite")
    Observable<EmptyResponse> sendSms(
            @Body RequestArgs args);

    class RequestArgs extends BaseRequestCompleteArguments {
        /*受试者id*/
        @Expose
        @SerializedName("subject_id")
        @Since(1.0)
        public String subjectId;

        /*手机号*/
        @Expose
        @SerializedName("mobile")
        @Since(1.0)
        public String mobile;
    }
}
