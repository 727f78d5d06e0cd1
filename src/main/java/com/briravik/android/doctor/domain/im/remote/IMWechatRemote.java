/*
 * Gson model for a WeChat binding: the openid, its display name under "openid_name", and the
 * nickname.
 */
package com.briravik.android.doctor.domain.im.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

public class IMWechatRemote {
    @Expose
    @SerializedName("openid")
    @Since(1.0)
    public String openid;
    @Expose
    @SerializedName("openid_name")
    @Since(1.0)
    public String openidName;
    @Expose
    @SerializedName("nickname")
    @Since(1.0)
    public String nickname;
}
