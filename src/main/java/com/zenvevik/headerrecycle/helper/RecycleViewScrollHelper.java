package com.zenvevik.headerrecycle.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that tells whether a RecyclerView has reached its top or its bottom.
 */
public class RecycleViewScrollHelper extends RecyclerView.OnScrollListener
{
    private final OnScrollPositionChangedListener listener;
    /**
     * Defaults to false, so the position is checked on every onScrolled call.
     */
    private boolean checkWhenIdleOnly = false;

    public RecycleViewScrollHelper(OnScrollPositionChangedListener listener) {
        this.listener = listener;
    }

    /** With true the position is checked only when the scrolling stops, else on every scroll step. */
    public void setCheckWhenIdleOnly(boolean checkWhenIdleOnly) {
        this.checkWhenIdleOnly = checkWhenIdleOnly;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // In idle-only mode the check runs once per stop, not on every step of a fling.
        if (checkWhenIdleOnly && newState == RecyclerView.SCROLL_STATE_IDLE) check(recyclerView);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!checkWhenIdleOnly) check(recyclerView);
    }

    private void check(RecyclerView recyclerView) {
        if (listener == null) return;
        // A list too short to scroll counts as both top and bottom, so both edge callbacks fire.
        final boolean top = !recyclerView.canScrollVertically(-1);
        final boolean bottom = !recyclerView.canScrollVertically(1);
        if (top) listener.onScrollToTop();
        if (bottom) listener.onScrollToBottom();
        // This call runs after the edge callbacks, and also when neither edge is reached.
        listener.onScrollPositionChanged(top, bottom);
    }

    public interface OnScrollPositionChangedListener
    {
        /** The list is at its top. */
        void onScrollToTop();

        /** The list is at its bottom. */
        void onScrollToBottom();

        /** Called after each check with both results. */
        void onScrollPositionChanged(boolean isTop, boolean isBottom);
    }
}
