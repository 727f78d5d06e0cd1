/*
 * Maps a reply whose "data" is a bare string. isOk demands an OK status and that string equal to
 * "ok" exactly. getMessage returns the same string, so a successful push reports "ok" as its
 * message; without data, the base message is used.
 */
package com.briravik.android.doctor.domain.other.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

/**
 * 推送表单给病人
 */
public class PushFormToPatientResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1)
    public String data;

    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    @Override
    public boolean isOk() {
        return getStatus() == STATUS.OK && isSuccessful() && TextUtils.equals(data, "ok");
    }

    @Override
    public String getMessage() {
        if (!isSuccessful()) return super.getMessage();
        return data;
    }
}
