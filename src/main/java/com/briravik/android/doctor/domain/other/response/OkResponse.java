/*
 * Gson-mapped acknowledgment whose payload sits under "data" and carries a success flag plus
 * message text. isOk requires an OK status, a non-null payload and a flag that OkData recognizes
 * as success. getMessage takes the payload's message when present and otherwise defers to
 * BaseResponse.
 */
package com.briravik.android.doctor.domain.other.response;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class OkResponse extends BaseResponse {

    public static class OkData {
        public OkData() {
        }

        @Expose
        @SerializedName(value = "ok", alternate = {"succ"})
        @Since(1)
        public String success;

        @Expose
        @SerializedName(value = "message", alternate = {"msg"})
        @Since(1)
        public String message;

        @Expose
        @SerializedName("code")
        @Since(1)
        public String code;

        @Expose
        @SerializedName("name")
        @Since(1)
        public String name;

        @Expose
        @SerializedName("status")
        @Since(1)
        public String status;

        @Expose
        @SerializedName("type")
        @Since(1)
        public String type;

        /**
         * Exact, case-sensitive match against "1", "ok" or "true". TextUtils.equals handles null,
         * so a missing flag or a value such as "TRUE" gives false.
         */
        private boolean isSuccess() {
            return TextUtils.equals(success, "1") || TextUtils.equals(success, "ok") || TextUtils.equals(success, "true");
        }
    }

    @Expose
    @SerializedName("data")
    @Since(1)
    public OkData data;

    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    @Override
    public boolean isOk() {
        return getStatus() == STATUS.OK && isSuccessful() && data.isSuccess();
    }

    @Override
    public String getMessage() {
        if (!isSuccessful()) return super.getMessage();
        return data.message;
    }
}
