/*
 * A LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller with an
 * adjustable speed. The scroller asks this manager for the direction vector toward the target.
 * When speedFactor is positive, it spends speedFactor divided by the screen density milliseconds
 * per pixel; otherwise it keeps the default speed.
 */
package com.briravik.android.doctor.ui.view;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private float speedFactor;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller is built per call, so each smooth scroll reads speedFactor as it is at
        // that moment.
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollSpeedLinearLayoutManger.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            // This returns the milliseconds it takes to
            // scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 返回滑动一个pixel需要多少毫秒
                if (speedFactor <= 0) {
                    return super.calculateSpeedPerPixel(displayMetrics);
                }
                // Example: speedFactor 30 on a density 3 screen gives 10 ms per pixel, so 300
                // pixels take about 3 seconds of travel.
                return speedFactor / displayMetrics.density;
            }
        };

        // The target position must be set before starting, because the scroller uses it to find
        // the target view and stop there.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    protected ScrollSpeedLinearLayoutManger() {
        super(null);
    }
}
