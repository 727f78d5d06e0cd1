/*
 * Posts an appointment notice to subject-appointment/send-appointment and returns a
 * SendAppointmentResponse. The argument names the appointment by id and gives the mobile number to
 * send it to, both as strings under snake_case keys.
 */
package com.briravik.android.doctor.domain.patient.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.patient.response.SendAppointmentResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SendAppointmentRequest {
	@POST("subject-appointment/send-appointment")
	Observable<SendAppointmentResponse>
	sendAppointment(@Body SendAppointmentArgument args);

	class SendAppointmentArgument extends BaseRequestCompleteArguments {
		@SerializedName("appointment_id")
		@Expose
		@Since(1)
		public String appointmentId;
		@SerializedName("mobile")
		@Expose
		@Since(1)
		public String mobile;
	}
}
