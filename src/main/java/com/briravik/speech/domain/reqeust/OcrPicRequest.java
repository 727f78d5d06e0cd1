/*
 * Declares a POST that asks the server to parse a picture named by the caller, and a GET with no
 * body that fetches storage credentials as OSSTokenResponse.
 */
package com.briravik.speech.domain.reqeust;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseRequestArguments;
import com.briravik.speech.domain.response.OSSTokenResponse;
import com.briravik.speech.domain.response.ParsePicResponse;
import com.briravik.speech.engineers.GlobalArgsManager;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface OcrPicRequest {
    @POST("fast/upload")
    Observable<ParsePicResponse> parsePic(@Body ParsePicReqArgs requestBody);

    @GET("api/getOssToken")
    Observable<OSSTokenResponse> getOssToken();

    /**
     * The caller sets picName; puid is read from GlobalArgsManager when the object is built.
     */
    class ParsePicReqArgs extends BaseRequestArguments{
        @Expose
        @SerializedName("picName")
        @Since(1)
        public String picName;
        @Expose
        @SerializedName("puid")
        @Since(1)
        public String puid = GlobalArgsManager.getPuid();
    }

    /**
     * Declares no fields, and getOssToken takes no body.
     */
    class OSSTokenReqArgs extends BaseRequestArguments{

    }
}
