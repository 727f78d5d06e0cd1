/*
 * GET of the version endpoint with fixed type and format query values plus the int version,
 * returning the raw unparsed body.
 */
package com.briravik.android.doctor.domain.other.request;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UpdateRequest {
    @GET("api/mobile/version?type=application&_format=json")
    Observable<ResponseBody> checkVersion(@Query("version") int version);
}
