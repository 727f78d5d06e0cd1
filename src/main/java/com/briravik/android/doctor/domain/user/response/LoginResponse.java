/*
 * Gson model for a login response. Its data carries an access token and a profile object with ids,
 * names, region fields, company, department, title, avatar hash and a logo id, all held as public
 * strings.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class LoginResponse extends BaseResponse
{
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public LoginData data;
    
    /**
     * Succeeds whenever data is present. accessToken or profile may still be null, so callers must
     * check them before use.
     */
    @Override
    public boolean isSuccessful()
    {
        return data != null;
    }
    
    public static class LoginData
    {
        @Expose
        @SerializedName("access_token")
        @Since(1.0)
        public String accessToken;

        /**
         * Stays null when the key is absent, in which case none of the Profile fields can be read.
         */
        @Expose
        @SerializedName("profile")
        @Since(1.0)
        public Profile profile;
        
        public static class Profile
        {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            
            @Expose
            @SerializedName("uid")
            @Since(1.0)
            public String uid;
            
            @Expose
            @SerializedName("username")
            @Since(1.0)
            public String username;
    
            @Expose
            @SerializedName("realname")
            @Since(1.0)
            public String realname;
    
            @Expose
            @SerializedName("province")
            @Since(1.0)
            public String province;
    
            @Expose
            @SerializedName("city")
            @Since(1.0)
            public String city;
    
            @Expose
            @SerializedName("area")
            @Since(1.0)
            public String area;
    
            /**
             * Read from and written to the JSON key "conpany", not "company". The annotation value
             * must match the key the server sends, or the field stays null.
             */
            @Expose
            @SerializedName("conpany")
            @Since(1.0)
            public String company;
    
            @Expose
            @SerializedName("department")
            @Since(1.0)
            public String department;
    
            @Expose
            @SerializedName("title")
            @Since(1.0)
            public String title;
    
            @Expose
            @SerializedName("avatar_hash")
            @Since(1.0)
            public String avatarHash;
    
            @Expose
            @SerializedName("id_logo")
            @Since(1.0)
            public String idLogo;
        }
    }
}
