/*
 * Parses the variable-list reply into items, each describing one form variable with its label,
 * type, options, required flag and current value. The data object extends BaseData. Unlike
 * AnswerQuestionResponse, hasData needs a non-empty items list, so a reply with an empty list
 * counts as having no data.
 */
package com.briravik.speech.domain.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;

import java.util.List;

public class AnswerResultResponse extends BaseResponse{
    @Expose
    @SerializedName("data")
    @Since(1)
    public AnswerResultData mData;

    @Override
    public boolean hasData() {
        // The checks run in order, so a null data or a null list returns false before size is
        // read; items = [] also gives false.
        return mData != null && mData.items != null && mData.items.size() > 0;
    }

    public static class AnswerResultData extends BaseData{
        @Expose
        @SerializedName("items")
        @Since(1)
        public List<AnswerResultItems> items;

        public static class AnswerResultItems{
            @Expose
            @SerializedName("id")
            @Since(1)
            public String id;
            @Expose
            @SerializedName("subject_id")
            @Since(1)
            public String subjectId;
            @Expose
            @SerializedName("data_form_id")
            @Since(1)
            public String dataFormId;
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
            @SerializedName("field_type")
            @Since(1)
            public String fieldType;
            /**
             * Options arrive as plain strings, not as the label/checked objects used in
             * FullQuestionResponse.
             */
            @Expose
            @SerializedName("field_options")
            @Since(1)
            public List<String> fieldOptions;
            /**
             * Kept as a string here, while FullQuestionResponse parses required as a boolean.
             */
            @Expose
            @SerializedName("required")
            @Since(1)
            public String required;
            /**
             * Kept alongside value; both are stored as received.
             */
            @Expose
            @SerializedName("show_value")
            @Since(1)
            public String showValue;
            @Expose
            @SerializedName("value")
            @Since(1)
            public String value;
            @Expose
            @SerializedName("recognition")
            @Since(1)
            public String recognition;
        }
    }

}
