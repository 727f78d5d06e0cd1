/*
 * Takes upload progress reports, which may arrive on a background thread, and applies them to the
 * widgets by posting each one through the activity's runOnUiThread. Once the activity is gone or
 * finishing, the updates are dropped without notice.
 */
package com.briravik.android.doctor.services;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Shows an upload's progress on a progress bar and a text line, always on the main thread, and
 * hands each progress report to an optional listener.
 */
public class UIDisplayer {

    /** One progress report: bytes sent, bytes in all, and the percentage. */
    public static class ProgressInfo {
        public long currentSize;
        public long totalSize;
        public int progress;
    }

    public interface OnUpdateInfoListener {
        void onUpdateInfo(ProgressInfo info);
    }

    private final ProgressBar progressBar;
    private final TextView infoView;
    /**
     * Held weakly, so a running upload does not keep a closed activity in memory.
     */
    private final WeakReference<Activity> activityRef;
    private OnUpdateInfoListener updateInfoListener;

    public UIDisplayer(ProgressBar progressBar, TextView infoView, Activity activity) {
        this(null, progressBar, infoView, activity);
    }

    public UIDisplayer(ImageView imageView, ProgressBar progressBar, TextView infoView, Activity activity) {
        this.progressBar = progressBar;
        this.infoView = infoView;
        this.activityRef = new WeakReference<>(activity);
    }

    public void setUpdateInfoListener(OnUpdateInfoListener listener) {
        this.updateInfoListener = listener;
    }

    /**
     * Posts only while the activity exists and is not finishing; otherwise the runnable is
     * discarded and the views of a closing screen are never touched.
     */
    private void runOnUi(Runnable runnable) {
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    public void updateProgress(int progress) {
        runOnUi(() -> {
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        });
    }

    /**
     * The listener is read when the runnable runs on the main thread, not when the report arrives,
     * so a listener set in between still hears the report.
     */
    public void displayInfo(ProgressInfo info) {
        runOnUi(() -> {
            if (updateInfoListener != null) {
                updateInfoListener.onUpdateInfo(info);
            }
        });
    }

    /**
     * Forces the bar and the text to 100 no matter what the last report said, for example after a
     * 0-byte total left the bar at 0.
     */
    public void uploadComplete() {
        runOnUi(() -> {
            if (progressBar != null) {
                progressBar.setProgress(100);
            }
            if (infoView != null) {
                infoView.setText("100%");
            }
        });
    }
}
