/*
 * Retrofit endpoint that POSTs sign-up fields to "secure/signup" as a JSON body and emits the
 * parsed RegisterResponse through an RxJava Observable. The caller fills the public fields of
 * RegisterRequestArgs before subscribing.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.RegisterResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterRequest
{
    @POST("secure/signup")
    Observable<RegisterResponse> register(@Body RegisterRequestArgs args);

    class RegisterRequestArgs extends BaseRequestCompleteArguments
    {
        @Expose
        @SerializedName("mobile")
        @Since(1.0)
        public String mobile;

        /**
         * Serialized under the JSON key "short", so the Java name and the wire name differ;
         * changing the annotation value changes what the server receives.
         */
        @Expose
        @SerializedName("short")
        @Since(1.0)
        public String shortName;
    
        @Expose
        @SerializedName("password")
        @Since(1.0)
        public String password;

        @Expose
        @SerializedName("rolename")
        @Since(1.0)
        public String roleName;
    
        /**
         * Preset to "doctor", so every registration sends this type unless a caller overwrites the
         * field.
         */
        @Expose
        @SerializedName("type")
        @Since(1.0)
        public String type = "doctor";
    }
}
