/*
 * Maps the JSON "data" array straight into a list of forms, each with a numeric id, a title and a
 * numeric status. Success requires a non-null, non-empty list.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class PatientFormListResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public List<PatientForm> data;

    @Override
    public boolean isSuccessful() {
        return data != null && data.size() > 0;
    }

    public static class PatientForm {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public int id;
        @Expose
        @SerializedName("title")
        @Since(1.0)
        public String title;
        @Expose
        @SerializedName("status")
        @Since(1.0)
        public int status;
    }
}
