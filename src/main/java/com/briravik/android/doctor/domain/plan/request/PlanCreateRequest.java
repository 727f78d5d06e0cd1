/*
 * Declares the Retrofit calls that add a single-patient appointment, add a group appointment for
 * several patients, and fetch a remark list, each returning an RxJava Observable of the parsed
 * response. The two argument classes are Parcelable, so an instance can be written to an Android
 * Parcel and rebuilt from it. Each one keeps its follow-up nodes in a list that is re-encoded to
 * JSON text in summary whenever nodes are added or merged. The group class does the same for its
 * patient list, which goes into subjectPlans. mergeFrom folds a later, partly filled request into
 * an existing one before it is sent.
 */
package com.briravik.android.doctor.domain.plan.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.plan.response.GroupPlanCreateResponse;
import com.briravik.android.doctor.domain.plan.response.PlanCreateResponse;
import com.briravik.android.doctor.domain.plan.response.TagsHistoryResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PlanCreateRequest {
    /**
     * submitPlan and createPlan post to the same path with the same body type, so either one sends
     * a single-patient request.
     */
    @POST("subject-appointment/add")
    Observable<PlanCreateResponse> submitPlan(@Body PlanCreateRequestArgs args);

    @POST("subject-appointment/add")
    Observable<PlanCreateResponse> createPlan(@Body PlanCreateRequestArgs args);

    /**
     * submitGroupPlan and createGroupPlan likewise share one path and one body type.
     */
    @POST("subject-group-appointment/add2")
    Observable<GroupPlanCreateResponse> submitGroupPlan(@Body GroupPlanCreateRequestArgs args);

    @POST("subject-group-appointment/add2")
    Observable<GroupPlanCreateResponse> createGroupPlan(@Body GroupPlanCreateRequestArgs args);
    @POST("subject-appointment/appointment-remark-list")
    Observable<TagsHistoryResponse> getTagsHistory(@Body TagsHistoryReqArgs args);

    class TagsHistoryReqArgs extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName("q")
        @Since(1.0)
        public String query;
    }

    /**
     * Body for a group appointment. It holds shared time, place and contact fields, plus two
     * lists: follow-up nodes and chosen patients. A Gson set to skip unexposed fields writes those
     * lists only as the JSON text in summary and subjectPlans.
     */
    class GroupPlanCreateRequestArgs extends BaseRequestCompleteArguments implements Parcelable {
        /**
         * JSON array text of the patients, rewritten by serializePatients. mergeFrom may also copy
         * it directly from another instance.
         */
        @Expose
        @SerializedName("subject_plans")
        @Since(1.0)
        public String subjectPlans;
        /**
         * Defaults to "-1". Because that is non-empty, mergeFrom copies it from any source
         * instance that never set planId and counts it as an update.
         */
        @Expose
        @SerializedName("plan_id")
        @Since(1.0)
        public String planId = "-1";
        @Expose
        @SerializedName("start_at")
        @Since(1.0)
        public String startAt;
        @Expose
        @SerializedName("start_apm")
        @Since(1.0)
        public String startApm;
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
        /**
         * This default, and the one on appointmentMode, is non-empty. A freshly built source
         * passed to mergeFrom therefore still overwrites both fields and makes mergeFrom return
         * true.
         */
        @Expose
        @SerializedName("visit_mode")
        @Since(1.0)
        public String visitMode = "1";
        @Expose
        @SerializedName("appointment_mode")
        @Since(1.0)
        public String appointmentMode = "0";
        /**
         * JSON array of the nodes, rebuilt by serializeNodes. For one node with title "A",
         * remarkAt "B" and content "C" it reads [{"title":"A","remark_at":"B","content":"C"}].
         * Gson leaves out fields that are null.
         */
        @Expose
        @SerializedName("summarys")
        @Since(1.0)
        public String summary;
        /**
         * Held as an int here, while the single-patient class holds the same key as a String.
         */
        @Expose
        @SerializedName("is_send_atonce")
        @Since(1.0)
        public int isSendAtOnce = 0;
        private List<PlanCreateNode> nodes = new ArrayList<>();
        /**
         * Final, so the Parcel constructor and mergeFrom change its contents in place rather than
         * reassigning it. getPatients hands out this same list.
         */
        private final List<ChoosePatientData> patients = new ArrayList<>();

        /**
         * Reads fields in exactly the order writeToParcel writes them, after the base class has
         * read its own. Adding or moving a field needs the same change in both places, or every
         * later value lands in the wrong field.
         */
        protected GroupPlanCreateRequestArgs(Parcel in) {
            super(in);
            subjectPlans = in.readString();
            planId = in.readString();
            startAt = in.readString();
            startApm = in.readString();
            location = in.readString();
            contact = in.readString();
            phone = in.readString();
            visitMode = in.readString();
            appointmentMode = in.readString();
            summary = in.readString();
            isSendAtOnce = in.readInt();
            nodes = in.createTypedArrayList(PlanCreateNode.CREATOR);
            // Read into a temporary list because patients is final and cannot be reassigned to the
            // list the Parcel creates.
            final List<ChoosePatientData> tmpPatients = in.createTypedArrayList(ChoosePatientData.CREATOR);
            this.patients.clear();
            this.patients.addAll(tmpPatients);
        }

        public GroupPlanCreateRequestArgs() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(subjectPlans);
            dest.writeString(planId);
            dest.writeString(startAt);
            dest.writeString(startApm);
            dest.writeString(location);
            dest.writeString(contact);
            dest.writeString(phone);
            dest.writeString(visitMode);
            dest.writeString(appointmentMode);
            dest.writeString(summary);
            dest.writeInt(isSendAtOnce);
            // The lists go last, nodes before patients, matching the order of the constructor's
            // reads.
            dest.writeTypedList(nodes);
            dest.writeTypedList(patients);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<GroupPlanCreateRequestArgs> CREATOR = new Creator<GroupPlanCreateRequestArgs>() {
            @Override
            public GroupPlanCreateRequestArgs createFromParcel(Parcel in) {
                return new GroupPlanCreateRequestArgs(in);
            }

            @Override
            public GroupPlanCreateRequestArgs[] newArray(int size) {
                return new GroupPlanCreateRequestArgs[size];
            }
        };

        /**
         * Overlays non-empty values from newParams and reports whether anything changed. A
         * non-empty node list replaces the current nodes, and patients are added only when no
         * equal one is already present. subjectPlans is copied without setting hasUpdate, so a
         * change to it alone returns false. summary is always regenerated from nodes, even when
         * nothing changed.
         */
        public boolean mergeFrom(GroupPlanCreateRequestArgs newParams) {
            if (null == newParams) return false;
            boolean hasUpdate = false;
            // Each scalar is copied only when non-empty, so null or "" in newParams keeps the
            // current value. For example, newParams with startAt "" and location "Room 2" changes
            // only location, and the method returns true.
            if (!TextUtils.isEmpty(newParams.startAt)) {
                this.startAt = newParams.startAt;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.startApm)) {
                this.startApm = newParams.startApm;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.location)) {
                this.location = newParams.location;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.phone)) {
                this.phone = newParams.phone;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.contact)) {
                this.contact = newParams.contact;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.planId)) {
                this.planId = newParams.planId;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.visitMode)) {
                this.visitMode = newParams.visitMode;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.appointmentMode)) {
                this.appointmentMode = newParams.appointmentMode;
                hasUpdate = true;
            }
            // The sender holds its whole node list, so it replaces the current one rather than
            // adding to it.
            if (newParams.nodes.size() > 0) {
                this.nodes.clear();
                this.nodes.addAll(newParams.nodes);
                hasUpdate = true;
            }
            // Relies on ChoosePatientData.equals. A patient matching on subjectId, planId and
            // phone is skipped, while one that differs only in phone is added as a new entry.
            for (ChoosePatientData subject : newParams.patients) {
                if (!patients.contains(subject)) {
                    patients.add(subject);
                    hasUpdate = true;
                }
            }
            if (!TextUtils.isEmpty(newParams.subjectPlans)) {
                this.subjectPlans = newParams.subjectPlans;
            }
            // An empty list leaves subjectPlans as it is, including a value just copied from
            // newParams.
            if (!patients.isEmpty()) {
                serializePatients();
            }
            serializeNodes();
            return hasUpdate;
        }

        public void serializeNodes() {
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            builder.setVersion(1.0);
            Gson gson = builder.create();
            summary = gson.toJson(this.nodes);
        }

        /**
         * Replaces subjectPlans with the JSON array of the patients. Called by the add methods,
         * and by mergeFrom when the patient list is not empty.
         */
        public void serializePatients() {
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            builder.setVersion(1.0);
            Gson gson = builder.create();
            subjectPlans = gson.toJson(this.patients);
        }

        /**
         * Returns the live list. Editing it directly does not update summary until serializeNodes
         * runs.
         */
        public List<PlanCreateNode> getNodes() {
            return nodes;
        }

        public List<ChoosePatientData> getPatients() {
            return patients;
        }

        /**
         * Appends without checking for duplicates, and an empty list leaves summary untouched.
         * Passing a null list throws NullPointerException at the size call.
         */
        public void addNodes(List<PlanCreateNode> nodes) {
            if (nodes.size() > 0) {
                this.nodes.addAll(nodes);
                serializeNodes();
            }
        }

        /**
         * A null node is ignored; otherwise the node is appended and summary is re-encoded.
         */
        public void addNode(PlanCreateNode node) {
            if (null != node) {
                this.nodes.add(node);
                serializeNodes();
            }
        }

        /**
         * Unlike mergeFrom, this adds every entry, even when an equal patient is already listed.
         */
        public void addPatients(@NonNull List<ChoosePatientData> subjectDatas) {
            if (subjectDatas.size() > 0) {
                this.patients.addAll(subjectDatas);
                serializePatients();
            }
        }

        /**
         * Builds a patient only when both phoneInput and subjectId are non-empty. planIdInput may
         * be null or empty and is stored as given.
         */
        public void addPatient(String phoneInput, String subjectId,String planIdInput) {
            if(!TextUtils.isEmpty(phoneInput)&&!TextUtils.isEmpty(subjectId)){
                ChoosePatientData data = new ChoosePatientData();
                data.subjectId = subjectId;
                data.planId = planIdInput;
                data.phone = phoneInput;
                this.patients.add(data);
                serializePatients();
            }
        }

        /**
         * One chosen patient as it appears inside subjectPlans: subject_id, plan_id and phone.
         */
        public static class ChoosePatientData implements Parcelable {
            @Expose
            @SerializedName("subject_id")
            @Since(1.0)
            public String subjectId;
            @Expose
            @SerializedName("plan_id")
            @Since(1.0)
            public String planId;
            @Expose
            @SerializedName("phone")
            @Since(1.0)
            public String phone;

            /**
             * Reads in the same order that writeToParcel writes.
             */
            protected ChoosePatientData(Parcel in) {
                subjectId = in.readString();
                planId = in.readString();
                phone = in.readString();
            }

            public ChoosePatientData() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(subjectId);
                dest.writeString(planId);
                dest.writeString(phone);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ChoosePatientData> CREATOR = new Creator<ChoosePatientData>() {
                @Override
                public ChoosePatientData createFromParcel(Parcel in) {
                    return new ChoosePatientData(in);
                }

                @Override
                public ChoosePatientData[] newArray(int size) {
                    return new ChoosePatientData[size];
                }
            };

            /**
             * Equality covers all three fields and tolerates nulls through Objects.equals.
             * mergeFrom uses it to avoid re-adding a patient, and hashCode uses the same fields so
             * hashed collections agree with equals.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ChoosePatientData)) return false;
                ChoosePatientData that = (ChoosePatientData) o;
                return Objects.equals(subjectId, that.subjectId) &&
                        Objects.equals(planId, that.planId) &&
                        Objects.equals(phone, that.phone);
            }

            @Override
            public int hashCode() {
                return Objects.hash(subjectId, planId, phone);
            }
        }

        /**
         * One follow-up entry with title, remark time and content. The same type also serves as
         * the node type of PlanCreateRequestArgs.
         */
        public static class PlanCreateNode implements Parcelable {
            @Expose
            @SerializedName("title")
            @Since(1.0)
            public String title;
            @Expose
            @SerializedName("remark_at")
            @Since(1.0)
            public String remarkAt;
            @Expose
            @SerializedName("content")
            @Since(1.0)
            public String content;

            /**
             * Reads in the same order that writeToParcel writes.
             */
            protected PlanCreateNode(Parcel in) {
                title = in.readString();
                remarkAt = in.readString();
                content = in.readString();
            }

            public PlanCreateNode() {
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(remarkAt);
                dest.writeString(content);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<PlanCreateNode> CREATOR = new Creator<PlanCreateNode>() {
                @Override
                public PlanCreateNode createFromParcel(Parcel in) {
                    return new PlanCreateNode(in);
                }

                @Override
                public PlanCreateNode[] newArray(int size) {
                    return new PlanCreateNode[size];
                }
            };
        }
    }

    /**
     * Body for a single-patient appointment: start and end time, contact details and tags, plus a
     * node list that is encoded into summary the same way as in the group class.
     */
    class PlanCreateRequestArgs extends BaseRequestCompleteArguments implements Parcelable {
        @Expose
        @SerializedName("subject_id")
        @Since(1.0)
        public String subjectId;
        @Expose
        @SerializedName("plan_id")
        @Since(1.0)
        public String planId;
        @Expose
        @SerializedName("start_at")
        @Since(1.0)
        public String startAt;
        @Expose
        @SerializedName("start_apm")
        @Since(1.0)
        public String startApm;
        @Expose
        @SerializedName("end_at")
        @Since(1.0)
        public String endAt;
        @Expose
        @SerializedName("end_apm")
        @Since(1.0)
        public String endApm;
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
        @SerializedName("mobile")
        @Since(1.0)
        public String mobile;
        @Expose
        @SerializedName("summary")
        @Since(1.0)
        public String summary;
        /**
         * A String here, unlike the int in the group class.
         */
        @Expose
        @SerializedName("is_send_atonce")
        @Since(1.0)
        public String isSendAtOnce;
        @Expose
        @SerializedName("visit_mode")
        @Since(1.0)
        public String visitMode = "1";
        @Expose
        @SerializedName("appointment_mode")
        @Since(1.0)
        public String appointmentMode = "0";
        /**
         * Written under the key "tigs[]" exactly as spelled.
         */
        @Expose
        @SerializedName("tigs[]")
        @Since(1.0)
        public String[] tags;
        public String remark;
        private List<GroupPlanCreateRequestArgs.PlanCreateNode> nodes = new ArrayList<>();
        public String note;

        /**
         * Reads after the base class, in the same order that writeToParcel writes; nodes comes
         * second to last and note last.
         */
        protected PlanCreateRequestArgs(Parcel in) {
            super(in);
            subjectId = in.readString();
            planId = in.readString();
            startAt = in.readString();
            startApm = in.readString();
            endAt = in.readString();
            endApm = in.readString();
            location = in.readString();
            contact = in.readString();
            phone = in.readString();
            mobile = in.readString();
            summary = in.readString();
            isSendAtOnce = in.readString();
            visitMode = in.readString();
            appointmentMode = in.readString();
            tags = in.createStringArray();
            remark = in.readString();
            nodes = in.createTypedArrayList(GroupPlanCreateRequestArgs.PlanCreateNode.CREATOR);
            note = in.readString();
        }

        public PlanCreateRequestArgs() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(subjectId);
            dest.writeString(planId);
            dest.writeString(startAt);
            dest.writeString(startApm);
            dest.writeString(endAt);
            dest.writeString(endApm);
            dest.writeString(location);
            dest.writeString(contact);
            dest.writeString(phone);
            dest.writeString(mobile);
            dest.writeString(summary);
            dest.writeString(isSendAtOnce);
            dest.writeString(visitMode);
            dest.writeString(appointmentMode);
            dest.writeStringArray(tags);
            dest.writeString(remark);
            dest.writeTypedList(nodes);
            dest.writeString(note);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Overlays every non-empty field from newParams, including remark and tags, and reports
         * whether any was copied. Unlike the group version, nodes from newParams are appended to
         * the current ones instead of replacing them. The closing serializeNodes call rewrites
         * summary from the merged nodes. A summary copied from newParams is therefore not kept: it
         * ends as the JSON of this.nodes, or "[]" when there are none.
         */
        public boolean mergeFrom(PlanCreateRequestArgs newParams) {
            if (null == newParams) return false;
            boolean hasUpdate = false;
            if (!TextUtils.isEmpty(newParams.subjectId)) {
                this.subjectId = newParams.subjectId;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.startAt)) {
                this.startAt = newParams.startAt;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.endAt)) {
                this.endAt = newParams.endAt;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.startApm)) {
                this.startApm = newParams.startApm;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.endApm)) {
                this.endApm = newParams.endApm;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.location)) {
                this.location = newParams.location;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.phone)) {
                this.phone = newParams.phone;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.contact)) {
                this.contact = newParams.contact;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.planId)) {
                this.planId = newParams.planId;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.planId)) {
                this.planId = newParams.planId;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.mobile)) {
                this.mobile = newParams.mobile;
                hasUpdate = true;
            }
            if (newParams.nodes.size() > 0) {
                this.nodes.addAll(newParams.nodes);
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.summary)) {
                this.summary = newParams.summary;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.isSendAtOnce)) {
                this.isSendAtOnce = newParams.isSendAtOnce;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.visitMode)) {
                this.visitMode = newParams.visitMode;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.appointmentMode)) {
                this.appointmentMode = newParams.appointmentMode;
                hasUpdate = true;
            }
            if (!TextUtils.isEmpty(newParams.remark)) {
                this.remark = newParams.remark;
                hasUpdate = true;
            }
            // tags is replaced only by a non-null, non-empty array. The array reference is shared
            // with newParams, not copied.
            if (null != newParams.tags && newParams.tags.length > 0) {
                this.tags = newParams.tags;
                hasUpdate = true;
            }
            serializeNodes();
            return hasUpdate;
        }

        /**
         * Same encoding as the group class: replaces summary with the JSON array of the nodes.
         */
        public void serializeNodes() {
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            builder.setVersion(1.0);
            Gson gson = builder.create();
            summary = gson.toJson(this.nodes);
        }

        public static final Creator<PlanCreateRequestArgs> CREATOR = new Creator<PlanCreateRequestArgs>() {
            @Override
            public PlanCreateRequestArgs createFromParcel(Parcel in) {
                return new PlanCreateRequestArgs(in);
            }

            @Override
            public PlanCreateRequestArgs[] newArray(int size) {
                return new PlanCreateRequestArgs[size];
            }
        };

        /**
         * Appends the nodes and re-encodes summary; an empty list is ignored.
         */
        public void addNodes(List<GroupPlanCreateRequestArgs.PlanCreateNode> nodes) {
            if (nodes.size() > 0) {
                this.nodes.addAll(nodes);
                serializeNodes();
            }
        }

        public void addNode(GroupPlanCreateRequestArgs.PlanCreateNode node) {
            if (null != node) {
                this.nodes.add(node);
                serializeNodes();
            }
        }

        /**
         * Returns the live list. Edits made through it reach summary only after serializeNodes
         * runs.
         */
        public List<GroupPlanCreateRequestArgs.PlanCreateNode> getNodes() {
            return nodes;
        }
    }
}
