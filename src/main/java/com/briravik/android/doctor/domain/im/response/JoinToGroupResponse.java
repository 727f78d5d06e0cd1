/*
 * Response for joining a chat group; the data object has no fields, so success rests on the base
 * response alone.
 */
package com.briravik.android.doctor.domain.im.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;

public class JoinToGroupResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public JoinToGroupData data;

    public static class JoinToGroupData {
    }

    /**
     * Returns false even when data was parsed, since JoinToGroupData carries nothing to read.
     */
    @Override
    public boolean hasData() {
        return false;
    }
}
