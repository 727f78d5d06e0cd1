/*
 * Retrofit calls for applying to create a study and for reading one application's details.
 * Defaults in the argument classes are sent unless the caller overwrites them.
 */
package com.briravik.android.doctor.domain.item.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.item.response.ItemCreateResponse;
import com.briravik.android.doctor.domain.item.response.ItemCreatedHistoryInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ItemCreateRequest {
    //项目创建
    class ItemCreateRequestArguments extends BaseRequestCompleteArguments {
        /**
         * Identifies the application.
         */
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
        @Expose
        @SerializedName("study_name")
        @Since(1.0)
        public String studyName;
        @Expose
        @SerializedName("name")
        @Since(1.0)
        public String name;
        @Expose
        @SerializedName("mobile")
        @Since(1.0)
        public String mobile;
        @Expose
        @SerializedName("remark")
        @Since(1.0)
        public String remark;
        /**
         * The JSON key is spelled organizantion and differs from the field name; the server
         * receives that exact key.
         */
        @Expose
        @SerializedName("organizantion")
        @Since(1.0)
        public String organization;
        /**
         * Sent as "0" unless set before the call.
         */
        @Expose
        @SerializedName("type")
        @Since(1.0)
        public String type = "0";
    }

    /**
     * Submits the creation application.
     */
    @POST("study/study-apply")
    Observable<ItemCreateResponse> createItem(@Body ItemCreateRequestArguments reqArgs);

    //创建项目记录详情
    class ItemCreatedHistoryInfoReqArgs extends BaseRequestCompleteArguments {
        /**
         * Id of the application to read back.
         */
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
        /**
         * A comma-separated list sent as one string; editing it changes which expand keys the
         * server is asked for.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "name,mobile,role,remark,created_by,reason";
    }

    /**
     * Fetches one creation application's details.
     */
    @POST("study/study-apply-info")
    Observable<ItemCreatedHistoryInfoResponse> getCreatedHistoryInfo(@Body ItemCreatedHistoryInfoReqArgs reqArgs);
}
