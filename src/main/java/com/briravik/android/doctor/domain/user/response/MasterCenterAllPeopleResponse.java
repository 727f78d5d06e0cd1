/*
 * Gson model for a response whose "data" is a JSON array of people, each with id, name, role and
 * mobile as strings.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

/**
 * 获取随访名单数据
 */
public class MasterCenterAllPeopleResponse extends BaseResponse
{
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public List<MasterCenterAllPeopleData> data;
    
    /**
     * Fails both when data is missing and when it is an empty array, so an empty list of people is
     * reported as unsuccessful.
     */
    @Override
    public boolean isSuccessful()
    {
        return data != null && data.size() > 0;
    }
    
    public static class MasterCenterAllPeopleData
    {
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
    
        @Expose
        @SerializedName("mobile")
        @Since(1.0)
        public String mobile;
    }
}
