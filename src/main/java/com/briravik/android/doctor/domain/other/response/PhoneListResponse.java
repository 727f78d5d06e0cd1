/*
 * Maps a reply whose "data" object holds a "phone" array of strings into PhoneList.phones. Success
 * only requires that "data" exists, so isSuccessful can return true while phones is still null or
 * empty.
 */
package com.briravik.android.doctor.domain.other.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

/**
 * 获取电话列表
 */
public class PhoneListResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1)
    public PhoneList data;

    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    public static class PhoneList {
        public PhoneList() {
        }

        @Expose
        @SerializedName("phone")
        @Since(1)
        public List<String> phones;
    }
}
