// Stand-in for tubb's SwipeMenuRecyclerView (not served): a RecyclerView that keeps at most one row's swipe menu open and reports menus opening.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    /** Told when a row's menu starts opening and when it is open. */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private OnSwipeListener onSwipeListener;
    private SwipeMenuLayout openLayout;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    /** Closes the open menu, if any. */
    public void smoothCloseMenu() {
        if (openLayout != null) {
            openLayout.closeMenu();
            openLayout = null;
        }
    }

    void onMenuOpening(SwipeMenuLayout layout) {
        if (openLayout != null && openLayout != layout) {
            openLayout.closeMenu();
        }
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeStart(positionOf(layout));
        }
    }

    void onMenuOpened(SwipeMenuLayout layout) {
        openLayout = layout;
        if (onSwipeListener != null) {
            onSwipeListener.onSwipeEnd(positionOf(layout));
        }
    }

    private int positionOf(View view) {
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view == null ? NO_POSITION : getChildAdapterPosition(view);
    }
}
