/*
 * Maps a patient's history reply into a list of history types and a list of dates, where each date
 * groups its history entries. The reply counts as successful only when at least one date is
 * present, whatever the type list holds.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;

public class PatientHistoryResponse extends BaseResponse {

    @Expose
    @SerializedName("type_list")
    @Since(1.0)
    public List<PatientHistoryType> types;

    @Expose
    @SerializedName("history_date")
    @Since(1.0)
    public List<HistoryDate> dates;

    @Override
    public boolean isSuccessful() {
        return dates != null && dates.size() > 0;
    }

    public static class PatientHistoryType {
        @Expose
        @SerializedName("type_id")
        @Since(1.0)
        public int typeId;
        @Expose
        @SerializedName("type_name")
        @Since(1.0)
        public String typeName;

        /**
         * Returns the type name alone, so the object shows as its name wherever it is turned into
         * text.
         */
        @Override
        public String toString() {
            return typeName;
        }
    }

    /**
     * A title and position pair with no Gson annotations. Its toString yields just the title.
     */
    public static class HistoryTitle {
        public String title;
        public int index;

        public String toString() {
            return title;
        }
    }

    public static class HistoryDate {
        @Expose
        @SerializedName("history_list")
        @Since(1.0)
        public List<History> histories;

        @Expose
        @SerializedName("date")
        @Since(1.0)
        public String date;

        public static class History {
            @Expose
            @SerializedName("history_id")
            @Since(1.0)
            public int historyId;
            @Expose
            @SerializedName("history_tips")
            @Since(1.0)
            public String tips;
            @Expose
            @SerializedName("history_date")
            @Since(1.0)
            public String historyDate;
            @Expose
            @SerializedName("history_type")
            @Since(1.0)
            public int historyType;
            /**
             * Starts at 1, and Gson runs this initializer through the implicit no-argument
             * constructor, so an entry whose JSON omits history_status keeps 1.
             */
            @Expose
            @SerializedName("history_status")
            @Since(1.0)
            public int status = 1;
            public int localFlag;
        }
    }
}
