/*
 * Holds the Gson-mapped reply for a list of call records: the "data" object wraps an "items"
 * array, and each item carries the two call parties, several time strings, a status and a nested
 * file-state object. isSuccessful decides whether the reply is usable and needs at least one item.
 * Each item also has unannotated fields for on-screen playback state, and getDuration turns its
 * start and stop strings into an elapsed span.
 */
package com.briravik.android.doctor.domain.patient.response.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.briravik.android.doctor.domain.BaseResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PatientRecordListResponse extends BaseResponse {

    @Expose
    @Since(1.0)
    @SerializedName("data")
    public RecordData recordData;

    /**
     * An empty items array counts as failure exactly like an absent data object or absent items
     * key, so true means at least one item was parsed.
     */
    @Override
    public boolean isSuccessful() {
        return recordData != null && recordData.recordItems != null && recordData.recordItems.size() > 0;
    }

    public static class RecordData extends BaseData {
        @Expose
        @Since(1.0)
        @SerializedName("items")
        public List<RecordItem> recordItems;

        @Override
        protected int getOffset() {
            return 1;
        }

        public static class RecordItem {
            @Expose
            @Since(1.0)
            @SerializedName("id")
            public String id;

            @Expose
            @Since(1.0)
            @SerializedName("caller")
            public String caller;

            @Expose
            @Since(1.0)
            @SerializedName("called")
            public String called;

            @Expose
            @Since(1.0)
            @SerializedName("start_time")
            public String startTime;

            @Expose
            @Since(1.0)
            @SerializedName("stop_time")
            public String stopTime;

            @Expose
            @Since(1.0)
            @SerializedName("called_pick_time")
            public String calledPickTime;

            @Expose
            @Since(1.0)
            @SerializedName("call_time")
            public String callTime;

            @Expose
            @Since(1.0)
            @SerializedName("call_status")
            public String callStatus;

            /**
             * Stays null when the reply has no file_state key; otherwise its code gives the file's
             * state and its three strings are keyed by audio format name.
             */
            @Expose
            @Since(1.0)
            @SerializedName("file_state")
            public FileState fileState;

            /**
             * Parses startTime and stopTime with the pattern yyyy-MM-dd HH:mm:ss in the default
             * locale and time zone, then returns stop minus start in milliseconds. For example,
             * 10:00:00 to 10:01:30 on the same day gives 90000. A stop before the start yields a
             * negative value. Text whose start does not fit the pattern is logged and gives 0.
             * Building the formatter inside each call means no SimpleDateFormat state is shared
             * between calls.
             */
            public long getDuration() {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    Date an = sdf.parse(startTime);
                    Date zhuan = sdf.parse(stopTime);
                    return zhuan.getTime() - an.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return 0;
            }

            public static class FileState {

                /** 文件状态：4 可播放，2 转码中 */
                @Expose
                @Since(1.0)
                @SerializedName("code")
                public String code;

                @Expose
                @Since(1.0)
                @SerializedName("mp3")
                public String mp3;

                @Expose
                @Since(1.0)
                @SerializedName("amr")
                public String amr;

                @Expose
                @Since(1.0)
                @SerializedName("caf")
                public String caf;

            }

            /**
             * 录音播放使用的时间
             */
            public long playTime;
            /**
             * 是否按下电话按钮
             */
            public boolean callPressed;
            /**
             * 被叫
             */
            public int calledCount;
            /**
             * 主叫
             */
            public int callerCount;
            /**
             * 是否播放
             */
            public boolean playing;
            /** 是否暂停 */
            public boolean paused;
            /** 上次走秒的时间（System.nanoTime） */
            public long lastTickTime;
        }
    }
}
