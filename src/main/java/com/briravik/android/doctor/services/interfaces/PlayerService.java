/*
 * Declares a playback service's operations: start a file path with request arguments, returning a
 * boolean; pause, restart, stop and release; an error listener; per-file progress; and a beginning
 * check.
 */
package com.briravik.android.doctor.services.interfaces;

import android.media.MediaPlayer;

import com.briravik.android.doctor.services.impls.MediaPlayControllerBinder;

public interface PlayerService {
    public void release();
    public void stop();
    public void pause();
    public void restart();
    public boolean start(String fpath, MediaPlayControllerBinder.MediaPlayRequestArgs requestArgs);
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener);
    public void setProgress(String audioFileName, int progress);
    public boolean isBeginning();
}
