/*
 * Maps one reply page into a list of ImportPatient entries, each able to travel between screens as
 * a Parcelable together with its nested Master. isSuccessful needs a non-empty list. Each
 * Parcelable writes its fields in one fixed order, and its Parcel constructor reads them back in
 * that same order. So a field added on one side must be added on the other at the same place. The
 * local checked flag, which has no JSON mapping, travels in the parcel too.
 */
package com.briravik.android.doctor.domain.patient.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.briravik.android.doctor.domain.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.List;

/**
 * One page of the site's patients offered for import (subject/list4), each with its managing
 * researcher.
 */
public class ImportPatientResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public PatientData data;

    @Override
    public boolean isSuccessful() {
        // A page with no items is unsuccessful as well as a missing one; for example, data with
        // zero items returns false.
        return data != null && data.items != null && data.items.size() > 0;
    }

    public static class PatientData extends BaseData {
        @Expose
        @SerializedName("items")
        @Since(1.0)
        public List<ImportPatient> items;

        public static class ImportPatient implements Parcelable {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;

            @Expose
            @SerializedName("name")
            @Since(1.0)
            public String name;

            /**
             * Gson accepts either "number" or "code" for this field.
             */
            @Expose
            @SerializedName(value = "number", alternate = {"code"})
            @Since(1.0)
            public String number;

            /** 1: can be imported; anything else: already taken. */
            @Expose
            @SerializedName("status")
            @Since(1.0)
            public int status;

            /**
             * The researcher object may arrive under "researcher" or under "master".
             */
            @Expose
            @SerializedName(value = "researcher", alternate = {"master"})
            @Since(1.0)
            public Master master;

            /** Ticked in the list (local only). */
            public boolean checked;

            public ImportPatient() {
            }

            /**
             * Reads in the same order writeToParcel writes: id, name, number, status, master,
             * checked.
             */
            protected ImportPatient(Parcel in) {
                id = in.readString();
                name = in.readString();
                number = in.readString();
                status = in.readInt();
                // Master's class loader lets the parcel rebuild the nested object, and a null
                // master reads back as null.
                master = in.readParcelable(Master.class.getClassLoader());
                // The boolean is stored as one byte, and any non-zero value means true.
                checked = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(name);
                dest.writeString(number);
                dest.writeInt(status);
                // Written after status and before checked, which matches the constructor.
                dest.writeParcelable(master, flags);
                dest.writeByte((byte) (checked ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android uses this to rebuild entries from a Parcel, for example when a list of them
             * is passed in an Intent.
             */
            public static final Creator<ImportPatient> CREATOR = new Creator<ImportPatient>() {
                @Override
                public ImportPatient createFromParcel(Parcel in) {
                    return new ImportPatient(in);
                }

                @Override
                public ImportPatient[] newArray(int size) {
                    return new ImportPatient[size];
                }
            };

            /**
             * The researcher in charge, held as an id and a name.
             */
            public static class Master implements Parcelable {
                @Expose
                @SerializedName("id")
                @Since(1.0)
                public String id;

                @Expose
                @SerializedName("name")
                @Since(1.0)
                public String name;

                public Master() {
                }

                /**
                 * Reads id and then name, the order writeToParcel writes them.
                 */
                protected Master(Parcel in) {
                    id = in.readString();
                    name = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(id);
                    dest.writeString(name);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<Master> CREATOR = new Creator<Master>() {
                    @Override
                    public Master createFromParcel(Parcel in) {
                        return new Master(in);
                    }

                    @Override
                    public Master[] newArray(int size) {
                        return new Master[size];
                    }
                };
            }
        }
    }
}
