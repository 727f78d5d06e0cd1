/*
 * Posts a log entry to system/log as a JSON body and returns a ReportApiResponse stream; type
 * defaults to "info" and platform to "android", leaving content with no default.
 */
package com.briravik.android.doctor.domain.other.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.ReportApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ReportApiRequest {
    /**
     * Fields are volatile, so values assigned on one thread are seen by another thread that
     * serializes the arguments.
     */
    class ReportApiArgs extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("type")
        @Since(1.0)
        public volatile String type = "info";
        @Expose
        @SerializedName("content")
        @Since(1.0)
        public volatile String content;
        @Expose
        @SerializedName("platform")
        @Since(1.0)
        public volatile String platform = "android";
    }
    @POST("system/log")
    Observable<ReportApiResponse> postLog(@Body ReportApiArgs args);
}
