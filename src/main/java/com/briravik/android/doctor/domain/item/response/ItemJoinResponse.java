/*
 * Models the reply to a join request; its data gives the new record's id, state, study and site
 * names and creation time.
 */
package com.briravik.android.doctor.domain.item.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class ItemJoinResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public ItemJoinData data;

    @Override
    public boolean isSuccessful() {
        // Returns true whatever the reply holds, so a missing data object still counts as success;
        // readers of data must check it for null.
        return true;
    }

    public static class ItemJoinData {

        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;

        @Expose
        @SerializedName("state")
        @Since(1.0)
        public String state;

        @Expose
        @SerializedName("study_name")
        @Since(1.0)
        public String studyName;

        @Expose
        @SerializedName("site_name")
        @Since(1.0)
        public String siteName;

        @Expose
        @SerializedName("created_at")
        @Since(1.0)
        public String createdAt;

    }

}
