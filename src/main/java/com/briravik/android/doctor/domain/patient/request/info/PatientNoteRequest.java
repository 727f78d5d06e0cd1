/*
 * Views, creates, updates and deletes a subject's notes through four POSTs. Create and update
 * share one body with subject id, note id, title, publish time and content. View and delete share
 * a body holding only the two ids. A third body pairs the two ids with a file.
 */
package com.briravik.android.doctor.domain.patient.request.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseRequestCompleteArguments;
import com.briravik.android.doctor.domain.EmptyResponse;
import com.briravik.android.doctor.domain.patient.response.PatientNoteCreateResponse;
import com.briravik.android.doctor.domain.patient.response.PatientNoteResponse;

import java.io.File;
import java.io.Serializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PatientNoteRequest {

    @POST("subject-note/view")
    Observable<PatientNoteResponse> getNote(@Body GetOrDelNoteCntReqArgs arguments);

    @POST("subject-note/create")
    Observable<PatientNoteCreateResponse> createNote(@Body CommitNoteReqArgs arguments);

    /**
     * Takes the same body and returns the same response type as create; only the chosen call
     * separates the two actions.
     */
    @POST("subject-note/update")
    Observable<PatientNoteCreateResponse> updateNote(@Body CommitNoteReqArgs arguments);

    @POST("subject-note/delete")
    Observable<EmptyResponse> deleteNote(@Body GetOrDelNoteCntReqArgs arguments);

    /**
     * Also Serializable, so it can ride in a Bundle or Intent extra; every field added to this
     * class must be serializable too, or writing the object fails.
     */
    class CommitNoteReqArgs extends BaseRequestCompleteArguments implements Serializable {
        @Expose
        @SerializedName(value = "subject_id")
        @Since(1.0)
        public String subjectId;

        @Expose
        @SerializedName(value = "id")
        @Since(1.0)
        public String noteId;

        @Expose
        @SerializedName(value = "title")
        @Since(1.0)
        public String title;

        /**
         * Sent as a String, so its format is whatever the caller puts in.
         */
        @Expose
        @SerializedName(value = "published_at")
        @Since(1.0)
        public String publishedAt;

        @Expose
        @SerializedName(value = "content")
        @Since(1.0)
        public String content;
    }

    /**
     * Serves both view and delete, so one filled instance fits either call.
     */
    class GetOrDelNoteCntReqArgs extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName(value = "subject_id")
        @Since(1.0)
        public String subjectId;

        @Expose
        @SerializedName(value = "id")
        @Since(1.0)
        public String noteId;
    }

    /**
     * Bundles the subject and note ids with a java.io.File sent under the key "file".
     */
    class UploadNoteFileRequestArgs extends BaseRequestCompleteArguments {
        @Expose
        @SerializedName(value = "subject_id")
        @Since(1.0)
        public String subjectId;

        @Expose
        @SerializedName(value = "id")
        @Since(1.0)
        public String noteId;

        @Expose
        @SerializedName(value = "file")
        @Since(1.0)
        public File file;
    }
}
