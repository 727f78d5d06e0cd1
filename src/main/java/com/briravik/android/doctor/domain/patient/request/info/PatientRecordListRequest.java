/*
 * Lists a subject's recordings through one path, "subject/call-back-list", reached by two methods
 * that parse the answer into different response types. Both bodies send the subject id and expand
 * "file_state". They differ only in the default type, "0" or "1" as the inline notes describe.
 * Both argument classes copy themselves through duplicate, which casts the base class's copyTyped
 * result back to their own type.
 */
package com.briravik.android.doctor.domain.patient.request.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestArguments;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.patient.response.info.PatientRecordListResponse;
import com.briravik.android.doctor.domain.patient.response.info.UploadRecordResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PatientRecordListRequest {

    /**
     * Shares its path with getUploadRecordList; the two bodies differ only in the default value of
     * type.
     */
    @POST("subject/call-back-list")
        // 随访录音
    Observable<PatientRecordListResponse> getCallBackList(@Body PatientRecordListReqArgs args);

    @POST("subject/call-back-list")
    Observable<UploadRecordResponse> getUploadRecordList(@Body UploadRecordListReqArgs args);

    /**
     * type is a String, so it is sent as the quoted value "1", not a number.
     */
    class UploadRecordListReqArgs extends BaseRequestCompleteArguments {
        @Since(1.0)
        @Expose
        @SerializedName(value = "subject_id")
        public String subjectId;

        @Since(1.0)
        @Expose
        @SerializedName(value = "expand")
        public String expand = "file_state";

        @Since(1.0)
        @Expose
        @SerializedName(value = "type")
        public String type = "1";   // 上传录音0为随访录音  1为上传录音

        /**
         * Returning the subclass type from copy lets callers use the copy without a cast.
         */
        @Override
        public UploadRecordListReqArgs copy() {
            return duplicate();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return duplicate();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return duplicate();
        }

        /**
         * The cast works only if the base copy is this runtime class; otherwise it throws
         * ClassCastException.
         */
        public UploadRecordListReqArgs duplicate() {
            return (UploadRecordListReqArgs) super.copyTyped();
        }
    }

    /**
     * Matches UploadRecordListReqArgs field for field except the type default; since both post to
     * the same path, a change to one usually needs checking in the other.
     */
    class PatientRecordListReqArgs extends BaseRequestCompleteArguments {
        @Since(1.0)
        @Expose
        @SerializedName(value = "subject_id")
        public String subjectId;

        @Since(1.0)
        @Expose
        @SerializedName(value = "expand")
        public String expand = "file_state";

        @Since(1.0)
        @Expose
        @SerializedName(value = "type")
        public String type = "0";   // 上传录音0为随访录音  1为上传录音

        @Override
        public PatientRecordListReqArgs copy() {
            return duplicate();
        }

        @Override
        public BaseRequestCompleteArguments copyTyped() {
            return duplicate();
        }

        /**
         * Goes through duplicate rather than Object.clone, so Cloneable only marks the type.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return duplicate();
        }

        public PatientRecordListReqArgs duplicate() {
            return (PatientRecordListReqArgs) super.copyTyped();
        }
    }
}
