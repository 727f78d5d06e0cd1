/*
 * Maps the reply for one record's details. The data object holds identifiers, a creation time
 * string, subject, site, study and plan names, and a list of images. Each image has two link
 * strings and a profile object describing the file. Gson fills the public fields directly, and
 * isSuccessful accepts any non-null data object.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class RecordInfoResponse extends BaseResponse {
    @Expose
    @Since(1.0)
    @SerializedName("data")
    public RecordInfoData recordInfo;

    /**
     * Only the data object is checked, so every field inside it, the images list included, may
     * still be null when this returns true.
     */
    @Override
    public boolean isSuccessful() {
        return recordInfo != null;
    }

    public static class RecordInfoData {
        @Expose
        @Since(1.0)
        @SerializedName("id")
        public String id;

        @Expose
        @Since(1.0)
        @SerializedName("created_at")
        public String createdAt;

        @Expose
        @Since(1.0)
        @SerializedName("subject_name")
        public String subjectName;

        @Expose
        @Since(1.0)
        @SerializedName("subject_code")
        public String subjectCode;

        @Expose
        @Since(1.0)
        @SerializedName("site_name")
        public String siteName;

        @Expose
        @Since(1.0)
        @SerializedName("study_name")
        public String studyName;

        @Expose
        @Since(1.0)
        @SerializedName("plan_name")
        public String planName;

        /**
         * Stays null rather than empty when the imgs key is absent, so iterate only after a null
         * check.
         */
        @Expose
        @Since(1.0)
        @SerializedName("imgs")
        public List<RecordInfoImages> images;

        public static class RecordInfoImages {
            @Expose
            @Since(1.0)
            @SerializedName("id")
            public String id;

            @Expose
            @Since(1.0)
            @SerializedName("link")
            public String link;

            @Expose
            @Since(1.0)
            @SerializedName("smallLink")
            public String smallLink;

            @Expose
            @Since(1.0)
            @SerializedName("profile")
            public RecordInfoImagesProfile profile;

            public static class RecordInfoImagesProfile {
                @Expose
                @Since(1.0)
                @SerializedName("name")
                public String name;

                /**
                 * The size arrives as a string, so any arithmetic needs a parse step that can fail
                 * on non-numeric text.
                 */
                @Expose
                @Since(1.0)
                @SerializedName("size")
                public String size;

                @Expose
                @Since(1.0)
                @SerializedName("type")
                public String type;

                @Expose
                @Since(1.0)
                @SerializedName("extension")
                public String extension;
            }
        }
    }
}
