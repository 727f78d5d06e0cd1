/*
 * Requests two kinds of QR code for a subject, each through a POST whose body carries only the
 * subject id and each parsed into its own response type.
 */
package com.briravik.android.doctor.domain.patient.request.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.patient.response.info.AnZhenQRCodeResponse;
import com.briravik.android.doctor.domain.patient.response.info.QRCodeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface QRCodeRequest {

    @POST("subject/wechat-qrcode")
    Observable<QRCodeResponse> getWechatQrCode(@Body WechatQRCodeRequestArgs arguments);

    /**
     * Uses a different path prefix from the WeChat call, and its body names the id "subject_id"
     * where the WeChat body uses "id".
     */
    @POST("followmini/patient/subject-qrcode")
    Observable<AnZhenQRCodeResponse> getSubjectQrCode(@Body QRCodeRequestArgs arguments);

    class QRCodeRequestArgs extends BaseRequestCompleteArguments{
        @Expose
        @SerializedName(value = "subject_id")
        @Since(1.0)
        public String subjectId;
    }

    /**
     * The field is called subjectId but serialized as "id"; keep that key if the field is renamed.
     */
    class WechatQRCodeRequestArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String subjectId;
    }

}
