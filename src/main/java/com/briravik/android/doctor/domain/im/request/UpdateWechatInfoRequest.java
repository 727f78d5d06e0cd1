/*
 * Request body for updating a subject's WeChat binding; the openid keys match those read into
 * IMWechatRemote.
 */
package com.briravik.android.doctor.domain.im.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;

public interface UpdateWechatInfoRequest {
    /**
     * Adds subject_id, openid and openid_name to the base request fields.
     */
    public static class UpdateWechatInfoReqArgs extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("subject_id")
        @Since(1.0)
        public String subjectId;
        @Expose
        @SerializedName("openid")
        @Since(1.0)
        public String openid;
        @Expose
        @SerializedName("openid_name")
        @Since(1.0)
        public String openidName;
    }
}
