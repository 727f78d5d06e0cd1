/*
 * Maps the server reply to a form save, which Gson reads from the "data" object. decodeMerge turns
 * the merge element into an org.json object for callers. The nested State enum repeats the
 * form-state table and the case-insensitive lookup of PatientFormResultResponse.State, but as a
 * separate type, so values of one cannot stand in for the other.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.utils.JsonUtils;

import org.json.JSONObject;

public class PatientFormSaveResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public SaveResultData data;

    /**
     * Returns an empty object when the reply has no merge element. data itself is read with no
     * check, so it must be set first.
     */
    public JSONObject decodeMerge() {
        if (data.merge == null) {
            return new JSONObject();
        }
        return JsonUtils.decodeObject(data.merge.toString());
    }

    @Override
    public boolean isSuccessful() {
        // Reports false whatever the reply contains.
        return false;
    }

    /**
     * Fields of one saved record. merge and serverOldContent stay as raw Gson elements until
     * decoded.
     */
    public static class SaveResultData {
        @Expose
        @SerializedName("response_id")
        public String responseId;
        @Expose
        @SerializedName("id")
        public String recordId;
        @Expose
        @SerializedName("subject_id")
        public String subjectId;
        @Expose
        @SerializedName("state")
        public String state;
        @Expose
        @SerializedName("revision")
        public int revision;
        @Expose
        @SerializedName("merge")
        public JsonElement merge;

        @Expose
        @SerializedName("server_old_content")
        @Since(1.0)
        public JsonElement serverOldContent;
        @Expose
        @SerializedName("code")
        @Since(1.0)
        public String code;
    }

    /**
     * Its constants and values match PatientFormResultResponse.State entry for entry, but it is a
     * distinct enum type.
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
        PatientFormSaveResponse.State fromValue(String state) {
            // Empty input gives null. Otherwise values are compared without regard to case, so
            // "LOCKED" finds LOCKED and an unknown value gives null.
            if (TextUtils.isEmpty(state)) {
                return null;
            }
            for (PatientFormSaveResponse.State v : values()) {
                if (TextUtils.equals(v.getValue().toLowerCase(), state.toLowerCase())) {
                    return v;
                }
            }
            return null;
        }

        public String getColor() {
            return colorHex;
        }

        public String toString() {
            return displayName + ',' + value;
        }
    }
}
