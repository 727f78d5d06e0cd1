/*
 * Gson model mapping the string keys of the JSON data object to role entries, each with a title
 * and a site type. isSuccessful needs at least one entry. RoleItem is Parcelable, its toString
 * returns the title, and three helpers compare site_type with "0", "1" and "2".
 */
package com.briravik.android.doctor.domain.home.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.Map;

public class RoleResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public Map<String, RoleItem> data;

    @Override public boolean isSuccessful() {
        return data != null && data.size() > 0;
    }


    public static class RoleItem implements Parcelable {
        @Expose
        @SerializedName("title")
        @Since(1.0)
        public String title;
        @Expose
        @SerializedName("site_type")
        @Since(1.0)
        public String siteType;

        /**
         * Reads title then siteType, the same order that writeToParcel writes; changing the order
         * on only one side swaps the two strings.
         */
        protected RoleItem(Parcel in) {
            title = in.readString();
            siteType = in.readString();
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(siteType);
        }

        @Override public int describeContents() {
            return 0;
        }

        public static final Creator<RoleItem> CREATOR = new Creator<RoleItem>() {
            @Override public RoleItem createFromParcel(Parcel in) {
                return new RoleItem(in);
            }

            @Override public RoleItem[] newArray(int size) {
                return new RoleItem[size];
            }
        };

        @Override public String toString() {
            return title;
        }

        /**
         * Exact text comparison: for null or any other value, including " 0", all three helpers
         * return false.
         */
        public boolean isSiteTypeZero() {
            return TextUtils.equals(siteType, "0");
        }

        public boolean isSiteTypeOne() {
            return TextUtils.equals(siteType, "1");
        }

        public boolean isSiteTypeTwo() {
            return TextUtils.equals(siteType, "2");
        }

        /**
         * Public no-argument constructor, so instances can be created without a Parcel; both
         * fields stay null until assigned.
         */
        public RoleItem() {
        }
    }
}
