/*
 * Maps a send-notification reply listing its receivers and an env string. The constructor presets
 * status 200, fallback code 200 and success "true". Success then hinges only on receivers: null or
 * empty yields false, one or more entries yields true.
 */
package com.briravik.android.doctor.domain.other.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

/**
 * 发送消息通知
 */
public class SendMessageResponse extends BaseResponse {
    @Expose
    @SerializedName("receivers")
    @Since(1)
    public List<String> receivers;

    @Expose
    @SerializedName("env")
    @Since(1)
    public String env;

    public SendMessageResponse() {
        setStatus(200);
        setFallbackCode(200);
        setSuccess("true");
    }

    @Override
    public boolean isSuccessful() {
        return receivers != null && receivers.size() > 0;
    }
}
