/*
 * A NestedScrollView whose touch handling can be switched off. While locked, it neither intercepts
 * touches from its children nor consumes touches itself, so it does not scroll by touch. Unlocked,
 * it behaves as the base class.
 */
package com.briravik.android.doctor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class LockedNestedScrollView extends NestedScrollView {
    private boolean locked;

    public LockedNestedScrollView(Context context) {
        super(context);
    }

    public LockedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts unlocked and takes effect from the next touch event.
     */
    public void setLock(boolean lock) {
        this.locked = lock;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!locked) {
            return super.onTouchEvent(ev);
        }

        return false;
    }
}
