/*
 * Sizes a RecyclerView to the full extent of its items. onMeasure measures every adapter position
 * through measureChild, sums the sizes along the orientation and takes the cross size from the
 * first item. measuredSize is a scratch array that measureChild fills for each position and
 * onMeasure reads right after. Vertical scrolling is turned off.
 */
package com.briravik.android.doctor.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappingLinearLayoutManager extends LinearLayoutManager {

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    // width / height of child view
    private int[] measuredSize = new int[2];

    /**
     * The single-argument LinearLayoutManager constructor gives vertical, non-reversed layout.
     */
    protected WrappingLinearLayoutManager() {
        super(null);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Each item is measured unconstrained along the orientation and with the parent's spec
        // across it; vertical items 40, 60 and 50px tall with the first 300px wide give 300 x 150.
        for (int i = 0; i < getItemCount(); i++) {
            if (getOrientation() == HORIZONTAL) {
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.UNSPECIFIED), heightSpec, measuredSize);
                width = width + measuredSize[0];
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.UNSPECIFIED), measuredSize);
                height = height + measuredSize[1];
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        // Only EXACTLY replaces the content size; its fall-through into the empty cases has no
        // effect, and AT_MOST or UNSPECIFIED keep the summed size as measured.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] dimensions) {
        // A negative position leaves dimensions untouched.
        if (position < 0) {
            return;
        }
        View view;
        try {
            // getViewForPosition throws IndexOutOfBoundsException for a position outside the
            // current item count; that case also leaves dimensions unchanged.
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        // GONE items take no space.
        if (view.getVisibility() == View.GONE) {
            dimensions[0] = 0;
            dimensions[1] = 0;
            return;
        }
        // Applies item decoration insets so the decorated sizes below include them
        super.measureChildWithMargins(view, 0, 0);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Child specs take padding and decoration values from the parent spec and honor the item's
        // own width and height params.
        view.measure(ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight() + getDecoratedLeft(view) + getDecoratedRight(view),
                p.width),
                ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom() + getDecoratedTop(view) + getDecoratedBottom(view),
                        p.height));
        // Sizes include decorations and the margins on both sides.
        dimensions[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        dimensions[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;
        // The view returns to the recycler pool so the real layout pass can reuse it.
        recycler.recycleView(view);
    }
}
