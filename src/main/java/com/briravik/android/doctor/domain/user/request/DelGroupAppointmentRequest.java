/*
 * Declares the call that deletes a group appointment by its id; it is the group counterpart of
 * subject-appointment/delete.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.DelGroupAppointmentResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe: 删除分组预约
 */

public interface DelGroupAppointmentRequest {

    @POST("subject-group-appointment/delete")
    Observable<DelGroupAppointmentResponse> deleteGroupAppointment(@Body DelGroupAppointmentArgs delGroupAppointmentArgs);

    class DelGroupAppointmentArgs extends BaseRequestCompleteArguments {

        /**
         * The JSON key is plain "id", as in the single-appointment delete, so the two body classes
         * serialize the same way and only the path tells them apart.
         */
        @Since(1.0)
        @SerializedName("id")
        @Expose()
        public String groupAppointmentId;
    }
}
