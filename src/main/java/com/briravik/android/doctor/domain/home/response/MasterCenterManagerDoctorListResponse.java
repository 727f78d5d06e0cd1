/*
 * Gson model of a paged list: "data" maps to DoctorListData, which adds an items list to BaseData
 * and supplies an offset of 1. Each DoctorItem holds id, name, role and three counts, all kept as
 * strings.
 */
package com.briravik.android.doctor.domain.home.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class MasterCenterManagerDoctorListResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public DoctorListData data;

    @Override
    public boolean isSuccessful() {
        // Reports success only when data was parsed; items may still be null, so callers must
        // null-check items themselves.
        return data != null;
    }

    public static class DoctorListData extends BaseResponse.BaseData {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<DoctorItem> items;

        @Override
        protected int getOffset() {
            return 1;
        }

        public static class DoctorItem {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;
            @Expose
            @SerializedName("role")
            @Since(1.0)
            public String role;
            /**
             * Counts arrive as strings and must be parsed before any arithmetic; a missing value
             * stays null.
             */
            @Expose
            @SerializedName("subject_num")
            @Since(1.0)
            public String subjectNum;
            @Expose
            @SerializedName("ongoing_out_num")
            @Since(1.0)
            public String ongoingOutNum;
            @Expose
            @SerializedName("completed_num")
            @Since(1.0)
            public String completedNum;
        }
    }
}
