/*
 * Declares the call that fetches the members of a site, sending a roles value in the body.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.MasterCenterAllPeopleResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 主控中心所有项目成员
 */

public interface MasterCenterAllPeopleRequest {

    @POST("site/site-user")
    Observable<MasterCenterAllPeopleResponse> fetchSiteUsers(@Body MasterCenterAllPeopleReqArgs masterCenterAllPeopleReqArgs);

    class MasterCenterAllPeopleReqArgs extends BaseRequestCompleteArguments {
        @SerializedName("roles")
        @Expose
        public String roles;
    }
}
