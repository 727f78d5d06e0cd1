/*
 * Declares a Retrofit POST that lists notes for one subject. Its body holds the subject id and a
 * fixed expand value, and all of its copy methods route to one typed copy.
 */
package com.briravik.android.doctor.domain.home.notes.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.home.notes.reponse.FollowUpNotesResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface FollowUpNotesRequest {

    class FollowUpNotesRequestArgs extends BaseRequestCompleteArguments implements Cloneable{
        @Expose @SerializedName("subject_id") @Since(1.0) public String subjectId;
        @Expose @SerializedName("expand") @Since(1.0) public final String expand = "subject,site";

        @Override
        public BaseRequestCompleteArguments copyTyped(){
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        @Override
        public FollowUpNotesRequestArgs copy(){
            // Calls the superclass copyTyped directly, because this class's own copyTyped calls
            // copy, and calling it here would recurse without end.
            return (FollowUpNotesRequestArgs) super.copyTyped();
        }
    }

    @POST("subject-note/list-all") Observable<FollowUpNotesResponse> listAll(@Body FollowUpNotesRequestArgs followUpNotesRequestArgs);
}
