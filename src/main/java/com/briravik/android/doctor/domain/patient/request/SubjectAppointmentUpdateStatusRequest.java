/*
 * Changes a subject appointment's state through subject-appointment/update-status and returns the
 * matching response type. The argument names the appointment by id and carries two separate string
 * fields, status and visit_status, which are sent together in one request.
 */
package com.briravik.android.doctor.domain.patient.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.patient.response.SubjectAppointmentUpdateStatusResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SubjectAppointmentUpdateStatusRequest {

	@POST("subject-appointment/update-status")
	Observable<SubjectAppointmentUpdateStatusResponse>
	updateStatus(@Body SubjectAppointmentUpdateStatusArgument args);

	class SubjectAppointmentUpdateStatusArgument
			extends BaseRequestCompleteArguments {

		/**
		 * All three are plain strings; nothing here checks their values before sending.
		 */
		@SerializedName("id")
		@Expose
		@Since(1)
		public String id;
		@Expose
		@SerializedName("status")
		@Since(1)
		public String status;
		@Expose
		@SerializedName("visit_status")
		@Since(1)
		public String visitStatus;
	}
}
