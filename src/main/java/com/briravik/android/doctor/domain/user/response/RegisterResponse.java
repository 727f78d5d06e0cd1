/*
 * Parses the registration reply for Gson into public fields: an access token, a timestamp, a study
 * flag and a small profile with location parts. Success means only that the data object came back,
 * so the token or the profile can still be null.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class RegisterResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public RegisterData data;

    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    public static class RegisterData {

        /**
         * Unlike the other keys, ifStudy is matched in camelCase exactly as written, and it is
         * kept as a string rather than a boolean.
         */
        @Expose
        @SerializedName("ifStudy")
        @Since(1.0)
        public String ifStudy;
        @Expose
        @SerializedName("access_token")
        @Since(1.0)
        public String accessToken;
        @Expose
        @SerializedName("profile")
        @Since(1.0)
        public Profile profile;
        /**
         * The timestamp stays a raw string, and nothing here converts it.
         */
        @Expose
        @SerializedName("timestamp")
        @Since(1.0)
        public String timestamp;

        public static class Profile {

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
        }
    }
}
