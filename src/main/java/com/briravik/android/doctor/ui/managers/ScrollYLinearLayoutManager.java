/*
 * Measures exactly like LinearLayoutManager and also keeps the Recycler from the latest measure
 * pass.
 */
package com.briravik.android.doctor.ui.managers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollYLinearLayoutManager extends LinearLayoutManager {
    private RecyclerView.Recycler recycler;

    public ScrollYLinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollYLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        // This runs after the parent has measured, so the field holds the Recycler from the most
        // recent onMeasure call; it is null before the first call.
        this.recycler = recycler;
    }
}
