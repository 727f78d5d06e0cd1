package com.briravik.android.doctor.domain.patient.response;

import com.briravik.android.doctor.domain.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

/**
 * Answer to creating (subject/create) or updating (subject/update) a patient: the subject's id,
 * and the code of the screening form to fill next, if any.
 */
public class AddPatientResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public AddPatientData data;

    /**
     * Success means only that a data object came back; its fields may still be null.
     */
    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    public static class AddPatientData {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;

        /** The subject the screening form is opened for. */
        @Expose
        @SerializedName("subject")
        @Since(1.0)
        public String subject;

        /**
         * Null when no screening form follows.
         */
        @Expose
        @SerializedName("form_code")
        @Since(1.0)
        public String formCode;
    }
}
