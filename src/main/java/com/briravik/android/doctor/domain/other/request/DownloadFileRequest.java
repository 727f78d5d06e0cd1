/*
 * Retrofit GET of a caller-given URL, with @Streaming so the body is not buffered in memory first.
 */
package com.briravik.android.doctor.domain.other.request;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadFileRequest {
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);
}
