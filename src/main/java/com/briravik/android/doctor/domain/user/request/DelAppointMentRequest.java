/*
 * Declares the call that deletes one subject appointment by its id.
 */
package com.briravik.android.doctor.domain.user.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.user.response.DelAppointMentResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DelAppointMentRequest {

    @POST("subject-appointment/delete")
    Observable<DelAppointMentResponse> deleteAppointment(@Body DelAppointMentRequestArgs requestArgs);

    class DelAppointMentRequestArgs extends BaseRequestCompleteArguments {

        /**
         * Sent under the key "id". Pass the single appointment's id here; group appointments are
         * deleted through a separate path.
         */
        @Since(1.0)
        @SerializedName("id")
        @Expose()
        public String appointmentId;
    }
}
