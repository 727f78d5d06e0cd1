/*
 * Groups three calls on a doctor's phone numbers: list, add and delete, each with its own body
 * class that carries the doctor's uid. Listing returns DoctorPhoneListResponse, adding returns
 * AddDoctorPhoneResponse, and deleting returns a generic OkResponse.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.user.response.AddDoctorPhoneResponse;
import com.briravik.android.doctor.domain.user.response.DoctorPhoneListResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 业务接口-Phone操作集合
 */

public interface DoctorPhoneRequest {

    @POST("doctor/doctor-phones")
    Observable<DoctorPhoneListResponse> listPhones(@Body DoctorPhoneListReqArgs phoneListReqArgs);

    @POST("doctor/add-phone")
    Observable<AddDoctorPhoneResponse> addPhone(@Body AddDoctorPhoneReqArgs addPhoneReqArgs);

    @POST("doctor/del-phone")
    Observable<OkResponse> deletePhone(@Body DelDoctorPhoneReqArgs delPhoneReqArgs);

    class DoctorPhoneListReqArgs extends BaseRequestCompleteArguments {

        @Since(1.0)
        @SerializedName("uid")
        @Expose()
        public String uid;
    }

    class AddDoctorPhoneReqArgs extends BaseRequestCompleteArguments {

        @Since(1.0)
        @SerializedName("uid")
        @Expose()
        public String uid;
        @Since(1.0)
        @SerializedName("phone")
        @Expose()
        public String phone;
        /**
         * A single string under the key "tags", even though the Java and JSON names are plural. If
         * several tags are needed, they must be packed into this one string.
         */
        @Since(1.0)
        @SerializedName("tags")
        @Expose()
        public String tags;
    }

    class DelDoctorPhoneReqArgs extends BaseRequestCompleteArguments {

        @Since(1.0)
        @SerializedName("uid")
        @Expose()
        public String uid;
        /**
         * Identifies the phone by the id the server assigned to it, not by the number, so the
         * caller needs that id before deleting.
         */
        @Since(1.0)
        @SerializedName("phone_id")
        @Expose()
        public String phoneId;
    }
}
