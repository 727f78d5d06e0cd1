/*
 * Fetches a subject's follow-up plans and updates a visit's follow state, each through a POST
 * whose JSON body is one of the two argument classes below. The plan query body can be copied
 * while keeping its own type.
 */
package com.briravik.android.doctor.domain.patient.request.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFollowUpResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PatientFollowUpRequest {

    @POST("subject/subject-plans")
    Observable<PatientFollowUpResponse> getFollowUpPlans(@Body PatientFollowUpRequestArguments arguments);

    @POST("subject-visit/update-follow-state")
    Observable<OkResponse> updateFollowState(@Body CompletedVisitReqArgs arguments);

    /**
     * Only the visit id is sent, under the key "id".
     */
    class CompletedVisitReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String visitId;
    }

    /**
     * copy, copyTyped and clone all lead to duplicate, which casts the base class's copyTyped
     * result, so the base copy must yield this runtime type.
     */
    class PatientFollowUpRequestArguments extends BaseRequestCompleteArguments implements Cloneable{

        /**
         * 病例ID
         */
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String subjectId;

        /**
         * 计划的默认为1
         */
        @Since(1.0)
        @Expose
        @SerializedName(value = "planned")
        public String plannedFlag = "1";

        @Override
        public PatientFollowUpRequestArguments copy() {
            return duplicate();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return duplicate();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Does not go through Object.clone; Cloneable only marks the type, and the copy comes
            // from the base class's copyTyped.
            return duplicate();
        }

        public PatientFollowUpRequestArguments duplicate() {
            return (PatientFollowUpRequestArguments) super.copyTyped();
        }
    }
}
