/*
 * Posts each toast to a handler on the main looper, so the toast is made and shown on the main
 * thread.
 */
package com.briravik.speech.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts from any thread.
 */
public class ToastUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void send(String message) {
        // The toast uses the context stored in LogUtils, which must be set before this runs.
        sHandler.post(() -> Toast.makeText(LogUtils.getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
