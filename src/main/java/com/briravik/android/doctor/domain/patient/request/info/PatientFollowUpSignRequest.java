/*
 * Posts a sign-off for one subject's plan, sending subject id, plan id and a password as JSON and
 * receiving an empty response.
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

public interface PatientFollowUpSignRequest {

    @POST("subject/sign")
    Observable<EmptyResponse> signSubject(@Body SignRequestArgs arguments);

    class SignRequestArgs extends BaseRequestCompleteArguments{

        @Since(1.0)
        @Expose
        @SerializedName(value = "subject_id")
        public String subjectId;

        @Since(1.0)
        @Expose
        @SerializedName(value = "plan_id")
        public String planId;

        /**
         * Sent in the body next to the two ids; this class does no checking or encoding of it.
         */
        @Since(1.0)
        @Expose
        @SerializedName(value = "password")
        public String password;
    }

}
