package com.briravik.android.doctor.domain.patient.response;

import com.briravik.android.doctor.domain.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

/**
 * Result of importing (following) patients (follow/subject/follow): how many were imported, as
 * text.
 */
public class IptPtRstResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    @Since(1.0)
    public ImportResultData data;

    /**
     * Only checks that data arrived, not the status; isSuccess requires both.
     */
    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    /** The status is OK and the result came with it. */
    public boolean isSuccess() {
        return getStatus() == STATUS.OK && isSuccessful();
    }

    public static class ImportResultData {
        /**
         * The count arrives as text, not as a number.
         */
        @Expose
        @SerializedName("count")
        @Since(1.0)
        public String count;
    }
}
