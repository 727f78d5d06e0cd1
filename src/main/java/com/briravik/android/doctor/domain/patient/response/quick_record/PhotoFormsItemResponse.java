/*
 * Maps the reply for a photo form. data carries a list of image details, each pointing to one
 * uploaded image with its URLs and size. A separate response object names the form, its state and
 * its study. isSuccessful requires at least one image detail and ignores the response object.
 * Primitive fields such as position and size fall back to 0 when their keys are missing.
 */
package com.briravik.android.doctor.domain.patient.response.quick_record;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class PhotoFormsItemResponse extends BaseResponse {

    @Expose
    @Since(1.0)
    @SerializedName("data")
    public PhotoFormsData photoFormsData;

    /**
     * An empty img_details array fails even when the response object is present, so a form without
     * images reads as unsuccessful.
     */
    @Override
    public boolean isSuccessful() {
        return photoFormsData != null && photoFormsData.imgDetails != null && !photoFormsData.imgDetails.isEmpty();
    }

    public static class PhotoFormsData extends BaseData {
        @Expose
        @Since(1.0)
        @SerializedName("img_details")
        public List<PhotoDetails> imgDetails;

        @Expose
        @Since(1.0)
        @SerializedName("response")
        public Response photoResponse;

        public static class PhotoDetails {
            @Expose
            @Since(1.0)
            @SerializedName("id")
            public String id;

            @Expose
            @Since(1.0)
            @SerializedName("img")
            public PhotoItem img;

            @Expose
            @Since(1.0)
            @SerializedName("study_name")
            public String studyName;

            /**
             * position and mark_for_delete are plain ints, so a missing key and an explicit 0 look
             * the same after parsing.
             */
            @Expose
            @Since(1.0)
            @SerializedName("position")
            public int position;

            @Expose
            @Since(1.0)
            @SerializedName("mark_for_delete")
            public int markForDelete;

            /**
             * Unlike the snake_case keys elsewhere, the keys fullUrl, thumbnailWidth and
             * thumbnailUrl are camelCase in the JSON, so any rename here must match those keys
             * exactly.
             */
            public static class PhotoItem {
                @Expose
                @Since(1.0)
                @SerializedName("id")
                public String id;

                @Expose
                @Since(1.0)
                @SerializedName("name")
                public String name;

                @Expose
                @Since(1.0)
                @SerializedName("size")
                public long size;

                @Expose
                @Since(1.0)
                @SerializedName("type")
                public String type;

                @Expose
                @Since(1.0)
                @SerializedName("url")
                public String url;

                @Expose
                @Since(1.0)
                @SerializedName("fullUrl")
                public String fullUrl;

                @Expose
                @Since(1.0)
                @SerializedName("thumbnailWidth")
                public long thumbnailWidth;

                @Expose
                @Since(1.0)
                @SerializedName("thumbnailUrl")
                public String thumbnailUrl;
            }
        }

        /**
         * Inside PhotoFormsData the simple name Response resolves to this nested class, so an
         * imported type of the same name would be shadowed here.
         */
        public static class Response {
            @Expose
            @Since(1.0)
            @SerializedName("id")
            public String id;

            @Expose
            @Since(1.0)
            @SerializedName("state")
            public String state;

            @Expose
            @Since(1.0)
            @SerializedName("study_name")
            public String studyName;

            @Expose
            @Since(1.0)
            @SerializedName("img_form")
            public PhotoForm imgForm;

            public static class PhotoForm {
                @Expose
                @Since(1.0)
                @SerializedName("id")
                public String id;

                @Expose
                @Since(1.0)
                @SerializedName("name")
                public String name;

                @Expose
                @Since(1.0)
                @SerializedName("study_name")
                public String studyName;
            }
        }
    }
}
