/*
 * Gson model for a paged list of notifications, each with a type, read flag, allowed operation,
 * title lines, sender and a list of content segments. isSuccessful accepts only a non-empty item
 * list, so an empty page reads as failure. Every value stays in the string form the server sends,
 * and no dates or flags are parsed in this class.
 */
package com.briravik.android.doctor.domain.home.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

/**
 * 消息通知列表接口
 */

public class NotificationListResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public NotificationData data;

    /**
     * False for a missing data object, a null list or a list of size 0.
     */
    @Override public boolean isSuccessful() {
        return data != null && data.items != null && data.items.size() > 0;
    }


    /**
     * Extends BaseData but keeps its default getOffset, unlike the patient list data, which
     * overrides it to 1.
     */
    public static class NotificationData extends BaseData {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<NotificationItem> items;

        /**
         * One notification; tip_type, is_read and operate_status are kept as raw strings, and this
         * class gives them no meaning.
         */
        public static class NotificationItem {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id; // 提示id
            @Expose
            @SerializedName("tip_type")
            @Since(1.0)
            public String tipType; // 消息类型
            @Expose
            @SerializedName("is_read")
            @Since(1.0)
            public String isRead; // 是否已阅读
            @Expose
            @SerializedName("operate_status")
            @Since(1.0)
            public String operateStatus; // 可执行操作

            @Expose
            @SerializedName("title")
            @Since(1.0)
            public String title;
            @Expose
            @SerializedName("sub_title")
            @Since(1.0)
            public String subTitle;

            /**
             * Sender record with the same five keys as the staff records in the patient list.
             */
            @Expose
            @SerializedName("from_user")
            @Since(1.0)
            public FromUser fromUser;

            /**
             * Body split into segments, each with an optional picture, a discolor value and
             * message text; the list is null when the key is absent.
             */
            @Expose
            @SerializedName("content")
            @Since(1.0)
            public List<NotificationContent> content;

            /**
             * Timestamps are kept as the server's text, with no parsing or time zone handling
             * here.
             */
            @Expose
            @SerializedName("created_at")
            @Since(1.0)
            public String createdAt;
            @Expose
            @SerializedName("updated_at")
            @Since(1.0)
            public String updatedAt;

            public static class FromUser {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("username")
                @Since(1.0)
                public String username;
                @Expose
                @SerializedName("realname")
                @Since(1.0)
                public String realName;
                @Expose
                @SerializedName("mobile")
                @Since(1.0)
                public String mobile;
                @Expose
                @SerializedName("avatar")
                @Since(1.0)
                public String avatar;
            }

            public static class NotificationContent {
                @Expose
                @SerializedName("pic")
                @Since(1.0)
                public String pic; // 图片地址
                @Expose
                @SerializedName("discolor")
                @Since(1.0)
                public String discolor;
                @Expose
                @SerializedName("msg")
                @Since(1.0)
                public String msg; // 消息内容
            }
        }
    }
}
