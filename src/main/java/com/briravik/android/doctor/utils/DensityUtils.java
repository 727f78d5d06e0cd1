/*
 * Multiplies dp by the screen density and rounds: 10 dp at density 2.75 gives 27.5, rounded to 28.
 */
package com.briravik.android.doctor.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels.
 */
public class DensityUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
