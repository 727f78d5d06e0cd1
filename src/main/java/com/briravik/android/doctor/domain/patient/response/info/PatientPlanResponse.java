/*
 * Maps a patient's plan response (plans with their appointments, appointment requests and a base
 * date) from JSON through Gson annotations, and builds deep copies so a copy can be edited without
 * changing the source objects. Copying runs top-down: the response copies PlanData, which copies
 * each Plan and PatientPlanItem; each Plan copies its PlanItem list, and each PatientPlanItem
 * copies its Patient. Every clone() override just calls deepCopy, so both give the same result.
 * Strings and ints are carried over by Object-level cloning; only lists and nested objects are
 * rebuilt.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PatientPlanResponse extends BaseResponse implements Cloneable {
    @Expose
    @SerializedName("data")
    @Since(1)
    public PlanData planData;

    @Override
    public boolean isSuccessful() {
        // Success needs at least one plan; a response with only appointmentApply entries counts as
        // unsuccessful.
        return planData != null && planData.plans != null
                && planData.plans.size() > 0;
    }

    public PatientPlanResponse deepCopy() {
        PatientPlanResponse response = null;
        try {
            // The shallow copy keeps the response's own fields; planData is then swapped for an
            // independent copy.
            response = (PatientPlanResponse) super.clone();
            // When planData is null this throws NullPointerException, which the catch below turns
            // into a null result.
            response.planData = this.planData.deepCopy();
        } catch (Exception e) {
            // Any failure, including CloneNotSupportedException from nested copies, is logged and
            // reported as null, so callers must check the result.
            LogUtils.logException(e, LogUtils.getLogLevel());
            return null;
        }
        return response;
    }

    /**
     * clone() can also return null, because it hands back whatever deepCopy returns instead of
     * throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.deepCopy();
    }

    /**
     * Plan payload whose copy rebuilds both lists so edits to the copy's items leave the source
     * untouched.
     */
    public static class PlanData extends BaseResponse.BaseData implements Cloneable {
        @Expose
        @SerializedName("plans")
        @Since(1)
        public List<Plan> plans;
        @Expose
        @SerializedName("appointment_apply")
        @Since(1)
        public List<PatientPlanItem> appointmentApply;
        @Expose
        @SerializedName("base_date")
        @Since(1)
        public String baseDate;

        @Override
        public String toString() {
            // The labels differ from the field and JSON names (planList for plans, patientPlanList
            // for appointmentApply), which matters when reading logs.
            return "PlanData{"
                    + "planList=" + plans
                    + ", patientPlanList=" + appointmentApply
                    + ", baseDate='" + baseDate + '\''
                    + '}';
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return this.deepCopy();
        }

        /**
         * Unlike the response-level copy, this lets CloneNotSupportedException propagate to the
         * caller.
         */
        public PlanData deepCopy() throws CloneNotSupportedException {
            PlanData data = (PlanData) super.clone();
            // The copy always gets a fresh list, even when the source is null, so its plans is
            // never null. Null entries are skipped, so [p, null] copies to a one-item list.
            data.plans = new ArrayList<>();
            if (plans != null) {
                for (Plan plan : plans) {
                    if (plan != null) {
                        data.plans.add(plan.deepCopy());
                    }
                }
            }
            // When the source list is null the shallow copy already holds null, so the copy keeps
            // null here instead of getting an empty list.
            if (appointmentApply != null) {
                data.appointmentApply = new ArrayList<>();
                for (PatientPlanItem planItem : appointmentApply) {
                    data.appointmentApply.add(planItem.deepCopy());
                }
            }
            return data;
        }

        /**
         * Empty marker implemented by PatientPlanItem and Plan.PlanItem, so both kinds can be held
         * under one type.
         */
        public interface Item {
        }

        /**
         * One appointment request with its patient. groupId is local-only state that cloning still
         * copies.
         */
        public static class PatientPlanItem implements Item, Cloneable {
            @Expose
            @SerializedName("created_at")
            @Since(1)
            public String createdAt;
            @Expose
            @SerializedName("id")
            @Since(1)
            public String id;
            @Expose
            @SerializedName("status")
            @Since(1)
            public String status;
            @Expose
            @SerializedName("updated_at")
            @Since(1)
            public String updatedAt;
            @Expose
            @SerializedName("visit_mode")
            @Since(1)
            public String visitMode;
            @Expose
            @SerializedName("visit_time")
            @Since(1)
            public String visitTime;
            @Expose
            @SerializedName("subject")
            @Since(1)
            public Patient patient;
            public int groupId;

            @Override
            public String toString() {
                return "PatientPlanItem{" +
                        "createdAt='" + createdAt + '\'' +
                        ", id='" + id + '\'' +
                        ", status='" + status + '\'' +
                        ", updatedAt='" + updatedAt + '\'' +
                        ", visitMode='" + visitMode + '\'' +
                        ", visitTime='" + visitTime + '\'' +
                        ", patient=" + patient +
                        ", groupId=" + groupId +
                        '}';
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return this.deepCopy();
            }

            public PatientPlanItem deepCopy() throws CloneNotSupportedException {
                PatientPlanItem item = (PatientPlanItem) super.clone();
                // Patient is copied only when present; a null patient stays null in the copy.
                if (this.patient != null) {
                    item.patient = patient.deepCopy();
                }
                return item;
            }

            /**
             * Only String fields, so a shallow clone already gives an independent copy.
             */
            public static class Patient implements Cloneable {
                @Expose
                @SerializedName("avatar")
                @Since(1)
                public String avatar;
                @Expose
                @SerializedName("id")
                @Since(1)
                public String id;
                @Expose
                @SerializedName("mobile")
                @Since(1)
                public String mobile;
                @Expose
                @SerializedName("realname")
                @Since(1)
                public String realName;
                @Expose
                @SerializedName("username")
                @Since(1)
                public String username;

                @Override
                public String toString() {
                    return "Patient{" +
                            "faceUrl='" + avatar + '\'' +
                            ", id='" + id + '\'' +
                            ", phone='" + mobile + '\'' +
                            ", trueName='" + realName + '\'' +
                            ", username='" + username + '\'' +
                            '}';
                }

                @Override
                public Object clone() throws CloneNotSupportedException {
                    return this.deepCopy();
                }

                public Patient deepCopy() throws CloneNotSupportedException {
                    // Object.clone copies every field, and this class implements Cloneable, so the
                    // cast and call succeed.
                    return (Patient) super.clone();
                }
            }
        }

        /**
         * A named plan holding its appointment list; the copy rebuilds that list.
         */
        public static class Plan implements Cloneable {
            @Expose
            @SerializedName("name")
            @Since(1)
            public String name;
            @Expose
            @SerializedName("id")
            @Since(1)
            public String id;
            @Expose
            @SerializedName("code")
            @Since(1)
            public String code;
            @Expose
            @SerializedName("appointments")
            @Since(1)
            public List<PlanItem> appointments;

            @Override
            public String toString() {
                return "Plan{" +
                        "visitName='" + name + '\'' +
                        ", id='" + id + '\'' +
                        ", code='" + code + '\'' +
                        ", planItem=" + appointments +
                        '}';
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                return this.deepCopy();
            }

            public Plan deepCopy() throws CloneNotSupportedException {
                Plan plan = (Plan) super.clone();
                // A null list stays null in the copy, unlike PlanData.plans. Entries are copied
                // one by one, with no null check.
                if (appointments != null) {
                    plan.appointments = new ArrayList<>();
                    for (PlanItem planItem : appointments) {
                        plan.appointments.add(planItem.deepCopy());
                    }
                }
                return plan;
            }

            /**
             * One appointment slot made only of ints and Strings, so its copy needs no nested
             * work.
             */
            public static class PlanItem implements Item, Cloneable {
                @Expose
                @SerializedName("appointment_mode")
                @Since(1)
                public int appointmentMode;
                @Expose
                @SerializedName("contact")
                @Since(1)
                public String contact;
                @Expose
                @SerializedName("created_at")
                @Since(1)
                public String createdAt;
                @Expose
                @SerializedName("updated_at")
                @Since(1)
                public String updatedAt;
                @Expose
                @SerializedName("end_apm")
                @Since(1)
                public String endApm;
                @Expose
                @SerializedName("finished_at")
                @Since(1)
                public String finishedAt;
                @Expose
                @SerializedName("id")
                @Since(1)
                public String id;
                @Expose
                @SerializedName("last_send_at")
                @Since(1)
                public String lastSendAt;
                @Expose
                @SerializedName("location")
                @Since(1)
                public String location;
                @Expose
                @SerializedName("phone")
                @Since(1)
                public String phone;
                @Expose
                @SerializedName("remarks_num")
                @Since(1)
                public int remarksNum;
                @Expose
                @SerializedName("replied_at")
                @Since(1)
                public String repliedAt;
                @Expose
                @SerializedName("start_at")
                @Since(1)
                public String startAt;
                @Expose
                @SerializedName("start_apm")
                @Since(1)
                public String startApm;
                @Expose
                @SerializedName("end_at")
                @Since(1)
                public String endAt;
                @Expose
                @SerializedName("sms_status")
                @Since(1)
                public int smsStatus;
                @Expose
                @SerializedName("visit_mode")
                @Since(1)
                public int visitMode;
                @Expose
                @SerializedName("visit_status")
                @Since(1)
                public int visitStatus;
                @Expose
                @SerializedName("status")
                @Since(1)
                public int status;
                /**
                 * Not mapped from JSON; held for local grouping and included in copies and
                 * toString.
                 */
                public int groupId;

                @Override
                public String toString() {
                    // Several labels differ from the field names (mode, contactName, noteCount,
                    // startAmOrPm), so search logs by these labels.
                    return "PlanItem{" +
                            "mode=" + appointmentMode +
                            ", contactName='" + contact + '\'' +
                            ", createdAt='" + createdAt + '\'' +
                            ", udpateAt='" + updatedAt + '\'' +
                            ", endAmOrPm='" + endApm + '\'' +
                            ", startAmOrPm='" + startApm + '\'' +
                            ", finishedAt=" + finishedAt +
                            ", id='" + id + '\'' +
                            ", lastSendAt=" + lastSendAt +
                            ", location='" + location + '\'' +
                            ", phone='" + phone + '\'' +
                            ", noteCount=" + remarksNum +
                            ", repliedAt='" + repliedAt + '\'' +
                            ", startAt='" + startAt + '\'' +
                            ", endAt='" + endAt + '\'' +
                            ", smsStatus=" + smsStatus +
                            ", visitStatus=" + visitStatus +
                            ", visitMode=" + visitMode +
                            ", status=" + status +
                            ", groupId=" + groupId +
                            '}';
                }

                @Override
                public Object clone() throws CloneNotSupportedException {
                    return this.deepCopy();
                }

                public PlanItem deepCopy() throws CloneNotSupportedException {
                    // A shallow clone is enough because every field is a primitive or an immutable
                    // String.
                    return (PlanItem) super.clone();
                }
            }
        }
    }
}
