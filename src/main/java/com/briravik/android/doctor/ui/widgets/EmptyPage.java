/*
 * A FrameLayout that inflates one of two default empty-state layouts, picked by whether
 * URLConstants reports a test environment, and gives access to the retry button inside it. Each
 * constructor inflates at once, so the content is ready as soon as the view is created.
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

public class EmptyPage extends FrameLayout {
    private final int releaseLayoutId = R.layout.layout_default_empty_release;
    private final int testLayoutId = R.layout.layout_default_empty_test;
    private final int retryButtonId = R.id.ib_error_retry;

    public EmptyPage(@NonNull Context context) {
        super(context);
        inflateView();
    }

    public EmptyPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public EmptyPage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    public void inflateView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // In the layout editor preview, the test layout is used and the URLConstants check is
        // skipped.
        if (isInEditMode()) {
            // Inflated without attaching and added after removeAllViews, so calling inflateView
            // again replaces the content instead of stacking a second copy.
            View view = inflater.inflate(testLayoutId, this, false);
            removeAllViews();
            addView(view);
            return;
        }
        View view;
        if (URLConstants.isTestEnvironment()) {
            view = inflater.inflate(testLayoutId, this, false);
        } else {
            view = inflater.inflate(releaseLayoutId, this, false);
        }
        removeAllViews();
        addView(view);
    }

    /**
     * findViewById returns null if the inflated layout has no view with this id.
     */
    public ImageButton getRetryBtn() {
        return findViewById(retryButtonId);
    }
}
