/*
 * A LinearLayoutManager that does its layout through the base class but logs the vertical scroll
 * range, offset and extent at level 3. It also pins both the reported scroll extent and the
 * measured height to 800. Because the extent no longer tracks the visible content, a scrollbar
 * built from these three values sizes its thumb as 800 against the real range.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.common.LogUtils;

public class FixedLinearLayoutManager extends LinearLayoutManager {
    /**
     * RecyclerView uses this four-argument constructor when the manager is named in XML layout
     * attributes, so orientation and stack settings from XML reach the base class.
     */
    public FixedLinearLayoutManager(Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void layoutDecorated(@NonNull View child, int left, int top,
                                int right, int bottom) {
        super.layoutDecorated(child, left, top, right, bottom);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public int computeVerticalScrollRange(@NonNull RecyclerView.State state) {
        // The range is logged and returned unchanged, so scrolling math matches the base class.
        int val = super.computeVerticalScrollRange(state);
        LogUtils.log("==FixedLinearLayouManager==", "===ScrollRange: " + val + "===", 3);
        return val;
    }

    @Override
    public int computeVerticalScrollOffset(@NonNull RecyclerView.State state) {
        // The offset is logged and returned unchanged.
        int val = super.computeVerticalScrollOffset(state);
        LogUtils.log("==FixedLinearLayouManager==", "===ScrollOffset: " + val + "===", 3);
        return val;
    }

    @Override
    public int computeVerticalScrollExtent(@NonNull RecyclerView.State state) {
        // The base extent is computed here only so that it can be logged.
        int val = super.computeVerticalScrollExtent(state);
        LogUtils.log("==FixedLinearLayouManager==", "===ScrollExtent: " + val + "===", 3);
        // The reported extent is fixed regardless of the computed value
        return 800;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        // The base measure runs first and is then overridden. The width is the width spec's size
        // whatever its mode, and the height is always 800, so a 1080 by 2000 EXACTLY spec still
        // yields 1080 by 800.
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        int wMode = View.MeasureSpec.getMode(widthSpec);
        int hMode = View.MeasureSpec.getMode(heightSpec);
        int wSize = View.MeasureSpec.getSize(widthSpec);
        int hSize = View.MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(wSize, 800);
    }
}
