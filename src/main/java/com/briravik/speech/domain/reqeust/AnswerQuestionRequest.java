/*
 * Declares three Retrofit POST endpoints, each returning an RxJava Observable of the parsed reply:
 * two record one answer to a form field and one submits a subject's answers. Only the @Expose
 * fields of each body are sent, under their @SerializedName keys. The insert and update bodies
 * read plan, subject and puid from GlobalArgsManager when the object is built, so those values
 * must be set before the body is created. The submit body leaves those three for the caller and
 * carries its answers as JSON text built by setData, not as a nested array.
 */
package com.briravik.speech.domain.reqeust;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseRequestArguments;
import com.briravik.speech.domain.response.AnswerQuestionResponse;
import com.briravik.speech.domain.response.OkResponse;
import com.briravik.speech.engineers.GlobalArgsManager;
import com.briravik.speech.utils.LogUtils;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AnswerQuestionRequest {
    @POST("fast/field-create")
    Observable<AnswerQuestionResponse> insertAnswerQuestion(@Body InsertAnswerQuestionReqArgs requestBody);

    @POST("fast/field-update")
    Observable<AnswerQuestionResponse> updateAnswerQuestion(@Body UpdateAnswerQuestionReqArgs requestBody);

    @POST("fast/submit-fields")
    Observable<OkResponse> submitAnswer(@Body SubmitAnswerReqArgs requestBody);

    /**
     * Body for creating one answer; the caller fills id, which is sent under fast_field_id, and
     * value.
     */
    class InsertAnswerQuestionReqArgs extends BaseRequestArguments{
        @Expose
        @SerializedName("fast_field_id")
        @Since(1)
        public String id;
        @Expose
        @SerializedName("value")
        @Since(1)
        public String value;
        /**
         * This and the two fields below are read once, when the object is built; later changes in
         * GlobalArgsManager do not reach a body that already exists.
         */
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
     * Body for changing an existing answer; it differs from the insert body only in sending its
     * identifier under the key id.
     */
    class UpdateAnswerQuestionReqArgs extends BaseRequestArguments{
        @Expose
        @SerializedName("id")
        @Since(1)
        public String id;
        @Expose
        @SerializedName("value")
        @Since(1)
        public String value;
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
     * Body for the submit call; unlike the other bodies, its plan, subject and puid start as null
     * and must be set by the caller.
     */
    class SubmitAnswerReqArgs extends BaseRequestArguments{
        @Expose
        @SerializedName("subject_id")
        @Since(1)
        public String subjectId;
        @Expose
        @SerializedName("plan_id")
        @Since(1)
        public String planId;
        /**
         * Stays "submit" unless the caller overwrites it.
         */
        @Expose
        @SerializedName("state")
        @Since(1)
        public String state = "submit";
        @Expose
        @SerializedName("puid")
        @Since(1)
        public String puid;
        /**
         * Holds JSON text, so the server gets a string field containing an encoded array, for
         * example [{"id":"7","value":""}] stored as one string.
         */
        @Expose
        @SerializedName("subject_field_data")
        @Since(1)
        public String data;

        public String setData(List<QuestionAnswer> dataList) {
            final Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeNulls()
                    .create();
            String json = null;
            try {
                json = gson.toJson(dataList);
                data = json;
                return data;
            } catch (Exception e) {
                LogUtils.w(e);
            }
            return json;
        }

        /**
         * One id/value pair. Equality and hash use only id, so two entries with the same id and
         * different values count as equal, for example in a Set.
         */
        public static class QuestionAnswer{
            @Expose
            @SerializedName("id")
            @Since(1)
            public String id;
            @Expose
            @SerializedName("value")
            @Since(1)
            public String value;

            public QuestionAnswer(String id, String answer) {
                this.id = id;
                // A null answer becomes the empty string, so value is never null after
                // construction and is sent as "".
                if (answer != null) {
                    this.value = answer;
                } else {
                    this.value = "";
                }
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof QuestionAnswer)) return false;

                QuestionAnswer that = (QuestionAnswer) o;

                // Two entries whose ids are both null are equal.
                return id != null ? id.equals(that.id) : that.id == null;

            }

            @Override
            public int hashCode() {
                return id != null ? id.hashCode() : 0;
            }
        }

    }
}
