/*
 * Maps the reply to a form file upload. Gson fills data with the stored file's id, name, size, URL
 * and type, and the reply counts as successful whenever data is present.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class PatientFormUploadResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public UploadData data;

    @Override
    public boolean isSuccessful() {
        // Success depends only on data being present, not on whether any of its fields are filled.
        return data != null;
    }

    public static class UploadData {
        @Expose
        @SerializedName("file_id")
        @Since(1.0)
        public String fileId;
        @Expose
        @SerializedName("name")
        @Since(1.0)
        public String name;
        @Expose
        @SerializedName("size")
        @Since(1.0)
        public long size;
        @Expose
        @SerializedName("url")
        @Since(1.0)
        public String url;
        @Expose
        @SerializedName("type")
        @Since(1.0)
        public String type;
    }
}
