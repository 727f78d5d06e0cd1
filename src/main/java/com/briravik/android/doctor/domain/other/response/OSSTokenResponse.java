/*
 * Maps a flat token reply whose capitalized keys sit at the top level rather than under "data".
 * The constructor presets status 200, fallback code 200 and success "true" on the BaseResponse.
 * isSuccessful always answers true, whichever fields arrive.
 */
package com.briravik.android.doctor.domain.other.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class OSSTokenResponse extends BaseResponse {

    @Expose
    @SerializedName("SecurityToken")
    @Since(1)
    public String securityToken;

    @Expose
    @SerializedName("AccessKeyId")
    @Since(1)
    public String accessKeyId;

    @Expose
    @SerializedName("RequestId")
    @Since(1)
    public String requestId;

    @Expose
    @SerializedName("AccessKeySecret")
    @Since(1)
    public String accessKeySecret;

    @Expose
    @SerializedName("Expiration")
    @Since(1)
    public String expiration;

    public OSSTokenResponse() {
        setStatus(200);
        setFallbackCode(200);
        setSuccess("true");
    }

    @Override
    public boolean isSuccessful() {
        return true;
    }
}
