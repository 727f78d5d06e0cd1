/*
 * Gson-mapped response whose payload sits under "data". A call counts as successful when that
 * object is present, and as OK only when the status is OK and the payload carries a positive
 * count. getMessage and isOk both test isSuccessful first, so they never read data while it is
 * null.
 */
package com.briravik.android.doctor.domain.other.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class CountResponse extends BaseResponse {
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
        // Short-circuit order keeps data.hasCount() from running on a null payload. A status-OK
        // reply with count 0 still yields false.
        return getStatus() == STATUS.OK && isSuccessful() && data.hasCount();
    }

    @Override
    public String getMessage() {
        if (!isSuccessful()) return super.getMessage();
        return data.message;
    }

    public static class OkData {
        @Expose
        @SerializedName("count")
        @Since(1)
        public int count;

        @Expose
        @SerializedName(value = "ok", alternate = "succ")
        @Since(1)
        public String success;

        @Expose
        @SerializedName(value = "message", alternate = "msg")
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

        private boolean hasCount() {
            return count > 0;
        }
    }
}
