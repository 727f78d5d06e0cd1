/*
 * Gson model of a chart-style response. The JSON "data" object becomes InnerLineData, which holds
 * named series of integer values next to a shared list of labels and start and end strings. The
 * @Expose and @Since marks matter only to a Gson built to honour them, as getPhones in
 * HomePatientListResponse builds one.
 */
package com.briravik.android.doctor.domain.home.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class ActionStatisticalDataResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public InnerLineData data;

    @Override
    public boolean isSuccessful() {
        // Success needs only the outer object, so the series and labels inside may still be null.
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
