package com.briravik.android.doctor.libraries.com.jzxiang.pickerview.utils;

import android.view.View;

/**
 * Helpers for the picker views.
 */
public class Utils {
    /** Hides the views (GONE). */
    public static void hideViews(View... views) {
        for (View view : views) {
            // Null entries are skipped, so optional views can be passed.
            if (view != null) view.setVisibility(View.GONE);
        }
    }
}
