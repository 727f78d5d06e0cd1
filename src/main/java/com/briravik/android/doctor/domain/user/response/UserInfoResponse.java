/*
 * Parses the current user's info reply for Gson into public fields: account details, a nested
 * worker profile that reuses HoursSetResponse's consulting types, plus email and role. Annotated
 * fields filled from JSON sit beside unannotated ones, roleTitle, extra1 and extra2, which are set
 * on the device. Success means only that data is non-null.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class UserInfoResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public UserInfoData data;

    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    public static class UserInfoData {

        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
        @Expose
        @SerializedName("username")
        @Since(1.0)
        public String username;
        @Expose
        @SerializedName("mobile")
        @Since(1.0)
        public String mobile;
        @Expose
        @SerializedName("realname")
        @Since(1.0)
        public String realname;
        @Expose
        @SerializedName("avatar")
        @Since(1.0)
        public String avatar;
        @Expose
        @SerializedName("workerProfile")
        @Since(1.0)
        public WorkerProfileBean workerProfile;

        public static class WorkerProfileBean {

            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;
            @Expose
            @SerializedName("company")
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
            @SerializedName("avatar")
            @Since(1.0)
            public String avatar;
            @Expose
            @SerializedName("bio")
            @Since(1.0)
            public String bio;
            @Expose
            @SerializedName("is_allow_consulting")
            @Since(1.0)
            public int isAllowConsulting;
            @Expose
            @SerializedName("consulting_hours")
            public HoursSetResponse.DataBean.ConsultingHoursBean consultingHours;
            @Expose
            @SerializedName("consulting_notice")
            @Since(1.0)
            public List<HoursSetResponse.DataBean.TipsBean> consultingNotice;
        }

        @Expose
        @SerializedName("email")
        @Since(1.0)
        public String email;

        /** The doctor's role in the current study. */
        @Expose
        @SerializedName("role")
        @Since(1.0)
        public String role;

        /** The role's display title (worked out on the device). */
        public String roleTitle;

        public String extra1;
        public String extra2;
    }
}
