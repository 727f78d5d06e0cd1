/*
 * Declares the call that saves a consulting notice for the current user, sending a title, content
 * and month.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.CreateAddTipsResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 设置当前用户的出诊提醒
 */

public interface CreateAddTipsRequest {

    @POST("my/set-consulting-notice")
    Observable<CreateAddTipsResponse> setConsultingNotice(@Body CreateAddTipsArgs createAddTipsArgs);

    class CreateAddTipsArgs extends BaseRequestCompleteArguments {

        @Since(1.0)
        @SerializedName("title")
        @Expose()
        public String title;
        @Since(1.0)
        @SerializedName("content")
        @Expose()
        public String content;
        /**
         * Defaults to an empty string, so this key is always sent even when no month is chosen.
         * Title and content, by contrast, are left out while null under Gson's default settings.
         */
        @Since(1.0)
        @SerializedName("consulting_month")
        @Expose()
        public String consultingMonth = "";
    }
}
