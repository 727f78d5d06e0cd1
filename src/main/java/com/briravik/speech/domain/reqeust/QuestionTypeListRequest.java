/*
 * Declares six Retrofit POST endpoints that work with a subject's form types: two list calls that
 * return OldQuestionTypeListResponse, a field-list call, two calls that choose types by id, and a
 * reset call. All three body classes take plan, subject and puid from GlobalArgsManager when
 * constructed. ChooseQuestionTypeReqArgs sends the chosen ids as JSON text built by setIds, so
 * setIds must run before that body is posted. Both choose endpoints accept the same body type, and
 * the three list calls share QuestionTypeListReqArgs even though they parse into different
 * response types.
 */
package com.briravik.speech.domain.reqeust;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseRequestArguments;
import com.briravik.speech.domain.response.OkResponse;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.engineers.GlobalArgsManager;
import com.briravik.speech.utils.LogUtils;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface QuestionTypeListRequest {
    /**
     * Parses into the same response type as oldGetQuestionTypeList, although it posts to a
     * different path.
     */
    @POST("fast/data-form-list")
    Observable<OldQuestionTypeListResponse> getQuestionTypeList(@Body QuestionTypeListReqArgs requestBody);

    @POST("fast/create-response")
    Observable<OkResponse> oldChooseQuestionTypeList(@Body ChooseQuestionTypeReqArgs requestBody);

    @POST("fast/form-list")
    Observable<OldQuestionTypeListResponse> oldGetQuestionTypeList(@Body QuestionTypeListReqArgs requestBody);

    @POST("fast/create-template")
    Observable<OkResponse> chooseQuestionTypeList(@Body ChooseQuestionTypeReqArgs requestBody);

    @POST("fast/field-list")
    Observable<QuestionTypeListResponse> loadQuestionTypeList(@Body QuestionTypeListReqArgs requestBody);

    @POST("fast/reset-variable")
    Observable<OkResponse> formDelete(@Body FormDeleteReqArgs requestBody);

    class QuestionTypeListReqArgs extends BaseRequestArguments{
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

    /**
     * Body for both choose calls; only ids needs filling, through setIds.
     */
    class ChooseQuestionTypeReqArgs extends BaseRequestArguments{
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
        /**
         * JSON array text such as [{"id":"3"},{"id":"5"}], sent as a single string under
         * fast_small_data.
         */
        @Expose
        @SerializedName("fast_small_data")
        @Since(1)
        public String ids;

        public String setIds(List<ChooseQuestion> qlist) {
            final Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            String json = null;
            try {
                json = gson.toJson(qlist);
                ids = json;
                return ids;
            } catch (Exception e) {
                LogUtils.w(e);
            }
            return null;
        }

        public static class ChooseQuestion{
            @Expose
            @SerializedName("id")
            @Since(1)
            public String id;

            public ChooseQuestion(String id) {
                this.id = id;
            }
        }
    }

    /**
     * Body for reset-variable; it carries only the three shared identifiers.
     */
    class FormDeleteReqArgs extends BaseRequestArguments{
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
