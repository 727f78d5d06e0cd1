/*
 * Gson model of a note with its recorded entries, whose records share a static Observable. Each
 * record registers itself on construction. activate moves a record to state 1 and notifies the
 * others, and any of them in state 1 move to waiting. States are 0 for new, 1 active, 2 waiting
 * and 3 finished, and finish takes effect only from active or waiting.
 */
package com.briravik.android.doctor.domain.patient.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PatientNoteResponse extends BaseResponse {
    @Expose
    @Since(1.0)
    @SerializedName("data")
    public PatientNote data;

    @Override
    public boolean isSuccessful() {
        return data != null;
    }

    public static class PatientNote {
        @Expose
        @Since(1.0)
        @SerializedName("id")
        public String noteId;
        @Expose
        @Since(1.0)
        @SerializedName("title")
        public String title;
        @Expose
        @Since(1.0)
        @SerializedName("published_at")
        public String publishedAt;
        @Expose
        @Since(1.0)
        @SerializedName("updated_at")
        public String updatedAt;
        @Expose
        @Since(1.0)
        @SerializedName("content")
        public String content;
        @Expose
        @Since(1.0)
        @SerializedName("recordList")
        public List<PatientNoteRecord> records;

        public static class PatientNoteRecord implements Observer {
            /**
             * Created by the first record constructed; every later record joins it, and it holds
             * strong references to all of them.
             */
            public static Observable observable;
            @Expose
            @Since(1.0)
            @SerializedName("id")
            public int recordId;
            @Expose
            @Since(1.0)
            @SerializedName("url")
            public String url;
            @Expose
            @Since(1.0)
            @SerializedName("createDate")
            public String createDate;
            @Expose
            @Since(1.0)
            @SerializedName("createTime")
            public String createTime;
            @Expose
            @Since(1.0)
            @SerializedName("time")
            public int time; //second (总时长s)
            /**
             * Starts at 0; the is* methods read 1 as active, 2 as waiting and 3 as finished.
             */
            private int state; // waiting | selected | finished
            public long lastUpdated;

            public PatientNoteRecord() {
                if (observable == null)
                    observable = new PatientNoteRecordObserable();
                observable.addObserver(this);
            }

            @Override
            public void update(Observable o, Object arg) {
                if (arg == this) // should not handle by me
                    return;
                markWaiting();
            }

            public boolean isActive() {
                return state == 1;
            }

            public boolean isWaiting() {
                return state == 2;
            }

            public boolean isFinished() {
                return state == 3;
            }

            /**
             * Example: with R1 active, R2.activate() sets R2 to 1, and R1, on being notified, goes
             * to 2, while R2 ignores its own notice. Calling activate again while already active
             * sends no notice.
             */
            public void activate(){
                if (state == 1)
                    return;
                state = 1;
                observable.notifyObservers(this);
            }

            public void markWaiting() {
                if (state != 1) // should not handle by me
                    return;
                state = 2;
            }

            /**
             * New records in state 0 and finished records are left unchanged.
             */
            public void finish(){
                if (state != 1 && state != 2) // should not handled
                    return;
                state = 3;
            }

            public static class PatientNoteRecordObserable extends Observable {
                @Override
                public void notifyObservers(Object data) {
                    setChanged();
                    super.notifyObservers(data);
                }
            }
        }
    }
}
