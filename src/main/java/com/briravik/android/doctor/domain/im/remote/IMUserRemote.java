/*
 * Gson model for a chat user, with every field, age included, read as a string.
 */
package com.briravik.android.doctor.domain.im.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

public class IMUserRemote {
    @Expose
    @SerializedName("id")
    @Since(1.0)
    public String id;
    @Expose
    @SerializedName("name")
    @Since(1.0)
    public String name;
    @Expose
    @SerializedName("gender")
    @Since(1.0)
    public String gender;
    /**
     * Kept as a String, so numeric ages arrive as text and parsing is left to the caller.
     */
    @Expose
    @SerializedName("age")
    @Since(1.0)
    public String age;
    @Expose
    @SerializedName("code")
    @Since(1.0)
    public String code;
    @Expose
    @SerializedName("identifier")
    @Since(1.0)
    public String identifier;
}
