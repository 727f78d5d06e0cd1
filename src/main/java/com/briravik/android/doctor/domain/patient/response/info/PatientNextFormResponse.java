/*
 * Maps the response that names a patient's next form, read by Gson from the "data" object. Success
 * requires some identifier in the data, not just the data's presence.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class PatientNextFormResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1)
    public NextFormData nextFormData;

    @Override
    public boolean isSuccessful() {
        // Succeeds when data exists and at least one of responseId or formId is non-empty.
        // Example: formId "f" with a null responseId succeeds, while both empty fails.
        return nextFormData != null && (!TextUtils.isEmpty(nextFormData.responseId) || !TextUtils.isEmpty(nextFormData.formId));
    }

    public static class NextFormData {
        @Expose
        @SerializedName("response_id")
        @Since(1)
        public String responseId;
        @Expose
        @SerializedName("form_id")
        @Since(1)
        public String formId;
        @Expose
        @SerializedName("form_name")
        @Since(1)
        public String formName;
        @Expose
        @SerializedName("permitted")
        @Since(1)
        public String permitted;
    }
}
