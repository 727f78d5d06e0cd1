/*
 * Holds a QR code payload with a code and a link. The response counts as successful whenever the
 * data object exists, even if both strings are null.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class AnZhenQRCodeResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public QRCode data;

    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    public static class QRCode {
        @Expose
        @SerializedName("code")
        @Since(1.0)
        public String code;
        @Expose
        @SerializedName(value = "link", alternate = "qrcode")
        @Since(1.0)
        public String link;
    }
}
