/*
 * A FrameLayout that inflates one of two default error layouts, test or release, picked by
 * URLConstants, and gives access to its retry button. Its content is built from each constructor,
 * and inflateView can be called again to rebuild it.
 */
package com.briravik.android.doctor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.globals.URLConstants;

public class ErrorPage extends FrameLayout {
    private final int releaseLayoutId = R.layout.layout_default_error_release;
    private final int testLayoutId = R.layout.layout_default_error_test;
    private final int retryButtonId = R.id.ib_error_retry;

    public ErrorPage(@NonNull Context context) {
        super(context);
        inflateView();
    }

    public ErrorPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public ErrorPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    public void inflateView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inflate;
        // Unlike EmptyPage, the editor preview here shows the release layout.
        if (isInEditMode()) {
            inflate = inflater.inflate(releaseLayoutId, this, false);
        } else if (URLConstants.isTestEnvironment()) {
            inflate = inflater.inflate(testLayoutId, this, false);
        } else {
            inflate = inflater.inflate(releaseLayoutId, this, false);
        }
        // Clearing first means repeated calls leave a single child.
        removeAllViews();
        addView(inflate);
    }

    /**
     * Returns null if the chosen layout has no view with this id.
     */
    public ImageButton getRetryBtn() {
        return findViewById(retryButtonId);
    }
}
