/*
 * Declares one Retrofit endpoint that lists subjects with unfinished forms for the home screen. It
 * posts the same path as the home patient list, but with a different expand set and extra filters.
 * The argument class is serialized by Gson from its @Expose/@SerializedName fields, and its three
 * copy methods all return copySelf, which casts the base class's typed copy to this subclass so
 * the filters survive copying.
 */
package com.briravik.android.doctor.domain.home.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.home.response.NeedFinishFormsPatientListResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * {@link NeedFinishFormsRequest}
 * <请求处理>
 */

public interface NeedFinishFormsRequest {

    // 首页未结束表单列表
    class NeedFinishFormsPatientListReqArgs extends BaseRequestCompleteArguments {

        /**
         * Empty-string defaults are always serialized, so these code bounds are present even when
         * the caller does not set them.
         */
        @Expose
        @SerializedName("begin_code")
        @Since(1.0)
        public String beginCode = "";

        @Expose
        @SerializedName("end_code")
        @Since(1.0)
        public String endCode = "";

        /**
         * Unlike the home list, this asks for visits, crc and researcher data and leaves out
         * visit-state fields such as out_of_window_visit.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "full_code,visits,is_belong_me,is_can_choose,ext_phones,follow_visit_msg,follow,crc,researcher";

        @Expose
        @SerializedName("start_at")
        @Since(1.0)
        public String startAt;

        @Expose
        @SerializedName("end_at")
        @Since(1.0)
        public String endAt;

        @Expose
        @SerializedName("q")
        @Since(1.0)
        public String query;

        @Expose
        @SerializedName("order")
        @Since(1.0)
        public String order;

        @Expose
        @SerializedName("plan_id")
        @Since(1.0)
        public String planId;

        @Expose
        @SerializedName("follow_key")
        @Since(1.0)
        public String followKey;

        @Expose
        @SerializedName("follow_state")
        @Since(1.0)
        public String followState;

        @Expose
        @SerializedName("owner_id")
        @Since(1.0)
        public String ownerId;

        @Expose
        @SerializedName("crc_id")
        @Since(1.0)
        public String crcId;

        @Expose
        @SerializedName("start_limit")
        @Since(1.0)
        public String startLimit;

        @Expose
        @SerializedName("end_limit")
        @Since(1.0)
        public String endLimit;

        /**
         * The key uses a hyphen, unlike the snake_case keys around it, so it must stay exactly as
         * written to match the server.
         */
        @Expose
        @SerializedName("enroll-status")
        @Since(1.0)
        public String enrollStatus;

        /**
         * The key is camelCase on the wire; renaming the Java field does not change it, but
         * editing the annotation does.
         */
        @Expose
        @SerializedName("responseState")
        @Since(1.0)
        public String responseState;

        /**
         * A primitive int cannot be null, so mode is always sent and defaults to 0 when not set.
         */
        @Expose
        @SerializedName("mode")
        @Since(1.0)
        public int mode;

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
         * Uses super.copyTyped() because this class's own copyTyped delegates back here.
         */
        public NeedFinishFormsPatientListReqArgs copySelf() {
            return (NeedFinishFormsPatientListReqArgs) super.copyTyped();
        }

    }

    /**
     * Shares the path with HomeRequest.getHomePatientList; the arguments and response type decide
     * which view the result feeds.
     */
    @POST("subject/list4")
    Observable<NeedFinishFormsPatientListResponse> getNeedFinishFormsPatientList(@Body NeedFinishFormsPatientListReqArgs content);
}
