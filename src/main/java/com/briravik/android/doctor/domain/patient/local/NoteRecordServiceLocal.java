/*
 * Tracks a recording session as a state machine moving IDLE → PREPARED → RECORDING → STOPPED →
 * FINISHED, with prepare allowed again from IDLE or FINISHED. Each step returns false and changes
 * nothing when called from the wrong state. The state and the start timestamp are static and
 * shared across instances, while the computed duration belongs to the instance. startRecording and
 * stopRecording expect millisecond timestamps from one clock.
 */
package com.briravik.android.doctor.domain.patient.local;

/**
 * 录音状态
 */

public class NoteRecordServiceLocal {
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREPARED = 1;
    protected static final int STATE_RECORDING = 2;
    protected static final int STATE_STOPPED = 3;
    protected static final int STATE_FINISHED = 4;

    protected static int state = STATE_IDLE;
    private static long startTime = 0;

    public String filePath;

    private int duration = 0;

    public boolean isPrepared() {
        return state == STATE_PREPARED;
    }

    public boolean isRecording() {
        return state == STATE_RECORDING;
    }

    public boolean isStopped() {
        return state == STATE_STOPPED;
    }

    public boolean isFinished() {
        return state == STATE_FINISHED;
    }

    public boolean prepare() {
        if (state == STATE_IDLE || state == STATE_FINISHED) {
            setState(STATE_PREPARED);
            return true;
        }
        return false;
    }

    public boolean startRecording(long time) {
        if (STATE_PREPARED == state) {
            setState(STATE_RECORDING);
            startTime = time;
            return true;
        }
        return false;
    }

    public boolean stopRecording(long time) {
        if (state == STATE_RECORDING) {
            setState(STATE_STOPPED);
            // 时长以秒计
            duration = (int) ((time - startTime) / 1000);
            startTime = 0;
            return true;
        }
        return false;
    }

    public boolean finish() {
        if (state == STATE_STOPPED) {
            setState(STATE_FINISHED);
            startTime = 0;
            return true;
        }
        return false;
    }

    public int getDuration() {
        return duration;
    }

    private void setState(int state) {
        switch (NoteRecordServiceLocal.state) {
            case STATE_IDLE:
                switch (state) {
                    case STATE_RECORDING:
                        break;
                    case STATE_STOPPED:
                        break;
                }
                break;
        }
        NoteRecordServiceLocal.state = state;
    }
}
