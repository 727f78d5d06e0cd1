/*
 * Models a JSON response that carries one joined-history record. Gson fills its public fields, and
 * the response can be passed between Android components as a Parcelable. Gson fills the outer
 * response, its data record and the nested study by their serialized names; when Gson is set to
 * honour the annotations, it touches only fields marked with Expose whose version is at or below
 * the configured one. Parceling nests: the response writes its data record, which writes fourteen
 * strings and then its study, which writes five strings. The record also turns the state text into
 * an int code and swaps blank display fields for a fixed placeholder text.
 */
package com.briravik.android.doctor.domain.item.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class ItemJoinedHistoryInfoResponse extends BaseResponse implements Parcelable {

    @Since(1.0)
    @Expose
    @SerializedName("data")
    public ItemJoinedHistoryInfoData data;

    protected ItemJoinedHistoryInfoResponse(Parcel in) {
        // Only data is restored. The nested type's class loader is passed so the parcel can build
        // the record through ItemJoinedHistoryInfoData.CREATOR. A data that was null when written
        // comes back as null.
        this.data = in.readParcelable(ItemJoinedHistoryInfoData.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild the response from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ItemJoinedHistoryInfoResponse> CREATOR = new Creator<ItemJoinedHistoryInfoResponse>() {
        @Override
        public ItemJoinedHistoryInfoResponse createFromParcel(Parcel in) {
            return new ItemJoinedHistoryInfoResponse(in);
        }

        @Override
        public ItemJoinedHistoryInfoResponse[] newArray(int size) {
            return new ItemJoinedHistoryInfoResponse[size];
        }
    };

    @Override
    public boolean isSuccessful() {
        // Success means only that a data record was parsed; any of its fields may still be null or
        // empty.
        return data != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only data goes into the parcel, matching the single value the parcel constructor reads
        // back.
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Holds one record's identity, contact, role, site, project, state and timestamp fields, all
     * as raw strings, plus the nested study object.
     */
    public static class ItemJoinedHistoryInfoData extends BaseData implements Parcelable {
        @SerializedName("id")
        @Expose
        @Since(1.0)
        public String id;

        @SerializedName("site_name")
        @Expose
        @Since(1.0)
        public String siteName;

        @SerializedName("state")
        @Expose
        @Since(1.0)
        public String state;

        @SerializedName("created_at")
        @Expose
        @Since(1.0)
        public String createdAt;

        @SerializedName("mobile")
        @Expose
        @Since(1.0)
        public String mobile;

        @SerializedName("name")
        @Expose
        @Since(1.0)
        public String name;

        @SerializedName("reason")
        @Expose
        @Since(1.0)
        public String reason;

        @SerializedName("remark")
        @Expose
        @Since(1.0)
        public String remark;

        @SerializedName("role")
        @Expose
        @Since(1.0)
        public String role;

        @Expose
        @SerializedName("project_id")
        @Since(1.0)
        public String projectId;

        @Expose
        @SerializedName("site_id")
        @Since(1.0)
        public String siteId;

        @Expose
        @SerializedName("updated_at")
        @Since(1.0)
        public String updateTime;

        @Expose
        @SerializedName("audited_at")
        @Since(1.0)
        public String auditTime;

        @Expose
        @SerializedName("study_name")
        @Since(1.0)
        public String studyName;

        /**
         * Parsed from the study key. It is separate from studyName, which comes from its own
         * study_name key and is the value getStudyName reads.
         */
        @Expose
        @SerializedName("study")
        @Since(1.0)
        public JoinedHistoryItemInfo study;

        /**
         * Reads must follow the exact order writeToParcel uses: fourteen strings in the same sequence,
         * then the nested study. Reordering either side alone shifts every later field into the
         * wrong slot.
         */
        protected ItemJoinedHistoryInfoData(Parcel in) {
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
            this.siteId = in.readString();
            this.updateTime = in.readString();
            this.auditTime = in.readString();
            this.study = in.readParcelable(JoinedHistoryItemInfo.class.getClassLoader());
        }

        /**
         * Used by the outer response's readParcelable call; it must stay public, static and named
         * CREATOR for Android to find it.
         */
        public static final Creator<ItemJoinedHistoryInfoData> CREATOR = new Creator<ItemJoinedHistoryInfoData>() {
            @Override
            public ItemJoinedHistoryInfoData createFromParcel(Parcel in) {
                return new ItemJoinedHistoryInfoData(in);
            }

            @Override
            public ItemJoinedHistoryInfoData[] newArray(int size) {
                return new ItemJoinedHistoryInfoData[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the contract for the parcel constructor, because parcel
            // strings carry no field names. A new field must be added at the same position on both
            // sides.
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
            dest.writeString(this.siteId);
            dest.writeString(this.updateTime);
            dest.writeString(this.auditTime);
            // Written last so it matches the read order. A null study is written as a null marker
            // and read back as null.
            dest.writeParcelable(this.study, flags);
        }

        /**
         * Maps the state text with an exact, case-sensitive match. For example, "approved" gives
         * 1, while "Approved", null or any unknown value gives -1. The literals are never null, so
         * a null state never matches and falls through to -1.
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
         * Returns studyName only when it holds a character other than whitespace. Null, empty or
         * whitespace-only input such as "  " gives the placeholder text. The untrimmed value is
         * returned, so surrounding spaces stay.
         */
        public String getStudyName() {
            // The first check rules out null before trim is called, which would otherwise throw;
            // the second catches values that trim down to empty.
            if (!TextUtils.isEmpty(this.studyName) && !TextUtils.isEmpty(this.studyName.trim())) {
                return studyName;
            } else {
                return "未设定";
            }
        }

        /**
         * Same rule as getStudyName, applied to siteName.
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

        /**
         * No-argument constructor that creates an empty record, which Gson can use when it parses.
         */
        public ItemJoinedHistoryInfoData() {
        }

        /**
         * Study summary nested in a record, parceled as five strings in a fixed order.
         */
        public static class JoinedHistoryItemInfo implements Parcelable {

            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;

            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;

            @Expose
            @SerializedName("code")
            @Since(1.0)
            public String code;

            @Expose
            @SerializedName("logo")
            @Since(1.0)
            public String logo;

            @Expose
            @SerializedName("logo_id")
            @Since(1.0)
            public String logoId;

            public JoinedHistoryItemInfo() {

            }

            /**
             * Must read in the same order writeToParcel writes: id, name, code, logo, logoId.
             */
            protected JoinedHistoryItemInfo(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
                this.code = in.readString();
                this.logo = in.readString();
                this.logoId = in.readString();
            }

            /**
             * Looked up through the class loader passed in the record's parcel constructor; it
             * must stay public, static and named CREATOR.
             */
            public static final Creator<JoinedHistoryItemInfo> CREATOR = new Creator<JoinedHistoryItemInfo>() {
                @Override
                public JoinedHistoryItemInfo createFromParcel(Parcel in) {
                    return new JoinedHistoryItemInfo(in);
                }

                @Override
                public JoinedHistoryItemInfo[] newArray(int size) {
                    return new JoinedHistoryItemInfo[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Any change to this order must be made in the parcel constructor too, or every
                // later field lands in the wrong slot.
                dest.writeString(this.id);
                dest.writeString(this.name);
                dest.writeString(this.code);
                dest.writeString(this.logo);
                dest.writeString(this.logoId);
            }
        }
    }

}
