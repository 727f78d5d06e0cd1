/*
 * Models the JSON reply of the visit task query and lets its rows travel between Android
 * components. Gson fills HomeFollowUpResponse from the server, and its data holds the list of
 * FollowUpData rows plus a message. Each row can be flattened into a Parcel together with its
 * Plan, which is itself Parcelable. Subject is a client-side extension of the plan response's
 * subject type that adds a chosen phone, and the selected flag on each row is client state carried
 * only through parcelling.
 */
package com.briravik.android.doctor.domain.home.follow_up.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.plan.response.HomePlanResponse;

import java.util.List;

public class HomeFollowUpResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public HomeFollowUpData data;

    @Override
    public boolean isSuccessful() {
        // Success means at least one row, not just a parsed body: a reply with data present but an
        // items list of size 0 reports false, just like a missing data object.
        return data != null && data.items != null && data.items.size() > 0;
    }

    public static class HomeFollowUpData extends BaseData {

        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<FollowUpData> items;

        @Expose
        @SerializedName("follow_visit_msg")
        @Since(1.0)
        public String followVisitMsg;

        @Override
        protected int getOffset() {
            // Overrides the BaseData hook with a fixed 1 for this reply.
            return 1;
        }

        public static class FollowUpData implements Parcelable {

            @Expose
            @SerializedName("subject")
            @Since(1.0)
            public Subject subject;

            @Expose
            @SerializedName("plan")
            @Since(1.0)
            public Plan plan;

            /**
             * Gson accepts either "completed" or "submitted" as the key when reading, and writes
             * "completed" when serializing.
             */
            @Expose
            @SerializedName(value = "completed", alternate = "submitted")
            @Since(1.0)
            public int completed;

            @Expose
            @SerializedName("scheduled")
            @Since(1.0)
            public int scheduled;

            @Expose
            @SerializedName("start_at")
            @Since(1.0)
            public String startAt;

            @Expose
            @SerializedName("end_at")
            @Since(1.0)
            public String endAt;

            @Expose
            @SerializedName("follow_at")
            @Since(1.0)
            public String followAt;

            @Expose
            @SerializedName("appointment_num")
            @Since(1.0)
            public int appointmentNum;

            /** The visit's latest appointment, when appointmentNum is above 0; plan info opens it. */
            @Expose
            @SerializedName("appointment_id")
            @Since(1.0)
            public String appointmentId;

            @Expose
            @SerializedName("follow_state")
            @Since(1.0)
            public String followState;

            @Expose
            @SerializedName("out_of_window_days")
            @Since(1.0)
            public String outOfWindowDays;

            public boolean selected;

            public FollowUpData() {
            }

            /**
             * Must read in exactly the order writeToParcel writes: plan, completed, scheduled,
             * startAt, endAt, followAt, appointmentNum, followState, selected. subject,
             * outOfWindowDays and appointmentId are not parcelled, so they come back null after a
             * round trip.
             */
            protected FollowUpData(Parcel in) {
                // Plan's class loader is passed so readParcelable can resolve the Plan class while
                // unparcelling.
                plan = in.readParcelable(Plan.class.getClassLoader());
                completed = in.readInt();
                scheduled = in.readInt();
                startAt = in.readString();
                endAt = in.readString();
                followAt = in.readString();
                appointmentNum = in.readInt();
                followState = in.readString();
                selected = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Any change here needs the same change at the same position in the Parcel
                // constructor. Parcel values carry no names, so a skipped or reordered write
                // shifts every later read.
                dest.writeParcelable(plan, flags);
                dest.writeInt(completed);
                dest.writeInt(scheduled);
                dest.writeString(startAt);
                dest.writeString(endAt);
                dest.writeString(followAt);
                dest.writeInt(appointmentNum);
                dest.writeString(followState);
                // The boolean goes out as one byte, 1 or 0, and the constructor turns any non-zero
                // byte back into true.
                dest.writeByte((byte) (selected ? 1 : 0));
            }

            @Override
            public int describeContents() {
                // 0 signals that no file descriptors are among the written values.
                return 0;
            }

            /**
             * Android looks up this static field by its name CREATOR to rebuild rows read back
             * from a Parcel.
             */
            public static final Creator<FollowUpData> CREATOR = new Creator<FollowUpData>() {
                @Override
                public FollowUpData createFromParcel(Parcel in) {
                    return new FollowUpData(in);
                }

                @Override
                public FollowUpData[] newArray(int size) {
                    // Used for typed arrays of rows; every slot starts null.
                    return new FollowUpData[size];
                }
            };

            public static class Subject extends HomePlanResponse.PlanData.Item.Subject {
                /** The phone the doctor picked for this row (client only, not in the JSON). */
                public String selectedPhone;
            }

            /**
             * Plan is parcelled in full: all thirteen fields are written and read, unlike the
             * parent row.
             */
            public static class Plan implements Parcelable {

                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;

                @Deprecated
                @Expose
                @SerializedName("idx")
                @Since(1.0)
                public String idx;

                @Deprecated
                @Expose
                @SerializedName(value = "uid")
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

                /**
                 * The JSON key is "planned" while the Java name is plannedCount. As a primitive it
                 * stays 0 when the key is absent.
                 */
                @Expose
                @SerializedName("planned")
                @Since(1.0)
                public int plannedCount;

                @Expose
                @SerializedName("offset")
                @Since(1.0)
                public int offset;

                @Expose
                @SerializedName("window")
                @Since(1.0)
                public int window;

                @Expose
                @SerializedName("time_unit")
                @Since(1.0)
                public String timeUnit;

                @Expose
                @SerializedName("updated_at")
                @Since(1.0)
                public String updatedAt;

                @Expose
                @SerializedName("created_at")
                @Since(1.0)
                public String createdAt;

                @Expose
                @SerializedName("deleted_at")
                @Since(1.0)
                public String deletedAt;

                @Expose
                @SerializedName("study_id")
                @Since(1.0)
                public String studyId;

                public Plan() {
                }

                /**
                 * Reads in alphabetical field order, the same order writeToParcel uses. A new
                 * field must go in at its alphabetical position in both methods, or every later
                 * value is misread.
                 */
                protected Plan(Parcel in) {
                    code = in.readString();
                    createdAt = in.readString();
                    deletedAt = in.readString();
                    id = in.readString();
                    idx = in.readString();
                    name = in.readString();
                    offset = in.readInt();
                    plannedCount = in.readInt();
                    studyId = in.readString();
                    timeUnit = in.readString();
                    uid = in.readString();
                    updatedAt = in.readString();
                    window = in.readInt();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(code);
                    dest.writeString(createdAt);
                    dest.writeString(deletedAt);
                    dest.writeString(id);
                    dest.writeString(idx);
                    dest.writeString(name);
                    dest.writeInt(offset);
                    dest.writeInt(plannedCount);
                    dest.writeString(studyId);
                    dest.writeString(timeUnit);
                    dest.writeString(uid);
                    dest.writeString(updatedAt);
                    dest.writeInt(window);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<Plan> CREATOR = new Creator<Plan>() {
                    @Override
                    public Plan createFromParcel(Parcel in) {
                        return new Plan(in);
                    }

                    @Override
                    public Plan[] newArray(int size) {
                        return new Plan[size];
                    }
                };
            }
        }
    }
}
