/*
 * Maps the reply to creating or updating an answer: a single saved record under data, with its
 * ids, the stored value and a list of metas that describe the related variables. hasData checks
 * only that data was present and does not look into the record's fields or metas. Fields are bound
 * by their @SerializedName keys, so a Java field can be renamed without effect, but changing a key
 * stops that value from being parsed.
 */
package com.briravik.speech.domain.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;

import java.util.List;

public class AnswerQuestionResponse extends BaseResponse{
    @Expose
    @SerializedName("data")
    @Since(1)
    public AnswerQuestionData mData;

    @Override
    public boolean hasData() {
        return mData != null;
    }

    /**
     * Every field is a String; Gson reads a numeric JSON value under these keys into its text
     * form.
     */
    public static class AnswerQuestionData{
        @Expose
        @SerializedName("id")
        @Since(1)
        public String id;
        @Expose
        @SerializedName("fast_response_id")
        @Since(1)
        public String fastResponseId;
        @Expose
        @SerializedName("fast_data_form_id")
        @Since(1)
        public String fastDataFormId;
        @Expose
        @SerializedName("value")
        @Since(1)
        public String value;
        @Expose
        @SerializedName("study_id")
        @Since(1)
        public String studyId;
        @Expose
        @SerializedName("subject_id")
        @Since(1)
        public String subjectId;
        @Expose
        @SerializedName("plan_id")
        @Since(1)
        public String planId;
        /**
         * May be null or empty even when hasData is true.
         */
        @Expose
        @SerializedName("metas")
        @Since(1)
        public List<Metas> metas;

        /**
         * Per-variable details of the saved answer; value and show_value are kept as two separate
         * strings, both taken as received.
         */
        public static class Metas{
            @Expose
            @SerializedName("id")
            @Since(1)
            public String id;
            @Expose
            @SerializedName("data_form_id")
            @Since(1)
            public String dataFormId;
            @Expose
            @SerializedName("fast_data_form_id")
            @Since(1)
            public String fastDataFormId;
            @Expose
            @SerializedName("data_form_variable_id")
            @Since(1)
            public String dataFormVariableId;
            @Expose
            @SerializedName("field_id")
            @Since(1)
            public String fieldId;
            @Expose
            @SerializedName("vname")
            @Since(1)
            public String vname;
            @Expose
            @SerializedName("text")
            @Since(1)
            public String text;
            @Expose
            @SerializedName("field_label")
            @Since(1)
            public String fieldLabel;
            @Expose
            @SerializedName("show_value")
            @Since(1)
            public String showValue;
            @Expose
            @SerializedName("value")
            @Since(1)
            public String value;
            @Expose
            @SerializedName("field_type")
            @Since(1)
            public String fieldType;
            @Expose
            @SerializedName("recognition")
            @Since(1)
            public String recognition;
        }
    }
}
