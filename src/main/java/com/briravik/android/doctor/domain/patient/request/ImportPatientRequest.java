/*
 * Groups three Retrofit calls used when picking patients: listing candidates from subject/list4,
 * assigning a batch to a manager, and following a set of patients. ImportPatientArgs keeps patient
 * ids in a private list and rebuilds the comma-joined ids string after every addition, so callers
 * only add ids and then send the object. PatientArguments carries the list query, and every copy
 * method it overrides returns its own type.
 */
package com.briravik.android.doctor.domain.patient.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.response.ImportPatientResponse;
import com.briravik.android.doctor.domain.patient.response.IptPtRstResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ImportPatientRequest {
    @POST("subject/list4")
    Observable<ImportPatientResponse> listPatients(@Body PatientArguments args);

    @POST("home/update-batch-subject-manage")
    Observable<OkResponse> updateBatchManage(@Body ImportAllPatientReqArgs args);

    @POST("follow/subject/follow")
    Observable<IptPtRstResponse> followPatients(@Body ImportPatientArgs args);

    class ImportPatientArgs extends BaseRequestCompleteArguments {
        /**
         * Keeps ids in insertion order, duplicates included; the ids string below is rebuilt from
         * it.
         */
        private final List<String> patientIds = new ArrayList<>();
        @Expose
        @SerializedName("ids")
        @Since(1)
        public String ids;

        /**
         * Appends each patient's id in the order given, then rebuilds ids once for the whole batch
         * rather than once per item.
         */
        public void addPatients(List<ImportPatientResponse.PatientData.ImportPatient> patients) {
            for (ImportPatientResponse.PatientData.ImportPatient patient : patients) {
                patientIds.add(patient.id);
            }

            updateIds();
        }

        /**
         * Appends one id and rebuilds ids straight away, so the string never lags behind the list.
         */
        public void addId(String id) {
            patientIds.add(id);
            updateIds();
        }

        public int count() {
            return patientIds.size();
        }

        /**
         * Joins with commas and no trailing separator: ["7","9","12"] gives "7,9,12", a single id
         * gives just that id, and an empty list gives an empty string.
         */
        public void updateIds() {
            final StringBuilder builder = new StringBuilder();

            for (int i = 0; i < patientIds.size(); i++) {
                builder.append(patientIds.get(i));
                if (i < patientIds.size() - 1) {
                    builder.append(",");
                }
            }

            ids = builder.toString();
        }
    }

    class PatientArguments extends BaseRequestCompleteArguments implements Cloneable {
        @Expose
        @SerializedName("q")
        @Since(1)
        public String query;

        @Expose
        @SerializedName("owner_id")
        @Since(1)
        public String ownerId;

        @Expose
        @SerializedName("mode")
        @Since(1)
        public int mode;

        /**
         * Default asks the server to attach researcher, crc and is_can_choose to each listed
         * patient.
         */
        @Expose
        @SerializedName("expand")
        @Since(1)
        public String expand = "researcher,crc,is_can_choose";

        /**
         * Every copy entry point funnels into copy(), so callers get a PatientArguments whichever
         * method they use.
         */
        @Override
        public BaseRequestArguments shallowCopy() {
            return copy();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * Calls the base copyTyped() directly; calling the overridden copyTyped() here would
         * bounce back into copy() without end. The cast succeeds only if the base copy keeps the
         * runtime class.
         */
        public PatientArguments copy() {
            return (PatientArguments) super.copyTyped();
        }
    }

    /**
     * Argument for updateBatchManage, naming the manager by id.
     */
    class ImportAllPatientReqArgs extends BaseRequestCompleteArguments {
        @SerializedName("manage_id")
        @Since(1)
        @Expose
        public String manageId;
    }
}
