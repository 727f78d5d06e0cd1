/*
 * Models the reply to the follow/stats call: a data object that holds an overall summary and a
 * list of per-site rows, with every count and rate kept as the string the server sent.
 * isSuccessful checks those two parts to decide whether the reply holds anything usable.
 */
package com.briravik.android.doctor.domain.statistical.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

/**
 * Describe: 统计详情服务器响应
 */

public class ItemStatisticalResponse extends BaseResponse {

    @Since(1.0)
    @SerializedName("data")
    @Expose()
    public StatisticalData data;

    /**
     * True when data exists and holds either an overall summary or at least one site row. For
     * example, overall null with sites empty gives false, while overall present with sites null
     * gives true.
     */
    @Override
    public boolean isSuccessful() {
        return data != null && (data.overall != null || (data.sites != null && data.sites.size() > 0));
    }

    public static class StatisticalData extends BaseResponse.BaseData {
        @Since(1.0)
        @SerializedName("overall")
        @Expose()
        public StatisticalAll overall;
        @Since(1.0)
        @SerializedName("sites")
        @Expose()
        public List<StatisticalItem> sites;

        /**
         * Totals across all sites. The rates arrive as text, so callers must parse them before
         * doing any arithmetic.
         */
        public static class StatisticalAll {
            @Since(1.0)
            @SerializedName("subjects")
            @Expose()
            public String subjects;
            @Since(1.0)
            @SerializedName("subjects_oow")
            @Expose()
            public String subjectsOow;
            @Since(1.0)
            @SerializedName("subjects_oow_rate")
            @Expose()
            public String subjectsOowRate;
            @Since(1.0)
            @SerializedName("visit_oow")
            @Expose()
            public String visitOow;
            @Since(1.0)
            @SerializedName("visit_comp_rate")
            @Expose()
            public String visitCompRate;
            @Since(1.0)
            @SerializedName("visit_oow_rate")
            @Expose()
            public String visitOowRate;
        }

        /**
         * One site row. Its visit counts use the keys visits_oow and visits_oow_rate, while the
         * overall summary uses visit_oow and visit_oow_rate, so the two classes cannot share field
         * mappings.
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
            @SerializedName("subjects")
            @Expose()
            public String subjects;
            @Since(1.0)
            @SerializedName("subjects_oow")
            @Expose()
            public String subjectsOow;
            @Since(1.0)
            @SerializedName("subjects_oow_rate")
            @Expose()
            public String subjectsOowRate;
            @Since(1.0)
            @SerializedName("appointments")
            @Expose()
            public String appointments;
            @Since(1.0)
            @SerializedName("appointments_replied")
            @Expose()
            public String appointmentsReplied;
            @Since(1.0)
            @SerializedName("visits_oow")
            @Expose()
            public String visitsOow;
            /**
             * This JSON key is the default orderBy of StatisticalItemReqArgs.
             */
            @Since(1.0)
            @SerializedName("visit_comp_rate")
            @Expose()
            public String visitCompRate;
            @Since(1.0)
            @SerializedName("visits_oow_rate")
            @Expose()
            public String visitsOowRate;
        }
    }
}
