/*
 * Parses a reply whose "data" object is read as a map of string keys to string values, and counts
 * it as successful only when that map holds at least one entry.
 */
package com.briravik.android.doctor.domain.item.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.Map;

public class ItemPermissionResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public Map<String, String> permissions;

    @Override
    public boolean isSuccessful() {
        return this.permissions != null && this.permissions.size() > 0;
    }
}
