/*
 * Parses a reply whose "data" array holds forms, each with an id, a name and a study name.
 * isSuccessful judges the whole reply by its first form only, and each form can travel between
 * Android components inside a Parcel that stores its three strings by position.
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

public class ItemPhotoFormsResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public List<ItemPhotoFormsData> forms;

    @Override
    public boolean isSuccessful() {
        // The list is checked for null and emptiness before get(0), so an empty array returns
        // false without an exception. The first form then needs both id and name to be non-empty,
        // and later forms are never inspected, so [{"id":"7","name":""}] fails.
        return this.forms != null && !this.forms.isEmpty() && !TextUtils.isEmpty(this.forms.get(0).id) && !TextUtils.isEmpty(this.forms.get(0).name);
    }

    public static class ItemPhotoFormsData implements Parcelable {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;
        @Expose
        @SerializedName("name")
        @Since(1.0)
        public String name;
        @Expose
        @SerializedName("study_name")
        @Since(1.0)
        public String studyName;

        public ItemPhotoFormsData() {
        }

        /**
         * Reads id, name and studyName in the order writeToParcel writes them.
         */
        protected ItemPhotoFormsData(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.studyName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.studyName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ItemPhotoFormsData> CREATOR = new Parcelable.Creator<ItemPhotoFormsData>() {
            @Override
            public ItemPhotoFormsData createFromParcel(Parcel in) {
                return new ItemPhotoFormsData(in);
            }

            @Override
            public ItemPhotoFormsData[] newArray(int size) {
                return new ItemPhotoFormsData[size];
            }
        };
    }
}
