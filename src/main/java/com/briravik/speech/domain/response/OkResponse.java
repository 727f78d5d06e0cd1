/*
 * Parses a generic acknowledgement whose data object carries message, type, name, ok, status and
 * code. isOk needs a base status of OK, a data object and an ok value of "1", "ok" or "true".
 * getError returns data.message, or the base error when there is no data.
 */
package com.briravik.speech.domain.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;

public class OkResponse extends BaseResponse{
    @Expose
    @SerializedName("data")
    @Since(1)
    public OkData data;

    @Override
    public boolean hasData() {
        return data != null;
    }

    @Override
    public boolean isOk() {
        // hasData is evaluated before data.isOk, so a null data ends the check with false instead
        // of dereferencing null.
        return getStatus() == STATUS.OK && hasData() && data.isOk();
    }

    @Override
    public String getError() {
        if(!hasData()) return super.getError();
        return data.message;
    }

    public static class OkData {
        /**
         * Gson fills this from msg when the reply uses that key instead.
         */
        @Expose
        @SerializedName(value = "message", alternate = "msg")
        @Since(1)
        public String message;
        @Expose
        @SerializedName("type")
        @Since(1)
        public String type;
        @Expose
        @SerializedName("name")
        @Since(1)
        public String name;
        /**
         * Filled from either ok or succ; for example {"succ":"true"} makes isOk true when the base
         * status is OK.
         */
        @Expose
        @SerializedName(value = "ok", alternate = "succ")
        @Since(1)
        public String ok;
        @Expose
        @SerializedName("status")
        @Since(1)
        public String status;
        @Expose
        @SerializedName("code")
        @Since(1)
        public String code;

        private boolean isOk() {
            // Matches are exact and case-sensitive, so "True" or "yes" fail.
            return TextUtils.equals(ok, "1") || TextUtils.equals(ok, "ok") || TextUtils.equals(ok, "true");
        }
    }
}
