/*
 * Describes the follow-up visit task query: a Retrofit POST to home/visit-task whose JSON body is
 * built from HomeFollowUpRequestArguments and whose reply arrives as an RxJava Observable of
 * HomeFollowUpResponse. The arguments extend the shared complete-arguments base. Every copy route
 * (shallowCopy, copyTyped, clone) funnels into copy, so callers get the same typed copy whichever
 * one they use.
 */
package com.briravik.android.doctor.domain.home.follow_up.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface HomeFollowUpRequest {

    @POST("home/visit-task")
    Observable<HomeFollowUpResponse> fetchVisitTasks(@Body HomeFollowUpRequestArguments arguments);

    class HomeFollowUpRequestArguments extends BaseRequestCompleteArguments implements Cloneable {

        @Expose
        @SerializedName("start_at")
        @Since(1.0)
        public String startAt;

        @Expose
        @SerializedName("end_at")
        @Since(1.0)
        public String endAt;

        @Expose
        @SerializedName("state ")
        @Since(1.0)
        public String state;

        @Expose
        @SerializedName("status")
        @Since(1.0)
        public String status;

        @Expose
        @SerializedName("follow_state")
        @Since(1.0)
        public String followState;

        @Expose
        @SerializedName("is_appointment")
        @Since(1.0)
        public String isAppointment;

        /**
         * Sent with this value unless a caller overwrites it, so each query asks for subject, plan
         * and remarks by default. The planned default below works the same way.
         */
        @Expose
        @SerializedName("expand")
        @Since(1.0)
        public String expand = "subject,plan,remarks";

        @Expose
        @SerializedName("planned")
        @Since(1.0)
        public String planned = "1";

        @Expose
        @SerializedName("date")
        @Since(1.0)
        public String date;

        @Expose
        @SerializedName("q")
        @Since(1.0)
        public String query;

        @Expose
        @SerializedName("plan_id")
        @Since(1.0)
        public String planId;

        @Expose
        @SerializedName("plan_name")
        @Since(1.0)
        public String planName;


        @Override
        public BaseRequestArguments shallowCopy() {
            return copy();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * Calls super.copyTyped explicitly because this class's own copyTyped calls copy, so an
         * unqualified call would recurse forever. The cast assumes the base method returns an
         * instance of this class.
         */
        public HomeFollowUpRequestArguments copy() {
            return (HomeFollowUpRequestArguments) super.copyTyped();
        }
    }
}
