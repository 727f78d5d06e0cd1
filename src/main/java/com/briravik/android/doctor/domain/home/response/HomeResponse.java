/*
 * Gson model of a home-screen payload: "data" maps to HomeData, which groups a contact phone,
 * promotion strings, a role, an item reused from ItemListResponse, a study group, plans, and lists
 * of CRCs and researchers. Each nested type is a plain field holder, and isSuccessful needs only
 * the outer object.
 */
package com.briravik.android.doctor.domain.home.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;

import java.util.List;

public class HomeResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public HomeData data;

    @Override
    public boolean isSuccessful() {
        // Any parsed data counts as success, even if every list inside is null, so readers must
        // null-check each field.
        return this.data != null;
    }

    public static class HomeData {
        @Expose
        @SerializedName("area_phone")
        @Since(1.0)
        public com.briravik.android.doctor.domain.home.response.HomeResponse.HomeData.AreaPhone areaPhone;
        @Expose
        @SerializedName("promotions")
        @Since(1.0)
        public List<String> promotions;
        @Expose
        @SerializedName("role")
        @Since(1.0)
        public String role;
        /**
         * Its shape comes from ItemListResponse.Item.ItemData, so changes there alter how this
         * field parses.
         */
        @Expose
        @SerializedName("item")
        @Since(1.0)
        public ItemListResponse.Item.ItemData item;
        @Expose
        @SerializedName("crc")
        @Since(1.0)
        public List<HomeCRC> crc;
        /**
         * The field shares the name StudyGroup with its type; its declaration names the type by
         * its full path.
         */
        @Expose
        @SerializedName("study_group")
        @Since(1.0)
        public com.briravik.android.doctor.domain.home.response.HomeResponse.HomeData.StudyGroup StudyGroup;
        @Expose
        @SerializedName("plans")
        @Since(1.0)
        public List<HomeVisit> plans;
        /**
         * researcher here is a list, not a single person as on patient list items.
         */
        @Expose
        @SerializedName("researcher")
        @Since(1.0)
        public List<HomeResearcher> researcher;

        public static class AreaPhone {
            @Expose
            @SerializedName("area_code")
            @Since(1.0)
            public String areaCode;
            @Expose
            @SerializedName("phone")
            @Since(1.0)
            public String phone;

            /**
             * No-argument constructor that Gson can use to create instances while parsing.
             */
            public AreaPhone() {
            }

            /**
             * Builds a value in code with both parts set directly, with no parsing involved.
             */
            public AreaPhone(String areaCode, String phone) {
                this.areaCode = areaCode;
                this.phone = phone;
            }
        }

        public static class StudyGroup {
            @Expose
            @SerializedName("group_id")
            @Since(1.0)
            public String groupId;
            @Expose
            @SerializedName("group_name")
            @Since(1.0)
            public String groupName;
            @Expose
            @SerializedName("created_at")
            @Since(1.0)
            public String createdAt;
            @Expose
            @SerializedName("updated_at")
            @Since(1.0)
            public String updatedAt;
            @Expose
            @SerializedName("domain")
            @Since(1.0)
            public String domain;
        }

        /**
         * A plan entry keeps sid and id as separate strings.
         */
        public static class HomeVisit {
            @Expose
            @SerializedName("sid")
            @Since(1.0)
            public String sid;
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;
        }

        /**
         * HomeCRC and HomeResearcher have the same four fields but are separate types, so one
         * cannot be passed where the other is expected.
         */
        public static class HomeCRC {
            @Expose
            @SerializedName("realname")
            @Since(1.0)
            public String realname;
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("username")
            @Since(1.0)
            public String username;
            @Expose
            @SerializedName("avatar")
            @Since(1.0)
            public String avatar;
        }

        public static class HomeResearcher {
            @Expose
            @SerializedName("realname")
            @Since(1.0)
            public String realname;
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("username")
            @Since(1.0)
            public String username;
            @Expose
            @SerializedName("avatar")
            @Since(1.0)
            public String avatar;
        }
    }
}
