/*
 * Models a JSON response that lists joined-history records, read by Gson into a data object that
 * holds a list of items. The response and its data object are plain Gson models, and only each
 * list item is a Parcelable, so single items can be handed between Android components. Each item
 * has the same state-to-code mapping and placeholder getters as ItemJoinedHistoryInfoData. Items
 * parcel as thirteen strings, in an order their parcel constructor reads back.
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

public class ItemJoinedHistoryResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    @Since(1.0)
    public ItemJoinedHistoryData data;

    @Override
    public boolean isSuccessful() {
        // Success needs at least one item: a response whose data or list is null, or whose list is
        // empty, counts as unsuccessful. An empty history is therefore reported the same way as
        // missing data.
        return data != null && data.items != null && data.items.size() > 0;
    }

    /**
     * Wraps the list found under the items key; Gson leaves items null when that key is absent.
     */
    public static class ItemJoinedHistoryData extends BaseData {
        @SerializedName("items")
        @Expose
        @Since(1.0)
        public List<ItemJoinedHistoryItem> items;

        /**
         * One entry in the history list. It carries text fields only, so parceling it writes no
         * nested objects.
         */
        public static class ItemJoinedHistoryItem implements Parcelable {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;

            @Expose
            @SerializedName("site_name")
            @Since(1.0)
            public String siteName;

            @Expose
            @SerializedName("created_at")
            @Since(1.0)
            public String createdAt;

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
            @SerializedName("state")
            @Since(1.0)
            public String state;

            @Expose
            @SerializedName("study_name")
            @Since(1.0)
            public String studyName;

            @Expose
            @SerializedName("role")
            @Since(1.0)
            public String role;

            @Expose
            @SerializedName("project_id")
            @Since(1.0)
            public String projectId;

            @Expose
            @SerializedName("updated_at")
            @Since(1.0)
            public String updateTime;

            @Expose
            @SerializedName("audited_at")
            @Since(1.0)
            public String auditTime;

            /**
             * Same exact, case-sensitive mapping: "planning" gives 0, "approved" 1, "declined" 2,
             * and anything else, including null, gives -1.
             */
            public int stateCode() {
                // STATE = {'planning': 0, 'approved': 1, 'declined': 2}  // 状态码
                if (TextUtils.equals("planning", state)) {
                    return 0;
                } else if (TextUtils.equals("approved", state)) {
                    return 1;
                } else if (TextUtils.equals("declined", state)) {
                    return 2;
                } else {
                    return -1;
                }
            }

            /**
             * Returns studyName unless it is null, empty or whitespace-only, in which case it
             * returns the placeholder text. The null check must come before trim to avoid an
             * exception.
             */
            public String getStudyName() {
                if (!TextUtils.isEmpty(this.studyName) && !TextUtils.isEmpty(this.studyName.trim())) {
                    return studyName;
                } else {
                    return "未设定";
                }
            }

            /**
             * Same blank-to-placeholder rule, applied to siteName; a non-blank value is returned
             * untrimmed.
             */
            public String getSiteName() {
                if (!TextUtils.isEmpty(this.siteName) && !TextUtils.isEmpty(this.siteName.trim())) {
                    return siteName;
                } else {
                    return "未设定";
                }
            }

            /**
             * Same rule, applied to createdAt, which is returned as the raw string with no date
             * parsing.
             */
            public String getCreatedAt() {
                if (!TextUtils.isEmpty(this.createdAt) && !TextUtils.isEmpty(this.createdAt.trim())) {
                    return createdAt;
                } else {
                    return "未设定";
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order is the contract for the parcel constructor below. A field added here
                // must be read at the same position there, or every later string shifts.
                dest.writeString(this.id);
                dest.writeString(this.mobile);
                dest.writeString(this.name);
                dest.writeString(this.reason);
                dest.writeString(this.remark);
                dest.writeString(this.role);
                dest.writeString(this.siteName);
                dest.writeString(this.state);
                dest.writeString(this.studyName);
                dest.writeString(this.createdAt);
                dest.writeString(this.projectId);
                dest.writeString(this.updateTime);
                dest.writeString(this.auditTime);
            }

            /**
             * No-argument constructor that creates an empty item, which Gson can use when it
             * parses the items list.
             */
            public ItemJoinedHistoryItem() {
            }

            /**
             * Reads follow writeToParcel's order exactly: id, mobile, name, reason, remark, role,
             * siteName, state, studyName, createdAt, projectId, updateTime, auditTime. This item holds
             * no nested study, so the parcel is only these thirteen strings.
             */
            protected ItemJoinedHistoryItem(Parcel in) {
                this.id = in.readString();
                this.mobile = in.readString();
                this.name = in.readString();
                this.reason = in.readString();
                this.remark = in.readString();
                this.role = in.readString();
                this.siteName = in.readString();
                this.state = in.readString();
                this.studyName = in.readString();
                this.createdAt = in.readString();
                this.projectId = in.readString();
                this.updateTime = in.readString();
                this.auditTime = in.readString();
            }

            /**
             * Android finds this field by name to rebuild an item from a parcel, so it must stay
             * public, static and named CREATOR.
             */
            public static final Creator<ItemJoinedHistoryItem> CREATOR = new Creator<ItemJoinedHistoryItem>() {
                @Override
                public ItemJoinedHistoryItem createFromParcel(Parcel source) {
                    return new ItemJoinedHistoryItem(source);
                }

                @Override
                public ItemJoinedHistoryItem[] newArray(int size) {
                    return new ItemJoinedHistoryItem[size];
                }
            };
        }
    }
}
