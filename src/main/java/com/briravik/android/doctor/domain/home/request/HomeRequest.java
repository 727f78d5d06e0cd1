/*
 * Declares Retrofit POST endpoints for the home screen: each method takes one nested argument
 * object that Gson writes as the JSON request body and returns an RxJava 1 Observable of the
 * parsed response. The argument classes extend BaseRequestCompleteArguments and add fields marked
 * @Expose, @SerializedName and @Since(1.0). @SerializedName gives each field's JSON key. @Expose
 * and @Since filter fields only when the Gson instance is built with the matching exclusion or
 * version settings. Several classes route shallowCopy, copyTyped and clone through copySelf, so a
 * copy keeps its concrete subclass type and its extra fields.
 */
package com.briravik.android.doctor.domain.home.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.home.response.ActionStatisticalDataResponse;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.domain.home.response.HomeResponse;
import com.briravik.android.doctor.domain.home.response.LineDataResponse;
import com.briravik.android.doctor.domain.home.response.NotifyCountResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * {@link HomeRequest}
 * <请求处理>
 */

public interface HomeRequest {

    // 获取首页Tab数据
    class HomePromotionsReqArgs extends BaseRequestCompleteArguments {
        /**
         * Overridden so a shallow copy is the same typed copy that copyTyped returns.
         */
        @Override
        public BaseRequestArguments shallowCopy() {
            return copySelf();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return copySelf();
        }

        /**
         * The declared checked exception is never raised here, because copySelf throws none.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copySelf();
        }

        /**
         * Must call super.copyTyped(); calling copyTyped() would re-enter this override and
         * recurse without end. The cast succeeds only if the base copy returns an instance of this
         * subclass.
         */
        public HomePromotionsReqArgs copySelf() {
            return (HomePromotionsReqArgs) super.copyTyped();
        }
    }

    /**
     * The path is relative to the Retrofit base URL. The body holds only the fields inherited from
     * the base class.
     */
    @POST("home/promotions")
    Observable<HomeResponse> getHomePromotions(@Body HomePromotionsReqArgs content);

    /**
     * Has no copy overrides, so copying uses the base class implementation.
     */
    class SiteUserReqArgs extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("roles")
        @Since(1.0)
        public String roles;

    }

    // 获取通知Tab数据
    class HomeNotifyReqArgs extends BaseRequestCompleteArguments {

        /**
         * Under Gson's default settings, fields left null are left out of the JSON body, so unset
         * filters are not sent.
         */
        @Expose
        @SerializedName("start_at")
        @Since(1.0)
        public String startAt;

        @Expose
        @SerializedName("end_at")
        @Since(1.0)
        public String endAt;

        /**
         * The default "-1" is sent on every request unless the caller overwrites it.
         */
        @Expose
        @SerializedName("is_appointment")
        @Since(1.0)
        public String isAppointment = "-1";

        @Expose
        @SerializedName("plan_id")
        @Since(1.0)
        public String planId;

        @Expose
        @SerializedName("crc_id")
        @Since(1.0)
        public String crcId;

        /**
         * Preset to "out_of_window", so this filter is applied unless the caller changes or nulls
         * it.
         */
        @Expose
        @SerializedName("follow_state")
        @Since(1.0)
        public String followState = "out_of_window";

        /**
         * The Java name differs from the wire key; the server receives this value as "q".
         */
        @Expose
        @SerializedName("q")
        @Since(1.0)
        public String query;

        @Expose
        @SerializedName("owner_id")
        @Since(1.0)
        public String ownerId;

        /**
         * Same copy pattern as HomePromotionsReqArgs: all three copy methods return copySelf's
         * result.
         */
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

        public HomeNotifyReqArgs copySelf() {
            return (HomeNotifyReqArgs) super.copyTyped();
        }
    }

    // 获取操作日志统计数据
    class ActionStatisticalDataReqArgs extends BaseRequestCompleteArguments {
        /**
         * Defaults to "day" here, while LineDataReqArgs defaults the same key to "month".
         */
        @Expose
        @SerializedName("grain")
        @Since(1.0)
        public String grain = "day";
    }

    @POST("home/notify")
    Observable<NotifyCountResponse> getHomeNotify(@Body HomeNotifyReqArgs content);

    @POST("operation-log/statistics")
    Observable<ActionStatisticalDataResponse> getActionStatistics(@Body ActionStatisticalDataReqArgs content);

    // 首页入组统计
    class LineDataReqArgs extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("grain")
        @Since(1.0)
        public String grain = "month";
    }

    /**
     * Sends grain="month" unless the caller sets another value.
     */
    @POST("study/enroll-stats")
    Observable<LineDataResponse> getLineData(@Body LineDataReqArgs content);

    // 首页受试者列表
    class HomePatientListReqArgs extends BaseRequestCompleteArguments {

        /**
         * An empty string, unlike null, is still written to the body, so begin_code and end_code
         * are always present.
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
         * A single comma-separated string that requests these extra fields on each subject. Adding
         * a field means appending to this string.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "follow,is_bind_wx,full_code,out_of_window_visit,on_going_visit,is_belong_me,is_can_choose,ext_phones,follow_visit_msg,can_migration";

        @Expose
        @SerializedName("start_at")
        @Since(1.0)
        public String startAt;

        @Expose
        @SerializedName("end_at")
        @Since(1.0)
        public String endAt;

        /**
         * Serialized as "q", as in HomeNotifyReqArgs.
         */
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
        @SerializedName("create_start_at")
        @Since(1.0)
        public String createStartAt;

        @Expose
        @SerializedName("create_end_at")
        @Since(1.0)
        public String createEndAt;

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
        @SerializedName("fuzzy_matching")
        @Since(1.0)
        public String fuzzyMatching;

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

        @Expose
        @SerializedName("visit_follow_state")
        @Since(1.0)
        public String visitFollowState;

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
         * Uses super.copyTyped() for the same recursion reason as the other copySelf methods.
         */
        public HomePatientListReqArgs copySelf() {
            return (HomePatientListReqArgs) super.copyTyped();
        }

    }

    /**
     * The same path is used by NeedFinishFormsRequest, which sends a different argument set and a
     * different expand list.
     */
    @POST("subject/list4")
    Observable<HomePatientListResponse> getHomePatientList(@Body HomePatientListReqArgs content);
}
