/*
 * Fetches a subject's appointment plans with one POST whose body holds only the subject id under
 * the key "id".
 */
package com.briravik.android.doctor.domain.patient.request.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.patient.response.info.PatientPlanResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PatientPlanRequest {
    @POST("subject/subject-appointments")
    Observable<PatientPlanResponse> getPlans(@Body PatientPlanRequestArguments arguments);

    /**
     * Has no defaults or copy methods; subjectId must be set by the caller, or it goes out as null
     * or is left out, depending on how Gson is set up.
     */
    class PatientPlanRequestArguments extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String subjectId;
    }
}
