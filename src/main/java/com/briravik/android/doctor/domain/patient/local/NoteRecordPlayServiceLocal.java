/*
 * Tracks playback of a recorded note as a state machine in which prepare, onPrepared, play, pause
 * and stop each act only from specific prior states and otherwise return false without changing
 * anything. The state field is static, so all instances share one current state, while position
 * and the lastX/lastY pair captured at onPrepared belong to each instance. The cycle runs IDLE →
 * PREPARING → PREPARED → PLAYING → PAUSED → STOPPED, after which prepare can start it again.
 */
package com.briravik.android.doctor.domain.patient.local;

/**
 * 录音播放状态
 */

public class NoteRecordPlayServiceLocal {
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PREPARED = 2;
    protected static final int STATE_PLAYING = 3;
    protected static final int STATE_PAUSED = 4;
    protected static final int STATE_STOPPED = 5;

    protected static int state = STATE_IDLE;
    private static long startTime = 0;

    public String filePath;

    private int position;

    private int lastX;
    private int lastY;

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }
    public boolean isPrepared() {
        return state == STATE_PREPARED;
    }
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }
    public boolean isStopped() {
        return state == STATE_STOPPED;
    }
    public boolean isIdle() {
        return state == STATE_IDLE;
    }
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean prepare() {
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            setState(STATE_PREPARING);
            return true;
        }
        return false;
    }

    public boolean onPrepared(int lastX, int lastY) {
        if (state == STATE_PREPARING) {
            setState(STATE_PREPARED);
            this.lastX = lastX;
            this.lastY = lastY;
            return true;
        }
        return false;
    }

    /**
     * Works only from PREPARED, so a paused recording cannot resume through play, and position is
     * stored only on success. Example: prepared with (10, 20), play(500, 10, 99) succeeds because
     * x matches, while play(500, 11, 21) returns false.
     */
    public boolean play(int position, int lastX, int lastY) {
        if (state == STATE_PREPARED) {
            // 至少一个坐标与准备时一致才可继续
            if (this.lastX == lastX || this.lastY == lastY) {
                setState(STATE_PLAYING);
                this.position = position;
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Accepted from PLAYING or PREPARED under the same check as play, that at least one coordinate
     * matches; it records the pause position.
     */
    public boolean pause(int position, int lastX, int lastY) {
        if (state == STATE_PLAYING || state == STATE_PREPARED) {
            if (this.lastX == lastX || this.lastY == lastY) {
                setState(STATE_PAUSED);
                this.position = position;
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Only a paused playback can stop, and stopping resets position to 0.
     */
    public boolean stop() {
        if (state == STATE_PAUSED) {
            setState(STATE_STOPPED);
            position = 0;
            return true;
        }
        return false;
    }

    public int getPosition() {
        return position;
    }
    public int getLastX() {
        return lastX;
    }
    public int getLastY() {
        return lastY;
    }

    public int getState() {
        return state;
    }

    private synchronized void setState(int state) {
        switch (NoteRecordPlayServiceLocal.state) {
            case STATE_IDLE:
                switch (state) {
                    case STATE_PREPARING:
                        break;
                }
                break;
        }
        NoteRecordPlayServiceLocal.state = state;
    }
}
