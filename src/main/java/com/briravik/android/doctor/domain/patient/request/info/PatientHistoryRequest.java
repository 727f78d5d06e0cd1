/*
 * Fetches a patient's history with one POST whose body holds a full code and a numeric history
 * type.
 */
package com.briravik.android.doctor.domain.patient.request.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.patient.response.info.PatientHistoryResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PatientHistoryRequest {

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * part of the base URL, unlike the relative paths elsewhere.
     */
    @POST("/patient/history")
    Observable<PatientHistoryResponse> getHistory(@Body PatientHistoryRequestArgs arguments);

    class PatientHistoryRequestArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "full_code")
        public String fullCode;
        /**
         * An int, so an unset type is sent as 0.
         */
        @Since(1.0)
        @Expose
        @SerializedName(value = "type")
        public int historyType;
    }
}
