/*
 * Declares one Retrofit endpoint that fetches study roles, posting a Gson-serialized argument
 * object and returning an RxJava 1 Observable.
 */
package com.briravik.android.doctor.domain.home.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.home.response.RoleResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * {@link RoleRequest}
 * <请求处理>
 */

public interface RoleRequest {
    //获取研究角色
    class RoleReqArgs extends BaseRequestCompleteArguments {
        /**
         * The preset "1" is sent unless the caller replaces it.
         */
        @Expose
        @SerializedName("response_type")
        @Since(1.0)
        public String responseType = "1";
    }

    @POST("study/study-roles")
    Observable<RoleResponse> getStudyRoles(@Body RoleReqArgs args);
}
