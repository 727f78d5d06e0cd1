/*
 * Parses the reply to creating a plan, where data holds only the new plan's id.
 */
package com.briravik.android.doctor.domain.plan.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class PlanCreateResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public CreatePlanData data;

    @Override
    public boolean isSuccessful() {
        // Success is reported even when data or its id is null, so callers must check data
        // themselves.
        return true;
    }

    public static class CreatePlanData {

        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
    }
}
