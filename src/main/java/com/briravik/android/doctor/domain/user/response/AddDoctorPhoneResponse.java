/*
 * Gson model for a response whose "data" object holds one user's id, names, mobile and avatar,
 * plus a list of phone entries with id, phone and tags.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class AddDoctorPhoneResponse extends BaseResponse
{
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public AddDoctorPhoneData data;

    /**
     * Checks only that data arrived. Items, or any field inside data, may still be null, so
     * callers must check items before iterating.
     */
    @Override
    public boolean isSuccessful()
    {
        return data != null;
    }

    public static class AddDoctorPhoneData
    {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;

        @Expose
        @SerializedName("username")
        @Since(1.0)
        public String username;

        @Expose
        @SerializedName("realname")
        @Since(1.0)
        public String realname;

        @Expose
        @SerializedName("mobile")
        @Since(1.0)
        public String mobile;

        @Expose
        @SerializedName("avatar")
        @Since(1.0)
        public String avatar;

        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<AddDoctorPhoneItem> items;

        /**
         * Reads its labels from the key "tags", while DoctorPhoneListResponse items use "tag", so
         * the two item classes cannot be swapped for each other.
         */
        public static class AddDoctorPhoneItem
        {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;

            @Expose
            @SerializedName("phone")
            @Since(1.0)
            public String phone;

            @Expose
            @SerializedName("tags")
            @Since(1.0)
            public String tags;
        }
    }
}
