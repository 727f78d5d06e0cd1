/*
 * Gson model for a site's user list, where data is a bare JSON array of entries with id, name and
 * role strings. isSuccessful requires at least one entry, so an empty array counts as failure.
 */
package com.briravik.android.doctor.domain.home.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class SiteUsersResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public List<SiteUsersItem> data;

    @Override public boolean isSuccessful() {
        return data != null && data.size() > 0;
    }


    public static class SiteUsersItem {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
        @Expose
        @SerializedName("name")
        @Since(1.0)
        public String name;
        @Expose
        @SerializedName("role")
        @Since(1.0)
        public String role;
    }
}
