/*
 * Models the detail of one history record parsed by Gson and lets the whole reply pass through an
 * Android Parcel. The response parcels only its data object, which writes ten strings followed by
 * the nested study summary; each Parcel constructor reads back in the same order. On the data
 * object, getStateCode turns the state word into a small integer, and three getters swap blank
 * names or dates for a fixed fallback string.
 */
package com.briravik.android.doctor.domain.item.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

public class ItemCreatedHistoryInfoResponse extends BaseResponse implements Parcelable {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public ItemJoinedHistoryInfoData data;

    /**
     * Rebuilds the whole response from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<ItemCreatedHistoryInfoResponse> CREATOR = new Parcelable.Creator<ItemCreatedHistoryInfoResponse>() {
        @Override
        public ItemCreatedHistoryInfoResponse createFromParcel(Parcel in) {
            return new ItemCreatedHistoryInfoResponse(in);
        }

        @Override
        public ItemCreatedHistoryInfoResponse[] newArray(int size) {
            return new ItemCreatedHistoryInfoResponse[size];
        }
    };

    @Override
    public boolean isSuccessful() {
        // Success needs only a data object; its fields may all be null.
        return data != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name and then the contents; null data is written as a
        // null marker and read back as null.
        dest.writeParcelable(data, flags);
    }

    /**
     * Restores only data; nothing inherited from BaseResponse is written or read by this class.
     */
    protected ItemCreatedHistoryInfoResponse(Parcel in) {
        // The nested class's loader lets the runtime resolve the class name stored by
        // writeParcelable.
        data = in.readParcelable(ItemJoinedHistoryInfoData.class.getClassLoader());
    }

    public static class ItemJoinedHistoryInfoData extends BaseData implements Parcelable {

        public static final Creator<ItemJoinedHistoryInfoData> CREATOR =
                new Creator<ItemJoinedHistoryInfoData>() {
                    @Override
                    public ItemJoinedHistoryInfoData createFromParcel(Parcel in) {
                        return new ItemJoinedHistoryInfoData(in);
                    }

                    @Override
                    public ItemJoinedHistoryInfoData[] newArray(int size) {
                        return new ItemJoinedHistoryInfoData[size];
                    }
                };

        /**
         * Reads the ten strings in exactly the order writeToParcel wrote them, then the study
         * summary; a change in one order must be matched in the other.
         */
        protected ItemJoinedHistoryInfoData(Parcel in) {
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
            study = in.readParcelable(JoinedHistoryItemInfo.class.getClassLoader());
        }

        /**
         * No-arg constructor for building the object without a Parcel, as Gson does.
         */
        public ItemJoinedHistoryInfoData() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
            // Written last, after the ten strings, matching the read in the Parcel constructor; a
            // null study comes back null.
            dest.writeParcelable(study, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Study summary nested in the record; its five strings are parcelled in the order id,
         * name, code, logo, logoId.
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

            public static final Creator<JoinedHistoryItemInfo> CREATOR =
                    new Creator<JoinedHistoryItemInfo>() {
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
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(code);
                dest.writeString(logo);
                dest.writeString(logoId);
            }

            public JoinedHistoryItemInfo() {
            }

            /**
             * Must read in the same order writeToParcel writes.
             */
            protected JoinedHistoryItemInfo(Parcel in) {
                id = in.readString();
                name = in.readString();
                code = in.readString();
                logo = in.readString();
                logoId = in.readString();
            }
        }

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
         * Filled from the nested "study" object in the reply; stays null when the reply omits it.
         */
        @Expose
        @SerializedName("study")
        @Since(1.0)
        public JoinedHistoryItemInfo study;

        /**
         * Case-sensitive exact match: "planning" gives 0, "approved" 1, "declined" 2, and null,
         * "Approved" or any other word gives -1.
         */
        public int getStateCode() {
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

        // Blank values fall back to the "not set" text.
        public String getStudyName() {
            // isEmpty runs first so null never reaches trim. "" and "   " give the fallback, while
            // " A " passes the check and is returned with its spaces, since trim is used only for
            // the test.
            return TextUtils.isEmpty(studyName) || TextUtils.isEmpty(studyName.trim()) ?
                    "\u672a\u8bbe\u5b9a" : studyName;
        }

        public String getSiteName() {
            // Same blank rule as getStudyName.
            return TextUtils.isEmpty(siteName) || TextUtils.isEmpty(siteName.trim()) ?
                    "\u672a\u8bbe\u5b9a" : siteName;
        }

        public String getCreatedAt() {
            // Same blank rule; a non-blank value is returned as received, without any date
            // parsing.
            return TextUtils.isEmpty(createdAt) || TextUtils.isEmpty(createdAt.trim()) ?
                    "\u672a\u8bbe\u5b9a" : createdAt;
        }

    }

}
