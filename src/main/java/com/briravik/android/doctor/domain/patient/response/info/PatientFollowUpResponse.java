/*
 * Maps a patient's follow-up plans and a followed-at value from JSON, with no logic beyond the
 * success check. Each plan carries a visit block of counters, a time window and two state strings.
 * The response counts as successful only when at least one plan is present. A reply with a
 * followed-at value but no plans therefore fails.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class PatientFollowUpResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public FollowUpData data;

    @Override
    public boolean isSuccessful() {
        if (data != null) {
            // An empty plans list fails just as missing data does.
            return data.plans != null && data.plans.size() > 0;
        }
        return false;
    }

    public static class FollowUpData extends BaseData {
        @Expose
        @SerializedName("plans")
        @Since(1.0)
        public List<PatientFollowUp> plans;
        @Expose
        @SerializedName("followed_at")
        @Since(1.0)
        public String followedAt;

        public static class PatientFollowUp {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("uid")
            @Since(1.0)
            public String uid;
            @Expose
            @SerializedName("code")
            @Since(1.0)
            public String code;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;
            @Expose
            @SerializedName("is_allow_sign")
            @Since(1.0)
            public String allowSign;
            @Expose
            @SerializedName("visit")
            @Since(1.0)
            public FollowUpInfo visit;

            public static class FollowUpInfo {
                /**
                 * The three counters are ints, so a key missing from the JSON leaves 0. That value
                 * cannot be told apart from a real zero.
                 */
                @Expose
                @SerializedName("scheduled")
                @Since(1.0)
                public int scheduled;
                @Expose
                @SerializedName("queried")
                @Since(1.0)
                public int queried;
                @Expose
                @SerializedName("submitted")
                @Since(1.0)
                public int submitted;
                @Expose
                @SerializedName("uid")
                @Since(1.0)
                public String uid;
                @Expose
                @SerializedName("start_at")
                @Since(1.0)
                public String startAt;
                @Expose
                @SerializedName("end_at")
                @Since(1.0)
                public String endAt;
                @Expose
                @SerializedName("follow_state")
                @Since(1.0)
                public String followState;
                @Expose
                @SerializedName("state")
                @Since(1.0)
                public String state;
            }
        }
    }
}
