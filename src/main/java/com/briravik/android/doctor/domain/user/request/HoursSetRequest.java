/*
 * Declares the call that saves the current user's consulting hours for a given month.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.HoursSetResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 设置当前用户的出诊时间
 */

public interface HoursSetRequest {

    @POST("my/set-consulting-hours")
    Observable<HoursSetResponse> setConsultingHours(@Body HoursSetRequestArgs hoursSetRequestArgs);

    class HoursSetRequestArgs extends BaseRequestCompleteArguments {

        /**
         * Both values are plain strings with no default. Under Gson's default settings an unset
         * value is dropped from the body rather than sent as empty, unlike consultingMonth in
         * CreateAddTipsArgs, which defaults to "".
         */
        @Since(1.0)
        @SerializedName("consulting_hours")
        @Expose()
        public String consultingHours;
        @Since(1.0)
        @SerializedName("consulting_month")
        @Expose()
        public String consultingMonth;
    }
}
