/*
 * Models the reply to the follow/stats/ranking call: a data object wrapping a list of ranked
 * items, where each item is a row of counts and rates kept as strings. The data class also
 * replaces the base offset with a fixed 1.
 */
package com.briravik.android.doctor.domain.statistical.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

/**
 * Describe: 统计首页服务器响应
 */

public class StatisticalHomeResponse extends BaseResponse {

    @Since(1.0)
    @SerializedName("data")
    @Expose()
    public StatisticalData data;

    /**
     * True only when data and its item list are both present and the list holds at least one row,
     * so an empty page reads as unsuccessful.
     */
    @Override
    public boolean isSuccessful() {
        return data != null && data.items != null && data.items.size() > 0;
    }

    public static class StatisticalData extends BaseResponse.BaseData {
        @Since(1.0)
        @SerializedName("items")
        @Expose()
        public List<StatisticalItem> items;

        /**
         * Returns 1 for every instance, whatever the items are, in place of the offset the base
         * data class would give.
         */
        @Override
        protected int getOffset() {
            return 1;
        }

        /**
         * One ranked row. Its "subjects" key is the default orderBy of StatisticalHomeReqArgs.
         */
        public static class StatisticalItem {

            @Since(1.0)
            @SerializedName("uid")
            @Expose()
            public String uid;
            @Since(1.0)
            @SerializedName("name")
            @Expose()
            public String name;
            @Since(1.0)
            @SerializedName("code")
            @Expose()
            public String code;
            @Since(1.0)
            @SerializedName("subjects")
            @Expose()
            public String subjects;
            @Since(1.0)
            @SerializedName("be_comp_subjects")
            @Expose()
            public String beCompSubjects;
            @Since(1.0)
            @SerializedName("visits")
            @Expose()
            public String visits;
            @Since(1.0)
            @SerializedName("visits_finished")
            @Expose()
            public String visitsFinished;
            @Since(1.0)
            @SerializedName("subjects_visited")
            @Expose()
            public String subjectsVisited;
            @Since(1.0)
            @SerializedName("subjects_oow")
            @Expose()
            public String subjectsOow;
            @Since(1.0)
            @SerializedName("subjects_ongoing")
            @Expose()
            public String subjectsOngoing;
            /**
             * Each rate arrives as text next to its raw count, for example subjects_oow_rate
             * beside subjects_oow. Parse before comparing, because text order differs from number
             * order: as text "9" sorts after "10".
             */
            @Since(1.0)
            @SerializedName("subjects_oow_rate")
            @Expose()
            public String subjectsOowRate;
            @Since(1.0)
            @SerializedName("subjects_visited_rate")
            @Expose()
            public String subjectsVisitedRate;
            @Since(1.0)
            @SerializedName("visits_finished_rate")
            @Expose()
            public String visitsFinishedRate;
        }
    }
}
