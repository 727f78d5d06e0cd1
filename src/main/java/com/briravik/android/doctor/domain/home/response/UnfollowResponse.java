/*
 * Gson model for an unfollow reply carrying a count string. Success needs data present and count
 * non-empty, so a value of "0" still passes, since only emptiness is checked.
 */
package com.briravik.android.doctor.domain.home.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class UnfollowResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public UnfollowData data;

    @Override public boolean isSuccessful() {
        return data != null && !TextUtils.isEmpty(data.count);
    }


    public static class UnfollowData {
        @Expose
        @SerializedName("count")
        @Since(1.0)
        public String count;
    }
}
