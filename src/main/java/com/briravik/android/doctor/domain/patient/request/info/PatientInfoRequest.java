/*
 * Loads one patient's details by id with a single POST, and lets the argument object move between
 * Android components as a Parcelable. The parcel constructor reads the superclass part first, then
 * the two strings in the order writeToParcel writes them.
 */
package com.briravik.android.doctor.domain.patient.request.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.patient.response.info.PatientInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PatientInfoRequest {
    @POST("subject/view2")
    Observable<PatientInfoResponse> getPatientInfo(@Body PatientInfoReqArgs arguments);

    class PatientInfoReqArgs extends BaseRequestCompleteArguments {

        @Expose
        @SerializedName(value = "id")
        @Since(1.0)
        public String patientId;

        /**
         * Default list of extra fields in one comma-separated string; the parcel carries the
         * current value, so a changed expand survives the trip.
         */
        @Expose
        @SerializedName(value = "expand")
        @Since(1.0)
        public String expand = "age,next_follow,is_bind_patient,researcher,crc";

        /**
         * Needed because declaring the Parcel constructor removes the implicit no-argument one
         * that ordinary callers use.
         */
        public PatientInfoReqArgs() {
        }

        /**
         * The read order must match writeToParcel exactly: superclass data, then patientId, then
         * expand. Swapping either side mixes up the two strings.
         */
        protected PatientInfoReqArgs(Parcel in) {
            super(in);
            patientId = in.readString();
            expand = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(patientId);
            dest.writeString(expand);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this static CREATOR by name to rebuild instances; newArray only
         * allocates an array of nulls.
         */
        public static final Parcelable.Creator<PatientInfoReqArgs> CREATOR = new Parcelable.Creator<PatientInfoReqArgs>() {
            @Override
            public PatientInfoReqArgs createFromParcel(Parcel in) {
                return new PatientInfoReqArgs(in);
            }

            @Override
            public PatientInfoReqArgs[] newArray(int size) {
                return new PatientInfoReqArgs[size];
            }
        };
    }
}
