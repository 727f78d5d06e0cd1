/*
 * Holds the temporary storage credentials returned by getOssToken, read from capitalised keys. The
 * constructor pre-sets status, status code and message, so the object passes the base-class status
 * checks even when the reply carries none of those keys. Gson uses this no-argument constructor
 * and then overwrites only the keys that are present.
 */
package com.briravik.speech.domain.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;

public class OSSTokenResponse extends BaseResponse {
    @Expose
    @SerializedName("AccessKeySecret")
    @Since(1)
    public String accessKeySecret;
    @Expose
    @SerializedName("AccessKeyId")
    @Since(1)
    public String accessKeyId;
    @Expose
    @SerializedName("RequestId")
    @Since(1)
    public String requestId;
    @Expose
    @SerializedName("Expiration")
    @Since(1)
    public String expiration;
    @Expose
    @SerializedName("SecurityToken")
    @Since(1)
    public String token;

    public OSSTokenResponse(){
        setStatus(200);
        setStatus_code(200);
        setMessage("true");
    }

    @Override
    public boolean hasData() {
        // Reports data whether or not any credential field was filled.
        return true;
    }
}
