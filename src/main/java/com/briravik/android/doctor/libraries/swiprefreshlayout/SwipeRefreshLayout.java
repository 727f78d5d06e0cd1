package com.briravik.android.doctor.libraries.swiprefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pull-to-refresh layout that can also ask for more data: with {@link Mode#PULL_FROM_END} or
 * {@link Mode#BOTH}, dragging up once the list cannot scroll further down calls the
 * {@link OnLoadListener}. Pulling down at the top refreshes as in the AndroidX layout (modes
 * {@link Mode#PULL_FROM_START} and {@link Mode#BOTH}).
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout
{
    private Mode mode = Mode.PULL_FROM_START;
    private OnLoadListener loadListener;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Disabling the parent switches off its pull-down refresh. The load check below does not
        // depend on being enabled.
        setEnabled(mode == Mode.PULL_FROM_START || mode == Mode.BOTH);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        // Adapts this class's listener to the AndroidX interface; null removes it.
        super.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && downY - event.getY() > getHeight() / 10f && loadListener != null && isAtEnd()) {
                loadListener.onLoad();
            }
        }
        // Events always go on to the parent class, so list scrolling and refresh keep working.
        return super.dispatchTouchEvent(event);
    }

    private boolean isAtEnd() {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // The list is the visible child; the refresh circle is an ImageView added by the parent class.
            if (child.getVisibility() == View.VISIBLE && !(child instanceof android.widget.ImageView))
                return !child.canScrollVertically(1);
        }
        // With no visible list child, loading is never triggered.
        return false;
    }

    /** Which pulls the layout reacts to. */
    public enum Mode
    {
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH
    }

    public interface OnRefreshListener
    {
        void onRefresh();
    }

    public interface OnLoadListener
    {
        void onLoad();
    }
}
