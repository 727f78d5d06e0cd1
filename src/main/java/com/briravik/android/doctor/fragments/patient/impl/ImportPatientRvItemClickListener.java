/*
 * Turns single taps on a RecyclerView into item-click callbacks. The constructor builds a gesture
 * detector, and onInterceptTouchEvent feeds every touch event to it. On a single tap up, the
 * detector finds the child view under the finger and reports that child's adapter position to the
 * listener.
 */
package com.briravik.android.doctor.fragments.patient.impl;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ImportPatientRvItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private GestureDetectorCompat gestureDetector;

    public ImportPatientRvItemClickListener(final RecyclerView recyclerView, final CustomOnItemClickListener listener) {
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Taps that land between or outside items find no child and are ignored.
                View childView = recyclerView.findChildViewUnder(e.getX(),e.getY());
                if (childView != null && listener != null) {
                    // The adapter position is passed as both position and id; it can be
                    // RecyclerView.NO_POSITION for a view that is being removed.
                    int pos = recyclerView.getChildAdapterPosition(childView);
                    listener.onItemClick(recyclerView, childView, pos, pos);
                }
                // Returning true even when no child was hit makes the intercept below claim the
                // tap-up event.
                return true;
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector's result is the intercept decision, so only events it consumes are taken
        // from the child views.
        return gestureDetector.onTouchEvent(e);
    }

    public interface CustomOnItemClickListener {
        /**
         * The returned boolean is ignored by this listener.
         */
        boolean onItemClick(RecyclerView parent, View view, int position, int id);
    }
}
