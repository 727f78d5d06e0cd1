/*
 * Models the JSON reply to a submission: a list of items, each pairing a response id with a form
 * name. Items are Parcelable and compare by both fields; the wrapper itself is not Parcelable.
 */
package com.briravik.speech.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.speech.domain.BaseResponse;

import java.util.List;

public class SubmitResultResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    @Since(1.0)
    public List<SubmitResultItem> data;

    /**
     * Each item is Gson-mapped and parceled as two strings, written and read in the same order.
     */
    public static class SubmitResultItem implements Parcelable {
        @Expose
        @SerializedName("response_id")
        @Since(1.0)
        public String responseId;
        @Expose
        @SerializedName("form_name")
        @Since(1.0)
        public String formName;

        /**
         * Two items are equal only when both fields match; null matches null, so two empty items
         * are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SubmitResultItem)) return false;

            SubmitResultItem that = (SubmitResultItem) o;

            if (responseId != null ? !responseId.equals(that.responseId) : that.responseId != null)
                return false;
            return formName != null ? formName.equals(that.formName) : that.formName == null;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination of the same two fields used in equals, with null
            // counted as 0, keeping the hash consistent with equality.
            int result = responseId != null ? responseId.hashCode() : 0;
            result = 31 * result + (formName != null ? formName.hashCode() : 0);
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(responseId);
            dest.writeString(formName);
        }

        public SubmitResultItem() {
        }

        /**
         * Reads responseId and then formName, the order writeToParcel wrote them.
         */
        protected SubmitResultItem(Parcel in) {
            responseId = in.readString();
            formName = in.readString();
        }

        public static final Parcelable.Creator<SubmitResultItem> CREATOR = new Parcelable.Creator<SubmitResultItem>() {
            @Override
            public SubmitResultItem createFromParcel(Parcel source) {
                return new SubmitResultItem(source);
            }

            @Override
            public SubmitResultItem[] newArray(int size) {
                return new SubmitResultItem[size];
            }
        };
    }

    @Override
    public boolean hasData() {
        // Unlike the question-type response, an empty but present list counts as having data; only
        // a null list gives false.
        return data != null;
    }
}
