/*
 * Declares a Retrofit endpoint that posts a remark for an appointment. The argument object, with
 * Gson keys for appointment id, title, content and remark time, is sent as the request body.
 */
package com.briravik.android.doctor.domain.plan.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.plan.response.AddReMarksResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AddReMarksRequest {

    class AddReMarksRequestArguments extends BaseRequestCompleteArguments {

        @Expose
        @Since(1.0)
        @SerializedName("appointment_id")
        public String appointmentId;

        @Expose
        @Since(1.0)
        @SerializedName("title")
        public String title;

        @Expose
        @Since(1.0)
        @SerializedName("content")
        public String content;

        @Expose
        @Since(1.0)
        @SerializedName("remark_at")
        public String remarkAt;
    }

    /**
     * The path is relative to the Retrofit base URL; the reply is parsed into AddReMarksResponse
     * and delivered through the returned Observable.
     */
    @POST("subject-appointment/add-appointment-remark")
    Observable<AddReMarksResponse> addRemark(@Body AddReMarksRequestArguments arguments);
}
