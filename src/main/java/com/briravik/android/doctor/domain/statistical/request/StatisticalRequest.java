/*
 * Declares the three POST calls of the statistics feature. Each call sends one request-body class
 * and gets its parsed reply through an RxJava Observable that Retrofit builds from this interface.
 * The nested body classes add plan, site, ordering and paging filters to the fields of their
 * shared base class. Each of them sends its shallowCopy, copyTyped and clone overrides to a single
 * typedCopy method, so all three copy paths return the same kind of object.
 */
package com.briravik.android.doctor.domain.statistical.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.statistical.response.ItemStatisticalResponse;
import com.briravik.android.doctor.domain.statistical.response.MasterCenterStatisticalResponse;
import com.briravik.android.doctor.domain.statistical.response.StatisticalHomeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 数据统计接口
 */

public interface StatisticalRequest {

    /**
     * Returns the per-site rows together with an overall summary. The path is resolved against the
     * Retrofit base URL.
     */
    @POST("follow/stats")
    Observable<ItemStatisticalResponse> fetchStatistics(@Body StatisticalItemReqArgs statisticalItemReqArgs);

    @POST("follow/stats/ranking")
    Observable<StatisticalHomeResponse> fetchRanking(@Body StatisticalHomeReqArgs statisticalHomeReqArgs);

    @POST("follow/stats/site-stats")
    Observable<MasterCenterStatisticalResponse> fetchSiteStats(@Body McsReqArgs mcsReqArgs);

    /**
     * Body for the follow/stats call. plan and site have no default, so they stay null until a
     * caller sets them.
     */
    class StatisticalItemReqArgs extends BaseRequestCompleteArguments implements Cloneable {
        @Since(1.0)
        @SerializedName("plan")
        @Expose()
        public String plan;
        @Since(1.0)
        @SerializedName("site")
        @Expose()
        public String site;
        /**
         * Defaults to "visit_comp_rate", which is the same JSON key as visitCompRate in
         * ItemStatisticalResponse; if one changes, the other must change with it.
         */
        @Since(1.0)
        @SerializedName("orderby")
        @Expose()
        public String orderBy = "visit_comp_rate";
        @Since(1.0)
        @SerializedName("sort")
        @Expose()
        public String sort = "0";

        @Override
        public BaseRequestArguments shallowCopy() {
            return typedCopy();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return typedCopy();
        }

        /**
         * typedCopy declares no checked exception, so this clone cannot throw the declared
         * CloneNotSupportedException; the declaration only matches the Object.clone signature.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return typedCopy();
        }

        /**
         * Calls the base copyTyped through super, which skips this class's own copyTyped override
         * and so does not loop back here. The cast throws ClassCastException if the base copy is
         * not an instance of this class.
         */
        public StatisticalItemReqArgs typedCopy() {
            return (StatisticalItemReqArgs) super.copyTyped();
        }
    }

    class StatisticalHomeReqArgs extends BaseRequestCompleteArguments implements Cloneable {
        @Since(1.0)
        @SerializedName("plan")
        @Expose()
        public String plan;
        @Since(1.0)
        @SerializedName("paging")
        @Expose()
        public String paging = "1";
        @Since(1.0)
        @SerializedName("site")
        @Expose()
        public String site;
        @Since(1.0)
        @SerializedName("orderby")
        @Expose()
        public String orderBy = "subjects";
        @Since(1.0)
        @SerializedName("sort")
        @Expose()
        public String sort = "0";

        @Override
        public BaseRequestArguments shallowCopy() {
            return typedCopy();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return typedCopy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return typedCopy();
        }

        public StatisticalHomeReqArgs typedCopy() {
            return (StatisticalHomeReqArgs) super.copyTyped();
        }
    }

    class McsReqArgs extends BaseRequestCompleteArguments implements Cloneable {
        @Since(1.0)
        @SerializedName("plan_id")
        @Expose()
        public String planId;
        @Since(1.0)
        @SerializedName("planned")
        @Expose()
        public String planned;

        @Override
        public BaseRequestArguments shallowCopy() {
            return typedCopy();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return typedCopy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return typedCopy();
        }

        public McsReqArgs typedCopy() {
            return (McsReqArgs) super.copyTyped();
        }
    }
}
