/*
 * Maps a reply listing uploaded files: data wraps an items array, and each item carries server
 * identifiers, a file name and three timestamp strings. Each item also has unannotated fields for
 * display state, such as expansion flags, a size unit, a size and a path. None of these are filled
 * from the annotated JSON keys.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class UploadRecordResponse extends BaseResponse {

    @Expose
    @Since(1.0)
    @SerializedName("data")
    public UploadRecordData uploadRecordData;

    /**
     * Returns false for an absent data object, an absent items key or an empty array; true
     * guarantees at least one item.
     */
    @Override
    public boolean isSuccessful() {
        return uploadRecordData != null && uploadRecordData.uploadRecordItems != null && uploadRecordData.uploadRecordItems.size() > 0;
    }

    public static class UploadRecordData extends BaseData {

        @Expose
        @Since(1.0)
        @SerializedName("items")
        public List<UploadRecordItem> uploadRecordItems;

        /**
         * Supplies 1 to BaseData, the same value the call-record list response uses.
         */
        @Override
        protected int getOffset() {
            return 1;
        }

        /**
         * The annotation order differs from the other response classes but has no effect, since
         * each key still maps to the field below it. deleted_at, like the other times, is kept as
         * a raw string and is null when absent.
         */
        public static class UploadRecordItem {
            @Expose
            @SerializedName("id")
            @Since(1.0)
            public String id;
            @Expose
            @SerializedName("uid")
            @Since(1.0)
            public String uid;
            @Expose
            @SerializedName("study_id")
            @Since(1.0)
            public String studyId;
            @Expose
            @SerializedName("site_id")
            @Since(1.0)
            public String siteId;
            @Expose
            @SerializedName("subject_id")
            @Since(1.0)
            public String subjectId;
            @Expose
            @SerializedName("user_id")
            @Since(1.0)
            public String userId;
            @Expose
            @SerializedName("file_id")
            @Since(1.0)
            public String fileId;
            @Expose
            @SerializedName("file_name")
            @Since(1.0)
            public String fileName;
            @Expose
            @SerializedName("created_at")
            @Since(1.0)
            public String createdAt;
            @Expose
            @SerializedName("updated_at")
            @Since(1.0)
            public String updatedAt;
            @Expose
            @SerializedName("deleted_at")
            @Since(1.0)
            public String deletedAt;

            /**
             * 文件大小的单位    ==1 为M   ==2 为KB
             */
            public int sizeUnit;
            /**
             * 是否展开全部
             */
            public boolean expandedAll;
            /**
             * 判断是展开 还是 关闭的icon
             */
            public int expandIcon;
            /**
             * 判断是否展开了path的地址
             */
            public boolean pathExpanded;
            /**
             * 文件的实际大小
             */
            public long fileSize;
            /**
             * 文件的实际地址
             */
            public String filePath;
        }
    }
}
