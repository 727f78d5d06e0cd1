/*
 * Parses a paged list of plan visit items for Gson, where each item carries its plan, contact
 * details, numeric mode and status codes, and the appointments booked into it, each naming a
 * subject. Data extends BaseResponse.BaseData and overrides its offset hook, so part of this
 * reply's behaviour comes from the base class. Fields are public and read directly, with no
 * accessors. The reply counts as successful only when at least one item came back.
 */
package com.briravik.android.doctor.domain.user.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class PlanManagerResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public Data data;

    @Override
    public boolean isSuccessful() {
        // The checks short-circuit from left to right, which keeps this null-safe: {"data":null}
        // and {"data":{}} fail on the first two checks, {"data":{"items":[]}} fails on size, and a
        // single item passes.
        return data != null && data.items != null && data.items.size() > 0;
    }

    /**
     * Page payload; because it extends BaseResponse.BaseData, the base class's members apply to
     * this reply as well.
     */
    public static class Data extends BaseResponse.BaseData {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<Items> items;

        @Override
        protected int getOffset() {
            // Supplies a fixed offset of 1 to BaseResponse.BaseData for this list, whatever the
            // JSON contains.
            return 1;
        }

        public static class Items {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("start_at")
            @Since(1.0)
            public String startAt;
            @Expose
            @SerializedName("location")
            @Since(1.0)
            public String location;
            @Expose
            @SerializedName("contact")
            @Since(1.0)
            public String contact;
            @Expose
            @SerializedName("phone")
            @Since(1.0)
            public String phone;
            @Expose
            @SerializedName("plan")
            @Since(1.0)
            public Plan plan;
            /**
             * Numeric codes are longs, so a missing key reads as 0; this class gives no meaning to
             * the values.
             */
            @Expose
            @SerializedName("status")
            @Since(1.0)
            public long status;
            /**
             * Appointments inside this item, each with its own plan, status fields and subject;
             * null if the key is absent.
             */
            @Expose
            @SerializedName("appointments")
            @Since(1.0)
            public List<Appointments> appointments;
            @Expose
            @SerializedName("appointment_mode")
            @Since(1.0)
            public long appointmentMode;
            @Expose
            @SerializedName("visit_mode")
            @Since(1.0)
            public long visitMode;
            /**
             * Start fields are kept as raw strings, and this class does no date or time parsing.
             */
            @Expose
            @SerializedName("start_apm")
            @Since(1.0)
            public String startApm;

            /**
             * Minimal plan reference, reused by both items and appointments.
             */
            public static class Plan {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;
            }

            public static class Appointments {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;
                @Expose
                @SerializedName("plan")
                @Since(1.0)
                public Plan plan;
                @Expose
                @SerializedName("location")
                @Since(1.0)
                public String location;
                @Expose
                @SerializedName("contact")
                @Since(1.0)
                public String contact;
                @Expose
                @SerializedName("appointment_mode")
                @Since(1.0)
                public long appointmentMode;
                @Expose
                @SerializedName("visit_mode")
                @Since(1.0)
                public long visitMode;
                @Expose
                @SerializedName("status")
                @Since(1.0)
                public long status;
                @Expose
                @SerializedName("subject")
                @Since(1.0)
                public Subject subject;
                @Expose
                @SerializedName("visit_status")
                @Since(1.0)
                public long visitStatus;
                /**
                 * Visit status and SMS status are separate long codes, and each is 0 when its key
                 * is absent.
                 */
                @Expose
                @SerializedName("sms_status")
                @Since(1.0)
                public long smsStatus;

                /**
                 * Subject attached to an appointment; gender is a long code and age is a string,
                 * both copied as sent.
                 */
                public static class Subject {
                    @Expose
                    @SerializedName("id")
                    @Since(1.0)
                    public String id;
                    @Expose
                    @SerializedName("site_id")
                    @Since(1.0)
                    public String siteId;
                    @Expose
                    @SerializedName("site_code")
                    @Since(1.0)
                    public String siteCode;
                    @Expose
                    @SerializedName("name")
                    @Since(1.0)
                    public String name;
                    @Expose
                    @SerializedName("gender")
                    @Since(1.0)
                    public long gender;
                    @Expose
                    @SerializedName("code")
                    @Since(1.0)
                    public String code;
                    @Expose
                    @SerializedName("full_code")
                    @Since(1.0)
                    public String fullCode;
                    @Expose
                    @SerializedName("identifier")
                    @Since(1.0)
                    public String identifier;
                    @Expose
                    @SerializedName("age")
                    @Since(1.0)
                    public String age;
                    /**
                     * The phone key holds a JSON array, so a subject may carry several numbers or
                     * an empty list.
                     */
                    @Expose
                    @SerializedName("phone")
                    @Since(1.0)
                    public List<String> phone;
                }
            }
        }
    }
}
