/*
 * Holds only an argument type for a subject appointment lookup: the appointment id plus an expand
 * list asking for remarks, subject and plan to come back with it.
 */
package com.briravik.android.doctor.domain.patient.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;

public interface PatientAppointmentRequest {
	class PatientAppointmentArgument extends BaseRequestCompleteArguments {
		@SerializedName("id")
		@Expose
		@Since(1)
		public String id;
		@SerializedName("expand")
		@Expose
		@Since(1)
		public String expand = "remarks, subject, plan";
	}
}
