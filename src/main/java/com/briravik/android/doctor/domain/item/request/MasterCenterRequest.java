/*
 * Retrofit call listing the sites of a study, filtered by id, code, name or search text, with an
 * expand list and perPage set in the constructor.
 */
package com.briravik.android.doctor.domain.item.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.item.response.MasterCenterResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface MasterCenterRequest {
    class MasterCenterArgs extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
        @Expose
        @SerializedName("code")
        @Since(1.0)
        public String code;
        @Expose
        @SerializedName("name")
        @Since(1.0)
        public String name;
        /**
         * Search text sent under "q".
         */
        @Expose
        @SerializedName("q")
        @Since(1.0)
        public String query;
        /**
         * A comma-separated expand list sent as one string.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "pi,status,is_joined,followUpPrem";

        /**
         * Overrides the inherited perPage with "-1" on every new instance; callers may change it
         * afterward.
         */
        public MasterCenterArgs() {
            perPage = "-1";
        }
    }

    /**
     * Posts the site filter and returns the site list.
     */
    @POST("site/list2")
    Observable<MasterCenterResponse> getMasterCenter(@Body MasterCenterArgs args);
}
