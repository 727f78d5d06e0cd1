/*
 * Shows a spinner with no fixed progress, styled by the theme's standard progress bar unless the
 * layout or caller gives another style.
 */
package com.briravik.speech.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The loading indicator of the module's toasts: an indeterminate spinner.
 */
public class SunBabyLoadingView extends ProgressBar {
    public SunBabyLoadingView(Context context) {
        this(context, null);
    }

    public SunBabyLoadingView(Context context, AttributeSet attrs) {
        // Inflation from a layout lands here, taking the theme's default progress bar style.
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public SunBabyLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
