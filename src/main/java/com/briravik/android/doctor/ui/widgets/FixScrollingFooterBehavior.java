/*
 * A CoordinatorLayout behavior for a scrolling view under an AppBarLayout that, each time the app
 * bar moves, sets the child's bottom padding to the bar's remaining scroll distance, so content at
 * the child's bottom stays reachable on screen.
 */
package com.briravik.android.doctor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior {
    private AppBarLayout appBarLayout;

    public FixScrollingFooterBehavior() {
    }

    public FixScrollingFooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Caches the first dependency; the cast expects the dependency to be an AppBarLayout.
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        int appBarOffset = getAppBarOffset(appBarLayout);
        // For example, with a total scroll range of 200 and a bar top of -50, the offset is 150,
        // and the padding changes only if it is not already 150.
        boolean needFooterFix = appBarOffset != child.getPaddingBottom();
        if (needFooterFix) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), appBarOffset);
            child.requestLayout();
        }
        // Returning true tells CoordinatorLayout the child changed, whether through this padding
        // or through the parent's own repositioning.
        return needFooterFix || result;
    }

    private int getAppBarOffset(AppBarLayout dependency) {
        // getTop is zero or negative while the bar scrolls away, so the sum shrinks from the full
        // range toward zero.
        return dependency.getTotalScrollRange() + dependency.getTop();
    }
}
