/*
 * Gson model for a paged list of notices whose fields are private and reached through getters and
 * setters. Gson fills them by reflection, so parsing needs no setter. isSuccessful requires a
 * non-empty item list, and unlike NotificationListResponse the read flag and source are ints here.
 */
package com.briravik.android.doctor.domain.home.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class NotifyListResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Reads the private fields directly; a null data object, a null list or an empty list all
     * return false.
     */
    @Override public boolean isSuccessful() {
        return data != null && data.items != null && data.items.size() > 0;
    }


    public static class DataBean extends BaseData {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One notice with id, type, plain-text content, source, creation time and read state.
         */
        public static class ItemsBean {

            @Expose
            @SerializedName("id")
            @Since(1.0)
            private String id;
            @Expose
            @SerializedName("type")
            @Since(1.0)
            private String type;
            @Expose
            @SerializedName("content")
            @Since(1.0)
            private String content;
            /**
             * from and is_read are ints, so a missing key gives 0 and a non-numeric string makes
             * Gson throw while parsing.
             */
            @Expose
            @SerializedName("from")
            @Since(1.0)
            private int from;
            @Expose
            @SerializedName("created_at")
            @Since(1.0)
            private String createdAt;
            @Expose
            @SerializedName("is_read")
            @Since(1.0)
            private int isRead;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getFrom() {
                return from;
            }

            public void setFrom(int from) {
                this.from = from;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }
        }
    }
}
