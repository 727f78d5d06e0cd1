// Stand-in for tubb's SwipeMenuLayout (not served): the first child is the row's content, the second its menu on the right; swiping left opens the menu, swiping right closes it.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {
    private final int touchSlop;
    private boolean open;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildAt(0);
    }

    private View menu() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int menuWidth() {
        View menu = menu();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = content();
        if (content != null) {
            content.layout(0, 0, right - left, bottom - top);
        }
        View menu = menu();
        if (menu != null) {
            // The menu sits just beyond the right edge and slides in with the content.
            menu.layout(right - left, 0, right - left + menu.getMeasuredWidth(), bottom - top);
        }
        scrollTo(open ? menuWidth() : 0, 0);
    }

    void openMenu() {
        if (menu() == null) {
            return;
        }
        SwipeMenuRecyclerView list = list();
        if (list != null) {
            list.onMenuOpening(this);
        }
        open = true;
        scrollTo(menuWidth(), 0);
        if (list != null) {
            list.onMenuOpened(this);
        }
    }

    void closeMenu() {
        open = false;
        scrollTo(0, 0);
    }

    /** Closes the menu. */
    public void smoothCloseMenu() {
        // Snaps shut at once, with no animation, unlike tubb's layout, which slides the menu
        // closed.
        closeMenu();
    }

    /** Opens the menu when closed and closes it when open. */
    public void toggleMenu() {
        if (open) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    private SwipeMenuRecyclerView list() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof SwipeMenuRecyclerView)) {
            parent = parent.getParent();
        }
        return (SwipeMenuRecyclerView) parent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (menu() != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return menu() != null;
            case MotionEvent.ACTION_MOVE:
                int start = open ? menuWidth() : 0;
                int x = (int) (start + downX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                return true;
            // Only the release position decides here; tubb's layout also opens or closes on a fast
            // fling and animates the snap rather than jumping.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half the menu's width it opens, else it closes.
                if (getScrollX() > menuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
            default:
                return true;
        }
    }
}
