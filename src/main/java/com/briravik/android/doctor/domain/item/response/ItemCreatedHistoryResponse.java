/*
 * Models a Gson-parsed list of history records. The reply counts as successful only when the list
 * is non-empty, and each record can travel through an Android Parcel as eleven strings, read back
 * in the order they were written. Records also map their state word to an integer and replace
 * blank names or dates with a fixed fallback string.
 */
package com.briravik.android.doctor.domain.item.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class ItemCreatedHistoryResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public ItemCreatedHistoryData data;

    @Override
    public boolean isSuccessful() {
        // A reply with an empty items list returns false, the same as one with no data.
        return data != null && data.items != null && data.items.size() > 0;
    }

    /**
     * No parcel code is declared on the list holder here; only its records implement Parcelable.
     */
    public static class ItemCreatedHistoryData extends BaseData {

        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<ItemCreatedHistoryItem> items;

        public static class ItemCreatedHistoryItem implements Parcelable {

            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;

            @Expose
            @SerializedName("mobile")
            @Since(1.0)
            public String mobile;

            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;

            @Expose
            @SerializedName("reason")
            @Since(1.0)
            public String reason;

            @Expose
            @SerializedName("remark")
            @Since(1.0)
            public String remark;

            @Expose
            @SerializedName("role")
            @Since(1.0)
            public String role;

            @Expose
            @SerializedName("site_name")
            @Since(1.0)
            public String siteName;

            @Expose
            @SerializedName("state")
            @Since(1.0)
            public String state;

            @Expose
            @SerializedName("study_name")
            @Since(1.0)
            public String studyName;

            @Expose
            @SerializedName("created_at")
            @Since(1.0)
            public String createdAt;

            /**
             * Eleventh and last parcelled value, after createdAt.
             */
            @Expose
            @SerializedName("project_id")
            @Since(1.0)
            public String projectId;

            /**
             * Rebuilds one record from a Parcel through the protected constructor.
             */
            public static final Creator<ItemCreatedHistoryItem> CREATOR =
                    new Creator<ItemCreatedHistoryItem>() {
                        @Override
                        public ItemCreatedHistoryItem createFromParcel(Parcel in) {
                            return new ItemCreatedHistoryItem(in);
                        }

                        @Override
                        public ItemCreatedHistoryItem[] newArray(int size) {
                            return new ItemCreatedHistoryItem[size];
                        }
                    };

            /**
             * Exact, case-sensitive match: "audit" gives 0, "approved" 1, "aborted" 2, anything
             * else or null -1. These words differ from the planning/declined set in
             * ItemCreatedHistoryInfoResponse, so equal codes do not mean the same word across the
             * two classes.
             */
            public int getStateCode() {
                if (TextUtils.equals("audit", state)) {
                    return 0;
                } else if (TextUtils.equals("approved", state)) {
                    return 1;
                } else if (TextUtils.equals("aborted", state)) {
                    return 2;
                } else {
                    return -1;
                }
            }

            // Blank values fall back to the "not set" text.
            public String getStudyName() {
                // null, "" and whitespace-only values give the fallback; isEmpty is checked before
                // trim so null never reaches trim, and a non-blank value is returned untrimmed.
                return TextUtils.isEmpty(studyName) || TextUtils.isEmpty(studyName.trim()) ?
                        "\u672a\u8bbe\u5b9a" : studyName;
            }

            /**
             * Same blank rule as getStudyName.
             */
            public String getSiteName() {
                return TextUtils.isEmpty(siteName) || TextUtils.isEmpty(siteName.trim()) ?
                        "\u672a\u8bbe\u5b9a" : siteName;
            }

            /**
             * Same blank rule; non-blank text is returned as received.
             */
            public String getCreatedAt() {
                return TextUtils.isEmpty(createdAt) || TextUtils.isEmpty(createdAt.trim()) ?
                        "\u672a\u8bbe\u5b9a" : createdAt;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order must mirror the Parcel constructor; a field added to one but not the
                // other misaligns every following value.
                dest.writeString(id);
                dest.writeString(mobile);
                dest.writeString(name);
                dest.writeString(reason);
                dest.writeString(remark);
                dest.writeString(role);
                dest.writeString(siteName);
                dest.writeString(state);
                dest.writeString(studyName);
                dest.writeString(createdAt);
                dest.writeString(projectId);
            }

            /**
             * No-arg constructor for building records without a Parcel, as Gson does.
             */
            public ItemCreatedHistoryItem() {
            }

            /**
             * Reads the eleven strings in write order.
             */
            protected ItemCreatedHistoryItem(Parcel in) {
                id = in.readString();
                mobile = in.readString();
                name = in.readString();
                reason = in.readString();
                remark = in.readString();
                role = in.readString();
                siteName = in.readString();
                state = in.readString();
                studyName = in.readString();
                createdAt = in.readString();
                projectId = in.readString();
            }

        }

    }

}
