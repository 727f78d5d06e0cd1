/*
 * Retrofit endpoint that POSTs to "study/view2" and emits the parsed ProjectInfoResponse through
 * an RxJava Observable. The body holds only the fields inherited from the base argument class.
 */
package com.briravik.android.doctor.domain.user.request;

import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.ProjectInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ProjectInfoRequest
{
    @POST("study/view2")
    Observable<ProjectInfoResponse> fetchProjectInfo(@Body ProjectInfoRequestArgs args);

    class ProjectInfoRequestArgs extends BaseRequestCompleteArguments
    {
        
    }
}
