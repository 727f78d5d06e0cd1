/*
 * Declares the Retrofit endpoints for the site-manager screen: loading its home data, listing the
 * site's users and reassigning subjects to a manager. Each call sends a Gson-serialized argument
 * object as the POST body and returns an RxJava 1 Observable. Only the doctor-list arguments
 * override the copy methods; the other argument classes use the base class copy behaviour.
 */
package com.briravik.android.doctor.domain.home.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.home.response.MasterCenterManagerDoctorListResponse;
import com.briravik.android.doctor.domain.home.response.MasterCenterManagerResponse;
import com.briravik.android.doctor.domain.other.response.CountResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MasterCenterManagerRequest {

    // 主任中心主界面
    class MasterCenterHomeDataReqArgs extends BaseRequestCompleteArguments {

    }
    /**
     * Carries one target manager id and the subject ids to move to that manager.
     */
    class UpdatePatientManagerReqArgs extends BaseRequestCompleteArguments {

        @Expose
        @SerializedName("manage_id")
        @Since(1.0)
        public String manageId;

        /**
         * Written as a JSON array under the literal key "subjectIds[]", brackets included. A null
         * array is dropped under Gson's default settings.
         */
        @Expose
        @SerializedName("subjectIds[]")
        @Since(1.0)
        public String[] subjectIds;
    }
    /**
     * The body has no fields beyond those in the base class.
     */
    @POST("home/site-manage")
    Observable<MasterCenterManagerResponse> getSiteManage(@Body MasterCenterHomeDataReqArgs content);

    // 主任中心与团队医生界面
    class MasterCenterDoctorListDataReqArgs extends BaseRequestCompleteArguments {
        @Override
        public BaseRequestArguments shallowCopy() {
            return copySelf();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return copySelf();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copySelf();
        }

        /**
         * Calls super.copyTyped() so that it does not recurse into the copyTyped override above.
         */
        public MasterCenterDoctorListDataReqArgs copySelf() {
            return (MasterCenterDoctorListDataReqArgs) super.copyTyped();
        }
    }
    @POST("home/site-user-list")
    Observable<MasterCenterManagerDoctorListResponse> getSiteUserList(@Body MasterCenterDoctorListDataReqArgs content);

    /**
     * The reply is parsed as a CountResponse, not as a manager-specific type.
     */
    @POST("home/update-subject-manage")
    Observable<CountResponse> updateSubjectManage(@Body UpdatePatientManagerReqArgs content);
}
