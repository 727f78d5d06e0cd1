/*
 * A ViewPager whose touch handling is switched by two settings. canScroll is off by default, and
 * interceptTouchEventType uses 0 to defer to ViewPager, 1 to claim events and 2 to refuse them.
 * With canScroll off, ViewPager's own swipe handling is never called, so pages change only through
 * setCurrentItem, whose overrides just delegate.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class LockedScrollViewPager extends ViewPager {
    /**
     * Stays false until setCanScroll(true). While it is false, type 0 behaves like type 2 in both
     * handlers.
     */
    private boolean canScroll = false;
    /*Event Type::
    * 0: super class method
    * 1: intercept
    * 2: no Intercept
    * */
    private int interceptTouchEventType = 0;

    public LockedScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public LockedScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            // With canScroll set, type 0 uses ViewPager's handling. Any other value returns true
            // only for 1, so 2 and unknown values return false and the event goes back to the
            // parent.
            return (interceptTouchEventType == 0) ? super.onTouchEvent(ev) : interceptTouchEventType == 1;
        } else {
            return interceptTouchEventType == 1;
        }
    }

    public synchronized int getInterceptTouchEventType() {
        return interceptTouchEventType;
    }

    /**
     * The value is not range-checked; values outside 0 to 2 reach the default branches.
     */
    public void setInterceptTouchEventType(int interceptTouchEventType) {
        this.interceptTouchEventType = interceptTouchEventType;
    }

    @Override
    @SuppressWarnings("all")
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Unknown types fall back to ViewPager's interception when scrolling is allowed but return
        // false when it is locked. Returning true for 1 sends the rest of the gesture to
        // onTouchEvent, which also returns true, and the children receive a cancel.
        if (canScroll) {
            switch (interceptTouchEventType) {
                case 0:
                    return super.onInterceptTouchEvent(ev);
                case 1:
                    return true;
                case 2:
                    return false;
                default:
                    return super.onInterceptTouchEvent(ev);
            }
        } else {
            switch (interceptTouchEventType) {
                case 0:
                    return false;
                case 1:
                    return true;
                case 2:
                    return false;
                default:
                    return false;
            }
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
