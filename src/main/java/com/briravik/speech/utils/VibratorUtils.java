package com.briravik.speech.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the device to mark the start and end of a recording.
 */
public class VibratorUtils {
    private static final int DEFAULT_MILLIS = 200;

    private VibratorUtils() {
    }

    public static void vibrator(Context context) {
        // The default pulse is 200 ms.
        vibrator(context, DEFAULT_MILLIS);
    }

    public static void vibrator(Context context, int millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // A device without a vibrator is skipped silently.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}
