/*
 * Maps the reply's "data" object onto GroupData, and isSuccessful judges success only by whether
 * that object is present.
 */
package com.briravik.android.doctor.domain.patient.response;

import com.briravik.android.doctor.domain.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

/**
 * Answer to creating or renaming a patient group: the group as saved.
 */
public class CommitPatientGroupResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public GroupData data;

    @Override
    public boolean isSuccessful() {
        // Only the presence of data counts here, not its id or name.
        return data != null;
    }

    public static class GroupData {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;

        @Expose
        @SerializedName("name")
        @Since(1.0)
        public String name;
    }
}
