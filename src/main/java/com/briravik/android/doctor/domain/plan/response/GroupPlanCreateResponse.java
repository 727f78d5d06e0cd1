/*
 * Maps the reply to creating a plan group, where the data field carries the outcome as text.
 */
package com.briravik.android.doctor.domain.plan.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class GroupPlanCreateResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public String data;

    /**
     * "data": true 为成功，其他则失败
     */
    @Override
    public boolean isSuccessful() {
        // Null or any other text, such as "false", fails; Gson stores a JSON boolean true as the
        // text "true".
        return TextUtils.equals(data, "true");
    }
}
