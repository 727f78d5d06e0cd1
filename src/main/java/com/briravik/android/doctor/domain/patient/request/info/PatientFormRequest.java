/*
 * Collects the Retrofit endpoints for a subject's data forms. They cover listing forms, finding
 * the next or permitted forms and pushing a form to a patient. They also cover creating, viewing,
 * saving, submitting and revising a form response, saving or submitting a reply, uploading a file
 * and downloading a form. Each POST takes one argument class below as its JSON body, with keys
 * from @SerializedName, and returns an RxJava Observable; downloadForm returns a plain Call
 * instead. The later response calls name a response by its id, and most of them also carry a
 * revision number.
 */
package com.briravik.android.doctor.domain.patient.request.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientCreateFormResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormResultResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormSaveResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientFormUploadResponse;
import com.briravik.android.doctor.domain.patient.response.info.PatientNextFormResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;

import java.io.File;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface PatientFormRequest {

    @POST("subject/subject-forms")
    Observable<PatientFormResponse> getSubjectForms(@Body PatientFormReqArgs arguments);

    /**
     * getNextForm and getPermittedForms take different bodies but parse into the same response
     * type.
     */
    @POST("subject/be-provided-form")
    Observable<PatientNextFormResponse> getNextForm(@Body PatientNextFormReqArgs arguments);

    @POST("subject/add-subject-form")
    Observable<OkResponse> pushFormToPatient(@Body PushFormToPatientReqArgs arguments);

    @POST("form/data-form-permitted")
    Observable<PatientNextFormResponse> getPermittedForms(@Body PatientFormPermittedReqArgs arguments);

    @POST("response/create")
    Observable<PatientCreateFormResponse> createResponse(@Body PatientAddFormRespArgs arguments);

    @POST("response/view")
    Observable<PatientFormResultResponse> viewResponse(@Body PatientFormResponseReqArgs arguments);

    @POST("subject/upload")
    Observable<PatientFormUploadResponse> uploadFile(@Body PatientFormUploadFileReqArgs arguments);

    /**
     * saveAndMerge and saveReply return the same save response type, while submit, revise and
     * reply-submit return only an OK response.
     */
    @POST("response/save")
    Observable<PatientFormSaveResponse> saveAndMerge(@Body PatientFormSaveAndMergeReqArgs arguments);

    @POST("response/submit")
    Observable<OkResponse> submitResponse(@Body PatientFormSubmitReqArgs arguments);

    @POST("response/revise")
    Observable<OkResponse> reviseResponse(@Body PatientFormReviseReqArgs arguments);

    @POST("response/reply-submit")
    Observable<OkResponse> submitReply(@Body PatientFormReplySubmitReqArgs arguments);

    @POST("response/reply-save")
    Observable<PatientFormSaveResponse> saveReply(@Body PatientFormSaveReplyReqArgs arguments);

    @Streaming
    @POST
    Call<ResponseBody> downloadForm(@Url String fileUrl);

    /**
     * Names one data form and one subject for the permitted-forms query.
     */
    class PatientFormPermittedReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "data_form_id")
        public String dataFormId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "subject_id")
        public String subjectId;
    }

    /**
     * The subject id goes under the short key "sid", unlike the "subject_id" or "id" keys used by
     * the other bodies here.
     */
    class PushFormToPatientReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "sid")
        public String subjectId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "form_id")
        public String formId;
    }

    class PatientNextFormReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "response_id")
        public String responseId;
    }

    /**
     * All five values are strings, form_no included, and none is checked before sending.
     */
    class PatientAddFormRespArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "visit_id")
        public String visitId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "subject_id")
        public String subjectId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "plan_id")
        public String planId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "form_id")
        public String formId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "form_no")
        public String formNo;
    }

    class PatientFormResponseReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "response_id")
        public String responseId;
    }

    /**
     * Subject id goes under the key "id" here, not "subject_id".
     */
    class PatientFormReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String subjectId;
    }


    /**
     * targetId is sent under "id" and the file under "file".
     */
    class PatientFormUploadFileReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String targetId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "file")
        public File file;
    }

    /**
     * revision is a primitive int, so an unset value goes out as 0 rather than being left out.
     * ruleVersion defaults to "1" and its key is hyphenated as "rule-version", unlike the
     * snake_case keys beside it.
     */
    class PatientFormSaveAndMergeReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String responseId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "raw_responses")
        public String rawResponses;
        @Since(1.0)
        @Expose
        @SerializedName(value = "revision")
        public int revision;
        @Since(1.0)
        @Expose
        @SerializedName(value = "raw_notes")
        public String rawNotes;
        @Since(1.0)
        @Expose
        @SerializedName(value = "rule-version")
        public String ruleVersion = "1";
    }

    /**
     * Has the same fields and keys as the reply-submit body. submit is a String, not a boolean, so
     * the caller must put in the exact text value to send.
     */
    class PatientFormSubmitReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String responseId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "raw_responses")
        public String rawResponses;
        @Since(1.0)
        @Expose
        @SerializedName(value = "revision")
        public int revision;
        @Since(1.0)
        @Expose
        @SerializedName(value = "raw_notes")
        public String rawNotes;
        @Since(1.0)
        @Expose
        @SerializedName(value = "reason")
        public String reason;
        @Since(1.0)
        @Expose
        @SerializedName(value = "submit")
        public String submit;
    }

    /**
     * Sends only the response id and revision, with no answers or notes.
     */
    class PatientFormReviseReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String responseId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "revision")
        public int revision;
    }

    class PatientFormReplySubmitReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String responseId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "raw_responses")
        public String rawResponses;
        @Since(1.0)
        @Expose
        @SerializedName(value = "revision")
        public int revision;
        @Since(1.0)
        @Expose
        @SerializedName(value = "raw_notes")
        public String rawNotes;
        @Since(1.0)
        @Expose
        @SerializedName(value = "reason")
        public String reason;
        @Since(1.0)
        @Expose
        @SerializedName(value = "submit")
        public String submit;
    }

    /**
     * Carries everything the save-and-merge body sends plus change logs and a map of fields not to
     * modify; it has no reason or submit field.
     */
    class PatientFormSaveReplyReqArgs extends BaseRequestCompleteArguments{
        @Since(1.0)
        @Expose
        @SerializedName(value = "id")
        public String responseId;
        @Since(1.0)
        @Expose
        @SerializedName(value = "raw_responses")
        public String rawResponses;
        @Since(1.0)
        @Expose
        @SerializedName(value = "revision")
        public int revision;
        @Since(1.0)
        @Expose
        @SerializedName(value = "raw_notes")
        public String rawNotes;
        @Since(1.0)
        @Expose
        @SerializedName(value = "raw_change_logs")
        public String rawChangeLogs;
        /**
         * The only field in this file tagged with RequestEngineer's CustomData annotation; its
         * values are boxed Integer, so entries may be null.
         */
        @Since(1.0)
        @Expose
        @SerializedName(value = "no_modify_fields")
        @RequestEngineer.CustomData
        public Map<String, Integer> noModifyFields;
        /**
         * Defaults to "1", as in the save-and-merge body.
         */
        @Since(1.0)
        @Expose
        @SerializedName(value = "rule-version")
        public String ruleVersion = "1";
    }


}
