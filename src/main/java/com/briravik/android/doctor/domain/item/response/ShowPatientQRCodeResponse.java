/*
 * Maps a reply whose data is a single boolean; success needs data present and true, so missing and
 * false both fail.
 */
package com.briravik.android.doctor.domain.item.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briravik.android.doctor.domain.BaseResponse;

public class ShowPatientQRCodeResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    public Boolean data;

    @Override
    public boolean isSuccessful() {
        return data != null && data;
    }
}
