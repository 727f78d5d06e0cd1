/*
 * Retrofit declaration of a POST to patient/phone_list whose JSON body carries full_code alongside
 * whatever the base arguments class serializes. The reply is parsed into PhoneListResponse and
 * delivered through an RxJava Observable.
 */
package com.briravik.android.doctor.domain.other.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.PhoneListResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PhoneListRequest {
    class PhoneListRequestArguments extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("full_code")
        @Since(1.0)
        public String fullCode;
    }

    @POST("patient/phone_list")
    Observable<PhoneListResponse> getPhoneList(@Body PhoneListRequestArguments args);
}
