/*
 * Declares one Retrofit call that posts a call-back request for a subject to subject/call-back and
 * emits an EmptyResponse through an RxJava Observable. The nested argument class carries the
 * subject, plan, patient and doctor numbers, a short number and a check code, each written to JSON
 * under its snake_case key on top of the base arguments.
 */
package com.briravik.android.doctor.domain.patient.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.EmptyResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CallPhoneRequest {
    /**
     * With the RxJava adapter nothing is sent until the returned Observable is subscribed, and
     * each subscription issues the request again.
     */
    @POST("subject/call-back")
    Observable<EmptyResponse>
    callBack(@Body CallPhoneRequestArgs args);

    class CallPhoneRequestArgs extends BaseRequestCompleteArguments {
        @SerializedName("subject_id")
        @Since(1)
        @Expose
        public String subjectId;
        @SerializedName("mobile")
        @Since(1)
        @Expose
        public String mobile;
        @SerializedName("plan_id")
        @Since(1)
        @Expose
        public String planId;
        @SerializedName("doctor_mobile")
        @Since(1)
        @Expose
        public String doctorMobile;
        @SerializedName("short_number")
        @Since(1)
        @Expose
        public String shortNumber;
        @SerializedName("check_code")
        @Since(1)
        @Expose
        public String checkCode;
    }
}
