/*
 * Models the reply to the follow/stats/site-stats call as a flat list of items. Each item has a
 * uid, a name and four visit counts held as strings.
 */
package com.briravik.android.doctor.domain.statistical.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

/**
 * Describe: 主控中心数据统计
 */

public class MasterCenterStatisticalResponse extends BaseResponse {

    @Since(1.0)
    @SerializedName("data")
    @Expose()
    public List<McsItem> data;

    /**
     * True only for a non-null, non-empty list, so an empty array in the reply counts as
     * unsuccessful.
     */
    @Override
    public boolean isSuccessful() {
        return data != null && data.size() > 0;
    }

    public static class McsItem {
        @Since(1.0)
        @SerializedName("uid")
        @Expose()
        public String uid;
        @Since(1.0)
        @SerializedName("name")
        @Expose()
        public String name;
        /**
         * The counts are strings as sent, so parse them before summing.
         */
        @Since(1.0)
        @SerializedName("completed_visit")
        @Expose()
        public String completedVisit;
        @Since(1.0)
        @SerializedName("out_of_window_visit")
        @Expose()
        public String outOfWindowVisit;
        @Since(1.0)
        @SerializedName("to_be_visit")
        @Expose()
        public String toBeVisit;
        @Since(1.0)
        @SerializedName("ongoing_visit")
        @Expose()
        public String ongoingVisit;
    }
}
