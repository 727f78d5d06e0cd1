/*
 * Parses a patient list reply whose items have no declared shape, and treats an empty item list as
 * failure.
 */
package com.briravik.android.doctor.domain.home.notes.reponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class FollowUpNotesPatientListResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public PatientData data;

    @Override
    public boolean isSuccessful() {
        return data != null && data.items != null && data.items.size() > 0;
    }

    public static class PatientData {

        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<Object> items;
    }
}
