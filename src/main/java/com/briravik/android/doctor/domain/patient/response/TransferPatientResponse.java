/*
 * Gson model of a patient transfer reply that carries one transfer code under the key code.
 */
package com.briravik.android.doctor.domain.patient.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class TransferPatientResponse extends BaseResponse {
    @Expose
    @Since(1.0)
    @SerializedName("data")
    public TransferPatientData data;

    @Override
    public boolean isSuccessful() {
        // Only the presence of the data object is checked, so a null transferCode still counts as
        // success.
        return data!=null;
    }

    public static class TransferPatientData {
        @Expose
        @Since(1.0)
        @SerializedName("code")
        public String transferCode;
    }
}
