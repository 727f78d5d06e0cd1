/*
 * Retrofit calls for applying to join a study and for reading one join application. The default
 * role and ignore_site values go out with every request unless the caller overwrites them.
 */
package com.briravik.android.doctor.domain.item.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.item.response.ItemJoinResponse;
import com.briravik.android.doctor.domain.item.response.ItemJoinedHistoryInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ItemJoinRequest {
    //申请加入项目
    class ItemJoinRequestArguments extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
        /**
         * The study being joined, sent alongside the separate id field.
         */
        @Expose
        @SerializedName("study_id")
        @Since(1.0)
        public String studyId;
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
        /**
         * Sent as "researcher" unless set before the call.
         */
        @Expose
        @SerializedName("role")
        @Since(1.0)
        public String role = "researcher";
        @Expose
        @SerializedName("remark")
        @Since(1.0)
        public String remark;
        /**
         * Sent as the string "1" unless set before the call.
         */
        @Expose
        @SerializedName("ignore_site")
        @Since(1.0)
        public String ignoreSite = "1";
    }


    /**
     * Submits the join application.
     */
    @POST("enroll/apply-join-study")
    Observable<ItemJoinResponse> joinStudy(@Body ItemJoinRequestArguments reqArgs);

    //加入记录详情
    class ItemJoinInfoReqArgs extends BaseRequestCompleteArguments {
        /**
         * Id of the join application to read.
         */
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
        /**
         * A comma-separated expand list sent as one string.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "name,mobile,study,role,remark,reason";

    }

    /**
     * Fetches one join application's details.
     */
    @POST("enroll/apply-info")
    Observable<ItemJoinedHistoryInfoResponse> getJoinInfo(@Body ItemJoinInfoReqArgs reqArgs);
}
