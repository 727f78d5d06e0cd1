/*
 * Gson model for a plan message whose JSON object sits under the key "first". Each keyword object
 * wraps a single string value.
 */
package com.briravik.android.doctor.domain.im.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

/**
 * Filled by Gson from JSON; the plan field reads the key "first", not "plan".
 */
public class IMPlanRemote {
    @Expose
    @SerializedName("first")
    @Since(1.0)
    public IMPlanData plan;

    public static class IMPlanData {
        @Expose
        @SerializedName("value")
        @Since(1.0)
        public String value;
        /**
         * Each keywordN field holds an object with its own "value" key, so the text is read as
         * plan.keyword1.value.
         */
        @Expose
        @SerializedName("keyword1")
        @Since(1.0)
        public IMPlanValue keyword1;
        @Expose
        @SerializedName("keyword2")
        @Since(1.0)
        public IMPlanValue keyword2;
        @Expose
        @SerializedName("keyword3")
        @Since(1.0)
        public IMPlanValue keyword3;
        @Expose
        @SerializedName("keyword4")
        @Since(1.0)
        public IMPlanValue keyword4;
        @Expose
        @SerializedName("keyword5")
        @Since(1.0)
        public IMPlanValue keyword5;

        /**
         * Wrapper shared by all five keyword slots.
         */
        public static class IMPlanValue {
            @Expose
            @SerializedName("value")
            @Since(1.0)
            public String value;
        }
    }
}
