/*
 * Carries the JSON body of a patient list request: mode defaults to 0 and owner_id to "me", and
 * Gson writes each field under its SerializedName key.
 */
package com.briravik.android.doctor.domain.home.notes.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;

public interface FollowUpNotesPatientListRequest {
    class FollowUpNotesPatientListRequestArgs extends BaseRequestCompleteArguments{
        @Expose @SerializedName("mode") @Since(1.0) public int mode = 0;
        @Expose @SerializedName("owner_id") @Since(1.0) public String ownerId = "me";
    }
}
