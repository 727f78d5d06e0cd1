/*
 * Gson model for a response whose "data" is a JSON array of phone entries, each with id, phone and
 * tag. Each entry is Parcelable, so it can be written into and rebuilt from an Android Parcel.
 */
package com.briravik.android.doctor.domain.user.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class DoctorPhoneListResponse extends BaseResponse
{
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public List<DoctorPhoneItem> data;

    /**
     * Treats an empty array like a missing one: success needs at least one entry.
     */
    @Override
    public boolean isSuccessful()
    {
        return data != null && data.size() > 0;
    }

    public static class DoctorPhoneItem implements Parcelable
    {
        @Expose
        @SerializedName("id")
        @Since(1.0)
        public String id;

        @Expose
        @SerializedName("phone")
        @Since(1.0)
        public String phone;

        @Expose
        @SerializedName("tag")
        @Since(1.0)
        public String tag;

        /**
         * No-argument constructor, used when entries are built in code or by Gson.
         */
        public DoctorPhoneItem()
        {
            super();
        }

        /**
         * Reads id, phone and tag in the same order writeToParcel wrote them. Changing one order
         * without the other would swap field values.
         */
        protected DoctorPhoneItem(Parcel in)
        {
            this.id = in.readString();
            this.phone = in.readString();
            this.tag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(this.id);
            dest.writeString(this.phone);
            dest.writeString(this.tag);
        }

        /**
         * Returns 0 because the parcel holds only strings and no file descriptors.
         */
        @Override
        public int describeContents()
        {
            return 0;
        }

        /**
         * Android looks up this static field by name to rebuild entries from a Parcel and to
         * create typed arrays of them.
         */
        public static final Creator<DoctorPhoneItem> CREATOR = new Creator<DoctorPhoneItem>()
        {
            @Override
            public DoctorPhoneItem createFromParcel(Parcel source)
            {
                return new DoctorPhoneItem(source);
            }

            @Override
            public DoctorPhoneItem[] newArray(int size)
            {
                return new DoctorPhoneItem[size];
            }
        };
    }
}
