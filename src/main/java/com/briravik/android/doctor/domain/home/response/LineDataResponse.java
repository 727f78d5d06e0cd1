/*
 * Gson model of a line-chart response: "data" becomes InnerLineData, which holds named integer
 * series plus shared labels and start and end strings. The layout matches
 * ActionStatisticalDataResponse field for field, yet the types are distinct and cannot be swapped
 * for each other.
 */
package com.briravik.android.doctor.domain.home.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class LineDataResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public InnerLineData data;

    @Override
    public boolean isSuccessful() {
        // Only the outer object is checked, so data.data and labels can still be null.
        return this.data != null;
    }

    public static class InnerLineData {
        @Expose
        @SerializedName("data")
        @Since(1.0)
        public List<Data> data;
        @Expose
        @SerializedName("start_at")
        @Since(1.0)
        public String startAt;
        @Expose
        @SerializedName("end_at")
        @Since(1.0)
        public String endAt;
        @Expose
        @SerializedName("labels")
        @Since(1.0)
        public List<String> labels;

        public static class Data {
            @Expose
            @SerializedName("data")
            @Since(1.0)
            public List<Integer> values;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;
        }
    }
}
