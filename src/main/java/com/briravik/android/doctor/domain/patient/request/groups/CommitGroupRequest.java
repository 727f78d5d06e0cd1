/*
 * Declares two Retrofit POST calls that create or update a named group. Both send the same
 * argument object as a JSON body and return an RxJava Observable of the commit response, with the
 * group id and name under the keys "id" and "name".
 */
package com.briravik.android.doctor.domain.patient.request.groups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.patient.response.CommitPatientGroupResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface CommitGroupRequest {

    @POST("subject-group-name/create")
    Observable<CommitPatientGroupResponse> createGroup(@Body CommitGroupArguments arguments);

    @POST("subject-group-name/update")
    Observable<CommitPatientGroupResponse> updateGroup(@Body CommitGroupArguments arguments);

    /**
     * One body type serves both create and update, so any change to these fields affects both
     * calls.
     */
    class CommitGroupArguments extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String groupId;

        @Since(1.0)
        @Expose
        @SerializedName(value = "name")
        public String name;
    }
}
