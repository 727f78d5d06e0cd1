/*
 * Declares the Retrofit endpoints for notifications: fetching the list, marking items read and
 * acting on one item. Each argument class holds only the filter or id fields for its call, is
 * written by Gson as the POST body and has no copy overrides, so copies come from
 * BaseRequestCompleteArguments.
 */
package com.briravik.android.doctor.domain.home.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.home.response.NotificationListResponse;
import com.briravik.android.doctor.domain.home.response.NotificationOperateResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 消息通知相关请求
 */

public interface NotifyListRequest {

    /**
     * 获取通知列表
     */
    class NotificationListReqArgs extends BaseRequestCompleteArguments {
        /**
         * All three filters are strings; null ones are left out of the body under Gson's default
         * settings.
         */
        @Expose
        @SerializedName("is_read")
        @Since(1.0)
        public String isRead;

        @Expose
        @SerializedName("q")
        @Since(1.0)
        public String query;

        @Expose
        @SerializedName("type")
        @Since(1.0)
        public String type;
    }

    /**
     * 标记通知已读
     */
    class ReadNotificationReqArgs extends BaseRequestCompleteArguments {
        /**
         * Several ids travel in one string under "tip_ids", not as a JSON array.
         */
        @Expose
        @SerializedName("tip_ids")
        @Since(1.0)
        public String tipIds;
    }

    /**
     * 处理通知
     */
    class OperateNotificationReqArgs extends BaseRequestCompleteArguments {
        /**
         * Identifies one notification and the status value to apply to it.
         */
        @Expose
        @SerializedName("tip_id")
        @Since(1.0)
        public String tipId;

        @Expose
        @SerializedName("status")
        @Since(1.0)
        public String status;
    }

    /**
     * 查看消息
     */
    class LookMessageRequestArguments extends BaseRequestCompleteArguments {
        /**
         * The Java field is messageId, but the JSON key is "id".
         */
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String messageId;


    }

    @POST("doctor/get-tips")
    Observable<NotificationListResponse> getTips(@Body NotificationListReqArgs content);

    /**
     * The reply is parsed as a NotificationListResponse, the same type that getTips returns.
     */
    @POST("home/read-tips")
    Observable<NotificationListResponse> readTips(@Body ReadNotificationReqArgs content);

    /**
     * Unlike getTips and readTips, the reply here is a NotificationOperateResponse.
     */
    @POST("doctor/operate-tips")
    Observable<NotificationOperateResponse> operateTips(@Body OperateNotificationReqArgs content);

}
