/*
 * Adds download details to BaseResponse, each read by Gson under the key named in its
 * @SerializedName: download URL, versionCode and versionName, md5, filename, size, description,
 * canCancel and forceNotify.
 */
package com.briravik.android.doctor.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

public class UpdateResponse extends BaseResponse {
    @Expose
    @SerializedName(value = "downloadUrl")
    @Since(value = 1)
    public String downloadUrl;

    @Expose
    @SerializedName(value = "versionCode")
    @Since(value = 1)
    public int versionCode;

    @Expose
    @SerializedName(value = "versionName")
    @Since(value = 1)
    public String versionName;

    @Expose
    @SerializedName(value = "md5")
    @Since(value = 1)
    public String md5;

    @Expose
    @SerializedName(value = "filename")
    @Since(value = 1)
    public String filename;

    /**
     * Kept as a string, and stays "0" when the reply omits it.
     */
    @Expose
    @SerializedName(value = "size")
    @Since(value = 1)
    public String size = "0";

    @Expose
    @SerializedName(value = "description")
    @Since(value = 1)
    public String description;

    @Expose
    @SerializedName(value = "canCancel")
    @Since(value = 1)
    public boolean canCancel;

    @Expose
    @SerializedName(value = "forceNotify")
    @Since(value = 1)
    public int forceNotify;


    /**
     * Always true, whatever status or code was received.
     */
    @Override
    public boolean isSuccessful() {
        return true;
    }
}
