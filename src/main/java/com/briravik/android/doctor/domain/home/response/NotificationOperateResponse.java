/*
 * Reply to a notification action. Although it extends SuccResponse, whose isSuccessful always
 * returns true, it overrides that check to require a non-null data object.
 */
package com.briravik.android.doctor.domain.home.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

public class NotificationOperateResponse extends SuccResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public NotificationOperateData data;

    /**
     * Only the presence of data matters; the succ, status and code strings inside are not
     * examined.
     */
    @Override public boolean isSuccessful() {
        return data != null;
    }


    public static class NotificationOperateData {
        @Expose
        @SerializedName("succ")
        @Since(1.0)
        public String succ;
        @Expose
        @SerializedName("status")
        @Since(1.0)
        public String status;
        @Expose
        @SerializedName("code")
        @Since(1.0)
        public String code;
        @Expose
        @SerializedName("name")
        @Since(1.0)
        public String name;
        @Expose
        @SerializedName("message")
        @Since(1.0)
        public String message;
    }
}
