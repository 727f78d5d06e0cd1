/*
 * Parses a reply whose data field is a plain string and judges success from it together with the
 * inherited ok and message values and the base status. isOk needs a base status of OK, a non-null
 * data and one of the accepted success markers. getError falls back to the base error when data is
 * absent and otherwise returns message.
 */
package com.briravik.speech.domain.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;

public class AnotherOkResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1)
    public String data;

    /**
     * Success means ok is "1", "ok" or "true", or data itself is "true". Matches are exact and
     * case-sensitive, and a null field simply fails to match.
     */
    private boolean isOkCore() {
        return TextUtils.equals(ok, "1") || TextUtils.equals(ok, "ok") || TextUtils.equals(ok, "true") || TextUtils.equals(data, "true");
    }

    @Override
    public boolean hasData() {
        // An empty string still counts as data; only null does not.
        return data != null;
    }

    @Override
    public boolean isOk() {
        return getStatus() == STATUS.OK && hasData() && isOkCore();
    }

    @Override
    public String getError() {
        if(!hasData()) return super.getError();
        return message;
    }

    /**
     * Has the same keys as OkResponse.OkData, except that success comes only under succ and
     * message has no msg alternate.
     */
    public static class AnotherOkData {
        @Expose
        @SerializedName("message")
        @Since(1)
        public String message;
        @Expose
        @SerializedName("name")
        @Since(1)
        public String name;
        @Expose
        @SerializedName("code")
        @Since(1)
        public String code;
        @Expose
        @SerializedName("type")
        @Since(1)
        public String type;
        @Expose
        @SerializedName("status")
        @Since(1)
        public String status;
        @Expose
        @SerializedName("succ")
        @Since(1)
        public String succ;
    }
}
