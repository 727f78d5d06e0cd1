/*
 * Reads the screen width from the context's display metrics.
 */
package com.briravik.speech.utils;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // The value is in pixels, not dp; divide by the metrics' density to convert.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
