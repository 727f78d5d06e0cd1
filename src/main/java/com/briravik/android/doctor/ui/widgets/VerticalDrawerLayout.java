package com.briravik.android.doctor.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout whose last child is a drawer that slides down from the top over the other children.
 * The drawer starts closed (hidden).
 */
public class VerticalDrawerLayout extends FrameLayout {
    private static final long DURATION = 200L;

    /** 0 closed, 1 fully open. */
    private float openRatio = 0f;
    private boolean drawerOpen = false;
    private ValueAnimator animator;

    public VerticalDrawerLayout(Context context) {
        super(context);
    }

    public VerticalDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getDrawer() {
        // With one child or none there is no drawer, since the only child is the content.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Translation depends on the drawer's height, which is 0 before layout, so it is applied
        // again after each layout.
        applyRatio();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyRatio();
    }

    private void applyRatio() {
        final View drawer = getDrawer();
        if (drawer == null) return;
        // E.g. a height of 300 and ratio 0.5 move the drawer up 150, so half of it shows.
        drawer.setTranslationY(-drawer.getHeight() * (1f - openRatio));
        // INVISIBLE, not GONE, so the drawer keeps its height for the translation and later
        // layouts.
        drawer.setVisibility(openRatio > 0f ? VISIBLE : INVISIBLE);
    }

    public void openDrawer() {
        moveTo(true);
    }

    public void closeDrawer() {
        moveTo(false);
    }

    private void moveTo(boolean open) {
        // Set at once, so isDrawerOpen reports the destination during the animation.
        drawerOpen = open;
        // Cancelling ends the former animation, and its end listener then runs.
        if (animator != null) animator.cancel();
        final float target = open ? 1f : 0f;
        animator = ValueAnimator.ofFloat(openRatio, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            openRatio = (float) a.getAnimatedValue();
            applyRatio();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to the exact target in case the last frame fell short.
                openRatio = target;
                applyRatio();
                // Null marks the drawer as settled for isDrawerSettled.
                animator = null;
            }
        });
        animator.start();
    }

    /** True when the drawer is open or on its way to open. */
    public boolean isDrawerOpen() {
        return drawerOpen;
    }

    /** True when the drawer is not moving. */
    public boolean isDrawerSettled() {
        return animator == null;
    }

    /** True while any part of the drawer shows, or it is opening. */
    public boolean isOpened() {
        return drawerOpen || openRatio > 0f;
    }

    /** True when the drawer is fully open. */
    public boolean isOpenedCompletely() {
        return openRatio >= 1f;
    }
}
