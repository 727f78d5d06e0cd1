/*
 * Holds the server's reply after a form is created, with the form id, state, response id and
 * revision all kept as strings. Success means only that the data object was parsed, and any of its
 * fields may still be null.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class PatientCreateFormResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public CreatedFormRespData data;

    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    public static class CreatedFormRespData {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
        @Expose
        @SerializedName("state")
        @Since(1.0)
        public String state;
        @Expose
        @SerializedName("response_id")
        @Since(1.0)
        public String responseId;
        @Expose
        @SerializedName("revision")
        @Since(1.0)
        public String revision;
    }

}
