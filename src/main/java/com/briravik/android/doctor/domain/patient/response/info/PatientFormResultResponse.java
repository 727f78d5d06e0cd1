/*
 * Maps the server record of one filled-in patient form, which Gson reads from the "data" object,
 * and turns its raw JSON elements into org.json objects for callers. Most getters decode one
 * element of FormResultData and return an empty JSONObject or JSONArray when that element is
 * absent. getMergedResponses lays the form answers over the patient's stored properties.
 * mergeChangeLogs folds new edit records into data.changeLogs and stores the merged text as a JSON
 * string primitive, which getMergedChangeLogs later reads back beside the revisioned logs. The
 * whole object, including the patient and form fields that carry no Gson annotations, moves
 * between components through the Parcel methods.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.utils.JsonUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientFormResultResponse extends BaseResponse implements Parcelable {

    public PatientListResponse.PData.PatientListItem patient;

    public PatientFormResponse.PatientFormData.Plans.Forms form;
    @Expose
    @SerializedName("mark_for_delete")
    public int markForDelete;

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public FormResultData data;

    public PatientFormResultResponse() {
    }

    private PatientFormResponse.PatientFormData.Plans.Forms getForm() {
        return form;
    }

    /**
     * The decoders from here to getNotes follow one pattern: a null element gives a fresh empty
     * JSONObject or JSONArray, and otherwise the element's JSON text goes through JsonUtils. They
     * read data with no check, so data must be set before any call.
     */
    public JSONObject decodeRevisionedResponses() {
        if (data.revisionedResponses != null) {
            return JsonUtils.decodeObject(data.revisionedResponses.toString());
        }
        return new JSONObject();
    }

    public JSONObject getRevisionedChangeLogs() {
        if (data.revisionedChangeLogs != null) {
            return JsonUtils.decodeObject(data.revisionedChangeLogs.toString());
        }
        return new JSONObject();
    }

    public JSONArray getNoModifyFields() {
        if (data.noModifyFields != null) {
            return JsonUtils.decodeArray(data.noModifyFields.toString());
        }
        return new JSONArray();
    }

    public JSONObject getQueriedFields() {
        if (data.queriedFields != null) {
            return JsonUtils.decodeObject(data.queriedFields.toString());
        }
        return new JSONObject();
    }

    public JSONObject getChangedFields() {
        if (data.changedFields != null) {
            return JsonUtils.decodeObject(data.changedFields.toString());
        }
        return new JSONObject();
    }

    /**
     * Builds one change history per field from the revisioned logs and the saved logs, and returns
     * an empty object unless both are present. Keys are the union of both logs, and each starts as
     * a new array. Revisioned entries are copied as they are, then each saved entry is converted.
     * Example: revisioned {"age":[e1]} and saved {"age":[[1600,"30","31","typo"]]} give
     * {"age":[e1,{"timestamp":1600,"old":"30","new":"31","reason":"typo","user":{}}]}.
     */
    public JSONObject getMergedChangeLogs() {
        if (data.revisionedChangeLogs == null || data.changeLogs == null) {
            return new JSONObject();
        }
        JSONObject changeLogs = null, jsonChangeLog = null;
        // getAsString succeeds when the element is a string primitive holding JSON text, which is
        // how mergeChangeLogs stores logs. For a JSON object it throws, and the element's own JSON
        // text is decoded instead.
        try {
            changeLogs = JsonUtils.decodeObject(data.revisionedChangeLogs.getAsString());
        } catch (Exception e) {
            changeLogs = JsonUtils.decodeObject(data.revisionedChangeLogs.toString());
        }
        try {
            jsonChangeLog = JsonUtils.decodeObject(data.changeLogs.getAsString());
        } catch (Exception e) {
            jsonChangeLog = JsonUtils.decodeObject(data.changeLogs.toString());
        }
        JSONObject mergedChangeLogs = new JSONObject();
        try {
            // Putting a key again from the second log only resets it to another empty array, so a
            // key present in both logs appears once.
            Iterator<String> keys = changeLogs.keys();
            while (keys.hasNext()) {
                mergedChangeLogs.put(keys.next().toString(), new JSONArray());
            }
        } catch (JSONException e) {
        }
        try {
            Iterator<String> keys = jsonChangeLog.keys();
            while (keys.hasNext()) {
                mergedChangeLogs.put(keys.next().toString(), new JSONArray());
            }
        } catch (JSONException e) {
        }

        // Only the arrays held under existing keys are filled here. The key set itself is not
        // changed while it is being iterated.
        Iterator<String> keys = mergedChangeLogs.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            try {
                JSONArray mergedArray = mergedChangeLogs.getJSONArray(key);
                if (changeLogs.has(key)) {
                    try {
                        // If this log's value for the key is not an array, getJSONArray throws and
                        // this source adds nothing. The saved log is still tried for the same key.
                        JSONArray submitArray = changeLogs.getJSONArray(key);
                        for (int j = 0; j < submitArray.length(); j++) {
                            mergedArray.put(submitArray.get(j));
                        }
                    } catch (JSONException e) {
                    }
                }
                if (jsonChangeLog.has(key)) {
                    try {
                        JSONArray savedArray = jsonChangeLog.getJSONArray(key);
                        for (int j = 0; j < savedArray.length(); j++) {
                            // Saved entries are positional arrays: index 0 is the timestamp, 1 the
                            // old value, 2 the new value and 3 the reason. The opt getters give 0
                            // or an empty string for missing slots. Saved entries have no user
                            // slot, so an empty object is put in its place.
                            JSONArray tmp = savedArray.optJSONArray(j);
                            JSONObject saveJson = new JSONObject();
                            saveJson.put("timestamp", tmp.optInt(0));
                            saveJson.put("old", tmp.optString(1));
                            saveJson.put("new", tmp.optString(2));
                            saveJson.put("reason", tmp.optString(3));
                            saveJson.put("user", new JSONObject());
                            mergedArray.put(saveJson);
                        }
                    } catch (JSONException e) {
                    }
                }
            } catch (JSONException e) {
            }
        }
        return mergedChangeLogs;
    }

    public JSONObject getNotes() {
        if (data.notes != null) {
            return JsonUtils.decodeObject(data.notes.toString());
        }
        return new JSONObject();
    }

    /**
     * Returns the form answers, with each patient property added only when the answers lack its
     * key, so an answer beats a property of the same name. Example: answers {"age":"31"} and
     * properties {"age":"30","name":"A"} give {"age":"31","name":"A"}. With no responses element
     * it returns an empty object without reading the patient.
     */
    public JSONObject getMergedResponses() {
        if (data.responses == null) {
            return new JSONObject();
        }
        JSONObject jsonObject;
        try {
            // Uses the same two-way decoding as getMergedChangeLogs: first a string primitive
            // holding JSON text, otherwise the element's own JSON text.
            jsonObject = JsonUtils.decodeObject(data.responses.getAsString());
        } catch (Exception e) {
            jsonObject = JsonUtils.decodeObject(data.responses.toString());
        }
        JSONArray responseFields = getResponseFields();
        JSONObject jsonDetails = getPatientDetails();
        if (jsonDetails == null) {
            return jsonObject;
        }
        Iterator<?> keys = jsonDetails.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            if (!jsonObject.has(key)) {
                try {
                    jsonObject.put(key, jsonDetails.get(key));
                } catch (Exception e) {
                    LogUtils.logInfo(e, "Exception");
                }
            }
        }
        return jsonObject;
    }

    public JSONArray getResponseFields() {
        if (data.responseFields == null) {
            return new JSONArray();
        }
        return JsonUtils.decodeArray(data.responseFields.toString());
    }

    /**
     * Gives an empty object when there is no patient or the patient has no properties; otherwise
     * it decodes the properties' JSON text.
     */
    public JSONObject getPatientDetails() {
        if (getPatient() == null) {
            return new JSONObject();
        } else {
            if (getPatient().properties == null) {
                return new JSONObject();
            }
            String json = getPatient().properties.toString();
            if (json != null) {
                return JsonUtils.decodeObject(json);
            }
        }
        return new JSONObject();
    }

    public PatientListResponse.PData.PatientListItem getPatient() {
        return patient;
    }

    /**
     * Merges against an empty object rather than the current data.changeLogs, so afterwards
     * data.changeLogs holds only the records passed in here.
     */
    public void addChangeLog(String newUpdateRecords) {
        mergeChangeLogs(newUpdateRecords, new JsonObject().toString());
    }

    /**
     * Merges new change records into an existing set and stores the result in data.changeLogs.
     * Both inputs are JSON objects that map a field to an array of records. A new key is added
     * whole. For a key found in both, each new record is appended unless an equal one is already
     * there. If either value for a shared key is not an array, the existing value is kept.
     * Example: new {"age":[r2,r1]} into {"age":[r1],"sex":[r3]} gives {"age":[r1,r2],"sex":[r3]}.
     * Empty new text changes nothing.
     */
    public void mergeChangeLogs(String newUpdateRecords, String records) {
        if (TextUtils.isEmpty(newUpdateRecords)) {
            return;
        }
        // Empty text, a literal null and an empty array all stand for no earlier records. They
        // become an empty object so that both parses below yield JSON objects.
        if (TextUtils.isEmpty(records) || "null".equalsIgnoreCase(records) || "[]".equalsIgnoreCase(records)) {
            records = "{}";
        }

        Gson gson = new Gson();
        JsonObject jsonNew = gson.fromJson(newUpdateRecords, JsonObject.class);
        JsonObject jsonAll = gson.fromJson(records, JsonObject.class);
        LogUtils.logDebug("jsonNew:" + jsonNew.toString());
        LogUtils.logDebug("jsonAll:" + jsonAll.toString());
        Iterator<?> keys = jsonNew.entrySet().iterator();
        while (keys.hasNext()) {
            Map.Entry entry = (Map.Entry) keys.next();
            String key = (String) entry.getKey();
            JsonElement jsonElement = (JsonElement) entry.getValue();
            if (jsonAll.has(key)) {
                JsonElement jsonElement_in = jsonAll.get(key);
                if (jsonElement.isJsonArray() && jsonElement_in.isJsonArray()) {
                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                    JsonArray jsonArray_in = jsonElement_in.getAsJsonArray();
                    int length = jsonArray.size();
                    for (int i = 0; i < length; i++) {
                        // append only records not already present
                        JsonElement jsonRecord = jsonArray.get(i);
                        // Gson compares JSON elements by value, so a record that is equal in every
                        // slot counts as already present.
                        if (!jsonArray_in.contains(jsonRecord)) {
                            jsonArray_in.add(jsonRecord);
                        }
                    }
                }
            } else {
                jsonAll.add(key, jsonElement);
            }
        }
        LogUtils.logDebug("jsonAll:" + jsonAll.toString());
        // The result is stored as a string primitive, not an object, which is why the readers try
        // getAsString before the element's JSON text.
        data.changeLogs = new JsonPrimitive(jsonAll.toString());
    }

    @Override
    public boolean isSuccessful() {
        // This response reports false whatever it holds.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads data, patient, form and markForDelete back in exactly this
        // order, so the two must change together.
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.patient, flags);
        dest.writeParcelable(this.form, flags);
        dest.writeInt(this.markForDelete);
    }

    protected PatientFormResultResponse(Parcel in) {
        this.data = in.readParcelable(FormResultData.class.getClassLoader());
        this.patient = in.readParcelable(PatientListResponse.PData.PatientListItem.class.getClassLoader());
        this.form = in.readParcelable(PatientFormResponse.PatientFormData.Plans.Forms.class.getClassLoader());
        this.markForDelete = in.readInt();
    }

    public static final Creator<PatientFormResultResponse> CREATOR = new Creator<PatientFormResultResponse>() {
        @Override
        public PatientFormResultResponse createFromParcel(Parcel source) {
            return new PatientFormResultResponse(source);
        }

        @Override
        public PatientFormResultResponse[] newArray(int size) {
            return new PatientFormResultResponse[size];
        }
    };

    /**
     * Fields of one form record. The JSON-valued fields stay as raw Gson elements, and their shape
     * (object, array or string holding JSON) matters only when a getter decodes them.
     */
    public static class FormResultData implements Parcelable {

        @Expose
        @SerializedName("remote_id")
        public String remoteId;
        @Expose
        @SerializedName("subject_id")
        public String subjectId;
        @Expose
        @SerializedName("plan_id")
        public String planId;
        @Expose
        @SerializedName("form_id")
        public String formId;
        @Expose
        @SerializedName("state")
        public String state;
        @Expose
        @SerializedName("revision")
        public int revision;
        @Expose
        @SerializedName("responses")
        public JsonElement responses;
        @Expose
        @SerializedName("response_fields")
        @Since(1.0)
        public JsonElement responseFields;
        @Expose
        @SerializedName("revisioned_responses")
        @Since(1.0)
        public JsonElement revisionedResponses;
        @Expose
        @SerializedName("changed_fields")
        @Since(1.0)
        public JsonElement changedFields;
        @Expose
        @SerializedName("queried_fields")
        @Since(1.0)
        public JsonElement queriedFields;
        @Expose
        @SerializedName("notes")
        @Since(1.0)
        public JsonElement notes;
        @Expose
        @SerializedName("reason")
        @Since(1.0)
        public String reason;
        @Expose
        @SerializedName("change_logs")
        @Since(1.0)
        public JsonElement changeLogs;

        @Expose
        @SerializedName("no_modify_fields")
        @Since(1.0)
        public JsonElement noModifyFields;

        @Expose
        @SerializedName("revisioned_change_logs")
        @Since(1.0)
        public JsonElement revisionedChangeLogs;


        @Expose
        @SerializedName("data_form_revision")
        @Since(1.0)
        public String dataFormRevision;
        @Expose
        @SerializedName("created_at")
        @Since(1.0)
        public String createdAt;

        public FormResultData() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Each JSON-valued field
         * arrives as text and is reparsed. A parse failure is logged and leaves that field null
         * while the remaining reads go on, so later fields stay aligned.
         */
        protected FormResultData(Parcel in) {
            this.remoteId = in.readString();
            this.subjectId = in.readString();
            this.planId = in.readString();
            this.formId = in.readString();
            this.state = in.readString();
            this.revision = in.readInt();
            String responsesType = in.readString();
            if (responsesType != null) {
                try {
                    this.responses = new JsonParser().parse(responsesType);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
            String responseFieldsType = in.readString();
            if (responseFieldsType != null) {
                try {
                    this.responseFields = new JsonParser().parse(responseFieldsType);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
            String revisionedResponsesType = in.readString();
            if (revisionedResponsesType != null) {
                try {
                    this.revisionedResponses = new JsonParser().parse(revisionedResponsesType);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
            String changedFieldsType = in.readString();
            if (changedFieldsType != null) {
                try {
                    this.changedFields = new JsonParser().parse(changedFieldsType);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
            String queriedFieldsType = in.readString();
            if (queriedFieldsType != null) {
                try {
                    this.queriedFields = new JsonParser().parse(queriedFieldsType);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
            String notesType = in.readString();
            if (notesType != null) {
                try {
                    this.notes = new JsonParser().parse(notesType);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
            this.reason = in.readString();
            String changeLogsType = in.readString();
            if (changeLogsType != null) {
                try {
                    this.changeLogs = new JsonParser().parse(changeLogsType);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
            String noModifyFieldsType = in.readString();
            if (noModifyFieldsType != null) {
                try {
                    this.noModifyFields = new JsonParser().parse(noModifyFieldsType);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
            String revisionedChangeLogsType = in.readString();
            if (revisionedChangeLogsType != null) {
                try {
                    this.revisionedChangeLogs = new JsonParser().parse(revisionedChangeLogsType);
                } catch (Exception e) {
                    LogUtils.logStackTrace(e);
                }
            }
            this.dataFormRevision = in.readString();
            this.createdAt = in.readString();
        }


        public void writeToParcel(Parcel dest, int i) {
            dest.writeString(this.remoteId);
            dest.writeString(this.subjectId);
            dest.writeString(this.planId);
            dest.writeString(this.formId);
            dest.writeString(this.state);
            dest.writeInt(this.revision);
            // A null JSON element is written as an empty string, so every slot is still filled and
            // the reading order stays aligned.
            dest.writeString(this.responses == null ? "" : this.responses.toString());
            dest.writeString(this.responseFields == null ? "" : this.responseFields.toString());
            dest.writeString(this.revisionedResponses == null ? "" : this.revisionedResponses.toString());
            dest.writeString(this.changedFields == null ? "" : this.changedFields.toString());
            dest.writeString(this.queriedFields == null ? "" : this.queriedFields.toString());
            dest.writeString(this.notes == null ? "" : this.notes.toString());
            dest.writeString(this.reason);
            dest.writeString(this.changeLogs == null ? "" : this.changeLogs.toString());
            dest.writeString(this.noModifyFields == null ? "" : this.noModifyFields.toString());
            dest.writeString(this.revisionedChangeLogs == null ? "" : this.revisionedChangeLogs.toString());
            dest.writeString(this.dataFormRevision);
            dest.writeString(this.createdAt);
        }


        public int describeContents() {
            return 0;
        }

        public static final Creator<FormResultData> CREATOR = new Creator<FormResultData>() {
            @Override
            public FormResultData createFromParcel(Parcel source) {
                return new FormResultData(source);
            }

            @Override
            public FormResultData[] newArray(int size) {
                return new FormResultData[size];
            }
        };
    }


    /**
     * Form states, each with a display label, a lower-case value that state strings are matched
     * against, and a color string.
     */
    public enum State {
        NOT_STARTED("尚未开始", "not_started", "WHITE"),
        EDITING("正在编辑", "editing", "#C0C0C0"),
        SUBMITTED("已提交", "submitted", "#019660"),
        SIGNED("已签名", "signed", "#019660"),
        QUERIED("有质询", "queried", "#F24B52"),
        QUERYING("正在质询", "querying", "#F24B52"),
        REPLYING("正在回复", "replying", "#C0C0C0"),
        REPLIED("已回复", "replied", "#019660"),
        LOCKED("已锁定", "locked", "#019660"),
        INVALIDATION("已失效", "invalid", "#C0C0C0");

        public String value;
        public String colorHex;
        public String displayName;

        State(String displayName, String value, String colorHex) {
            this.displayName = displayName;
            this.value = value;
            this.colorHex = colorHex;
        }

        public String getValue() {
            return value;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * 判断state字符串是否有对应类型
         */
        public static @Nullable
        State fromValue(String state) {
            // Matching ignores case and uses the value, not the constant name: "Submitted" gives
            // SUBMITTED and "invalid" gives INVALIDATION. Empty or unknown text gives null.
            if (TextUtils.isEmpty(state)) {
                return null;
            }
            for (State v : values()) {
                if (TextUtils.equals(v.getValue().toLowerCase(), state.toLowerCase())) {
                    return v;
                }
            }
            return null;
        }

        public String getColor() {
            return colorHex;
        }

        /**
         * Joins the label and the value with a comma, so SUBMITTED prints its label followed by
         * ",submitted".
         */
        public String toString() {
            return displayName + ',' + value;
        }
    }
}
