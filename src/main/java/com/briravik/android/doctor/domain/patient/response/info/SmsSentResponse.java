/*
 * Maps a reply whose data has no fixed shape; Gson builds a generic value for it, and success
 * means only that data was present and non-null.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class SmsSentResponse extends BaseResponse {
    @Since(1.0)
    @Expose
    @SerializedName("data")
    public Object smsData;

    @Override
    public boolean isSuccessful() {
        return smsData != null;
    }
}
