package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning loading indicator shown in dialogs and toasts while something is in progress.
 */
public class SunBabyLoadingView extends ProgressBar {
    public SunBabyLoadingView(Context context) {
        this(context, null);
    }

    public SunBabyLoadingView(Context context, AttributeSet attrs) {
        // Plain platform progress bar style, made indeterminate, so it spins without any progress
        // value.
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
