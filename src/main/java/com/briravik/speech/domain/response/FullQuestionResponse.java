/*
 * Parses a form definition: a title taken from name, a form id, and a list of response fields,
 * each with a label, type, order, required flag and options that carry a label and a checked
 * state. hasData needs a non-empty response_fields list, so a form with no fields counts as having
 * no data.
 */
package com.briravik.speech.domain.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;

import java.util.List;

public class FullQuestionResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1)
    public FullQuestionData mData;

    @Override
    public boolean hasData() {
        return mData != null && mData.responseFields != null && mData.responseFields.size() > 0;
    }

    public static class FullQuestionData {
        /**
         * The Java name title reads the JSON key name.
         */
        @Expose
        @SerializedName("name")
        @Since(1)
        public String title;
        @Expose
        @SerializedName("form_id")
        @Since(1)
        public String formId;
        @Expose
        @SerializedName("response_fields")
        @Since(1)
        public List<ResponseFields> responseFields;

        public static class ResponseFields {
            @Expose
            @SerializedName("id")
            @Since(1)
            public String id;
            @Expose
            @SerializedName("label")
            @Since(1)
            public String label;
            @Expose
            @SerializedName("field_type")
            @Since(1)
            public String fieldType;
            /**
             * Held as text; comparing two orders as strings ranks "10" before "2".
             */
            @Expose
            @SerializedName("order")
            @Since(1)
            public String order;
            /**
             * A primitive boolean, so a missing key leaves it false.
             */
            @Expose
            @SerializedName("required")
            @Since(1)
            public boolean required;
            @Expose
            @SerializedName("cid")
            @Since(1)
            public String cid;
            @Expose
            @SerializedName("field_options")
            @Since(1)
            public FieldOptions fieldOptions;

            public static class FieldOptions{
                @Expose
                @SerializedName("options")
                @Since(1)
                public List<OptionsItems> options;

                public static class OptionsItems{
                    @Expose
                    @SerializedName("label")
                    @Since(1)
                    public String label;
                    /**
                     * Also primitive, so an option without this key reads as unchecked.
                     */
                    @Expose
                    @SerializedName("checked")
                    @Since(1)
                    public boolean checked;
                }
            }
        }
    }
}
