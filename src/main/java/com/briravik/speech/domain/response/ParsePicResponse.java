/*
 * Holds a response whose data carries a recognition flag sent as text and a text field that itself
 * holds a JSON object encoded as a string, as Gson reads it.
 */
package com.briravik.speech.domain.response;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;

@Keep
public class ParsePicResponse extends BaseResponse {
    /**
     * data : {"recognition":"true","text":"{\"选项一\": \"1\", \"选项2\": \"1\"}"}
     */

    @Expose
    @SerializedName(value = "data")
    @Since(1.0)
    public ParsePicData mData;

    /**
     * Data counts as present whenever the data object exists, even if both of its fields are null.
     */
    @Override
    public boolean hasData() {
        return mData != null;
    }

    @Keep
    public static class ParsePicData {
        /**
         * recognition : true
         * text : {"选项一": "1", "选项2": "1"}
         */

        @Expose
        @SerializedName(value = "recognition")
        @Since(1.0)
        public String recognition;
        @Expose
        @SerializedName(value = "text")
        @Since(1.0)
        public String text;

        /**
         * True only for the exact lowercase string true; null, True or 1 give false.
         */
        public boolean isRecognition() {
            return TextUtils.equals(recognition, "true");
        }
    }
}
