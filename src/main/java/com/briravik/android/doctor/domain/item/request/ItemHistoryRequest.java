/*
 * Retrofit calls listing the user's join applications and creation applications, both taking the
 * same argument class.
 */
package com.briravik.android.doctor.domain.item.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.item.response.ItemCreatedHistoryResponse;
import com.briravik.android.doctor.domain.item.response.ItemJoinedHistoryResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ItemHistoryRequest {
    //历史记录
    class ItemHistoryReqArgs extends BaseRequestCompleteArguments {
        /**
         * The default expand list is shared by both list calls.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand  = "name,role,mobile,remark,reason,created_by";
    }

    /**
     * Lists the user's applications to join studies.
     */
    @POST("enroll/my-apply-list")
    Observable<ItemJoinedHistoryResponse> getJoinedHistory(@Body ItemHistoryReqArgs reqArgs);

    /**
     * Lists the user's applications to create studies.
     */
    @POST("study/study-apply-list")
    Observable<ItemCreatedHistoryResponse> getCreatedHistory(@Body ItemHistoryReqArgs reqArgs);
}
