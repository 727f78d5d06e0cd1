// Stand-in for nuptboyzhb's SuperSwipeRefreshLayout (not served): pull down at the top to refresh, push up at the end to load more, with a header and a footer view.
package com.github.nuptboyzhb.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SuperSwipeRefreshLayout extends ViewGroup {

    /** onPullEnable(true) means releasing now would refresh. */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /** onPushEnable(true) means releasing now would load more. */
    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnPullDistanceListener {
        void onPullDistance(int distance);
    }

    public interface OnPullEnableListener {
        void onPullEnable(boolean enable);
    }

    public interface OnPushDistanceListener {
        void onPushDistance(int distance);
    }

    public interface OnPushEnableListener {
        void onPushEnable(boolean enable);
    }

    private static final int NONE = 0;
    private static final int PULL = 1;
    private static final int PUSH = 2;

    private final int touchSlop;
    private final int defaultTrigger;
    private View headerView;
    private View footerView;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private boolean refreshing;
    private boolean loadingMore;
    private int dragMode = NONE;
    private float downY;
    private int distance;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    /** Shows or hides the refreshing header; the refresh listener is not called. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        applyOffset(refreshing ? height(headerView) : 0);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or hides the loading footer; the load-more listener is not called. */
    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
        applyOffset(loadMore ? -height(footerView) : 0);
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private static int height(View view) {
        return view == null ? 0 : view.getMeasuredHeight();
    }

    private int trigger(View view) {
        int h = height(view);
        return h > 0 ? h : defaultTrigger;
    }

    private void applyOffset(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeightSpec = (child == headerView || child == footerView)
                    ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == headerView) {
                child.layout(left, top - h, left + w, top);
            } else if (child == footerView) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY() - downY);
            default:
                return dragMode != NONE;
        }
    }

    private boolean startDrag(float dy) {
        if (dragMode != NONE) {
            return true;
        }
        View target = target();
        if (dy > touchSlop && pullListener != null && (target == null || !target.canScrollVertically(-1))) {
            dragMode = PULL;
        } else if (dy < -touchSlop && pushListener != null && (target == null || !target.canScrollVertically(1))) {
            dragMode = PUSH;
        }
        return dragMode != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!startDrag(dy)) {
                    return true;
                }
                // Half the finger's travel, so the list follows with some resistance.
                distance = (int) (Math.abs(dy) / 2);
                if (dragMode == PULL) {
                    distance = dy > 0 ? distance : 0;
                    applyOffset(distance);
                    pullListener.onPullDistance(distance);
                    pullListener.onPullEnable(distance >= trigger(headerView));
                } else {
                    distance = dy < 0 ? distance : 0;
                    applyOffset(-distance);
                    pushListener.onPushDistance(distance);
                    pushListener.onPushEnable(distance >= trigger(footerView));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private void release(boolean up) {
        int mode = dragMode;
        dragMode = NONE;
        if (mode == PULL && up && distance >= trigger(headerView)) {
            setRefreshing(true);
            pullListener.onRefresh();
        } else if (mode == PUSH && up && distance >= trigger(footerView)) {
            setLoadMore(true);
            pushListener.onLoadMore();
        } else {
            applyOffset(0);
        }
        distance = 0;
    }
}
