/*
 * Declares two Retrofit POST endpoints that fetch a subject's answer results, one parsed as
 * AnswerResultResponse and one as OldAnswerResultResponse, and both take the same body. The body's
 * plan, subject and puid come from GlobalArgsManager at construction, so they reflect the values
 * current when the object is created.
 */
package com.briravik.speech.domain.reqeust;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseRequestArguments;
import com.briravik.speech.domain.response.AnswerResultResponse;
import com.briravik.speech.domain.response.OldAnswerResultResponse;
import com.briravik.speech.engineers.GlobalArgsManager;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AnswerResultRequest {
    @POST("fast/variable-list")
    Observable<AnswerResultResponse> getAnswerResult(@Body AnswerResultReqArgs requestBody);

    @POST("fast/subject-form")
    Observable<OldAnswerResultResponse> oldGetAnswerResult(@Body AnswerResultReqArgs requestBody);

    /**
     * Shared by both calls; the caller needs to set no field.
     */
    class AnswerResultReqArgs extends BaseRequestArguments{
        @Expose
        @SerializedName("plan_id")
        @Since(1)
        public String planId = GlobalArgsManager.getPlanId();
        @Expose
        @SerializedName("subject_id")
        @Since(1)
        public String subjectId = GlobalArgsManager.getSubjectId();
        @Expose
        @SerializedName("puid")
        @Since(1)
        public String puid = GlobalArgsManager.getPuid();
    }
}
