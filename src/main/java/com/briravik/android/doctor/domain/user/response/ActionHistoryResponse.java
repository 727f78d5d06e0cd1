/*
 * Gson model for a response whose "data" object carries a list of items, each with an update time
 * string and a content string.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class ActionHistoryResponse extends BaseResponse
{
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public Data data;

    /**
     * Reports success only when data and its items list both exist and the list holds at least one
     * entry, so an empty history is treated the same as a missing one.
     */
    @Override
    public boolean isSuccessful()
    {
        return data != null && data.items != null && data.items.size() > 0;
    }

    public static class Data extends BaseData
    {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<Item> items;

        public static class Item
        {
            @Expose
            @SerializedName("updated_at")
            @Since(1.0)
            public String updatedAt;

            @Expose
            @SerializedName("content")
            @Since(1.0)
            public String content;
        }
    }
}
