/*
 * Gson model of a paged record list in which each item holds an id, a creation time and a plan
 * name. isSuccessful needs at least one item, and getLastId hands out the last item's id as the
 * paging cursor.
 */
package com.briravik.android.doctor.domain.patient.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class RecordListResponse extends BaseResponse {
    @Expose
    @Since(1.0)
    @SerializedName("data")
    public RecordListData data;


    @Override
    public boolean isSuccessful() {
        // An empty page counts as failure, just like a missing body.
        return data != null && data.items != null && data.items.size() > 0;
    }

    public static class RecordListData extends BaseData {
        @Expose
        @Since(1.0)
        @SerializedName("items")
        public List<RecordListItem> items;

        /**
         * The id of the last record of this page, the cursor of the next one; null on an empty page.
         */
        public String getLastId() {
            // Example: items with ids a, b and c give c.
            return items == null || items.isEmpty() ? null : items.get(items.size() - 1).itemId;
        }

        public static class RecordListItem {
            @Expose
            @Since(1.0)
            @SerializedName("id")
            public String itemId;
            @Expose
            @Since(1.0)
            @SerializedName("created_at")
            public String createdAt;
            @Expose
            @Since(1.0)
            @SerializedName("plan_name")
            public String planName;
        }
    }
}
