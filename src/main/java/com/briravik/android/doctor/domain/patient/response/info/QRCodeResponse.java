/*
 * Maps a reply whose data object holds a single link string; success needs only the data object,
 * so a null link still passes.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class QRCodeResponse extends BaseResponse {
    @Expose
    @Since(1.0)
    @SerializedName("data")
    public QRCode qrCode;

    @Override
    public boolean isSuccessful() {
        return qrCode != null;
    }

    public static class QRCode {
        /**
         * Gson reads this value from either the link key or the qrcode key.
         */
        @Expose
        @Since(1.0)
        @SerializedName(value = "link", alternate = {"qrcode"})
        public String link;
    }
}
