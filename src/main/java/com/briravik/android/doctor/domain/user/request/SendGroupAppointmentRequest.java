/*
 * Retrofit endpoint that POSTs one appointment group id to
 * "subject-group-appointment/send-group-appointment" and emits the parsed
 * SendGroupAppointmentResponse as an Observable.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.SendGroupAppointmentResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SendGroupAppointmentRequest
{
    @POST("subject-group-appointment/send-group-appointment")
    Observable<SendGroupAppointmentResponse> sendGroupAppointment(@Body SendGroupAppointmentArgs args);

    class SendGroupAppointmentArgs extends BaseRequestCompleteArguments
    {
        /**
         * Sent under the key "appointment_group_id". When left null, Gson omits the key unless it
         * is configured with serializeNulls.
         */
        @Expose
        @SerializedName(value = "appointment_group_id")
        @Since(1.0)
        public String appointmentGroupId;
    }
}
