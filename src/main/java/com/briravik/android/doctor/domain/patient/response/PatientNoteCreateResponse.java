/*
 * Gson model of the reply after a note is created: the new note's id, content, timestamps and
 * attachments, with attachment entries typed by the follow-up notes response model. isSuccessful
 * checks only that the data object is present, so a body whose fields are all null still counts as
 * success.
 */
package com.briravik.android.doctor.domain.patient.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.notes.reponse.FollowUpNotesResponse;

import java.util.List;

public class PatientNoteCreateResponse extends BaseResponse {
    @Expose
    @Since(1.0)
    @SerializedName("data")
    public CreateData data;

    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    public static class CreateData {
        @Expose
        @Since(1.0)
        @SerializedName("id")
        public String noteId;
        @Expose
        @Since(1.0)
        @SerializedName("content")
        public String content;
        /**
         * Read from the key create_at, unlike the updated_at and published_at keys beside it.
         */
        @Expose
        @Since(1.0)
        @SerializedName("create_at")
        public String createdAt;
        @Expose
        @Since(1.0)
        @SerializedName("updated_at")
        public String updatedAt;
        @Expose
        @Since(1.0)
        @SerializedName("published_at")
        public String publishedAt;
        @Expose
        @Since(1.0)
        @SerializedName("attachments")
        public List<FollowUpNotesResponse.NoteRoot.Notes.Attachments> attachments;
    }
}
