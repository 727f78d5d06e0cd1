/*
 * Models the follow-up notes list reply: Gson fills data with Notes entries, each pointing to its
 * subject, its site and any attachments, whose Profile describes the file. isSuccessful accepts
 * only a reply carrying at least one note. Subject reuses the plan response's subject type
 * unchanged, so the same fields parse here.
 */
package com.briravik.android.doctor.domain.home.notes.reponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.plan.response.HomePlanResponse;

import java.util.List;

public class FollowUpNotesResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public NoteRoot data;

    @Override
    public boolean isSuccessful() {
        // Returns false for missing data, missing items or zero notes, so an empty page is
        // reported the same way as an unparsed one.
        return data != null && data.items != null && data.items.size() > 0;
    }

    public static class NoteRoot extends BaseData {

        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<Notes> items;

        public static class Notes {

            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;

            @Expose
            @SerializedName("title")
            @Since(1.0)
            public String title;

            @Expose
            @SerializedName("updated_at")
            @Since(1.0)
            public String updatedAt;

            /**
             * Typed to the nested Subject rather than the plan response's type directly, which
             * gives the notes model its own type name without adding fields.
             */
            @Expose
            @SerializedName("subject")
            @Since(1.0)
            public Subject subject;

            @Expose
            @SerializedName("site")
            @Since(1.0)
            public Site site;

            /**
             * Stays null when the key is absent, while an empty JSON array yields an empty list,
             * so callers should check for both.
             */
            @Expose
            @SerializedName("attachments")
            @Since(1.0)
            public List<Attachments> attachments;

            public static class Subject extends HomePlanResponse.PlanData.Item.Subject {

            }

            public static class Site {

                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;

                @Expose
                @SerializedName("code")
                @Since(1.0)
                public String code;

                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;

                @Expose
                @SerializedName("status")
                @Since(1.0)
                public String status;
            }

            public static class Attachments {

                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;

                @Expose
                @SerializedName("link")
                @Since(1.0)
                public String link;

                @Expose
                @SerializedName("profile")
                @Since(1.0)
                public Profile profile;

                public static class Profile {

                    @Expose
                    @SerializedName("name")
                    @Since(1.0)
                    public String name;

                    @Expose
                    @SerializedName("extension")
                    @Since(1.0)
                    public String extension;

                    @Expose
                    @SerializedName("type")
                    @Since(1.0)
                    public String type;

                    /**
                     * A long, so sizes beyond the int range of about 2.1 billion still parse.
                     */
                    @Expose
                    @SerializedName("size")
                    @Since(1.0)
                    public long size;
                }
            }
        }
    }
}
