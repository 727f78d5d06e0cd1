/*
 * Lays out three centred text cells of equal width in one row, each a label over a number, and
 * rewrites all three from a HeaderViewNum. The constructor shows zeros until real counts arrive.
 */
package com.briravik.android.doctor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Header of a master center's patient list: the center's patient and visit counts.
 */
public class MasterCenterListHeaderView extends LinearLayout {
    private final TextView subjects;
    private final TextView ongoing;
    private final TextView outOfWindow;

    public MasterCenterListHeaderView(Context context) {
        this(context, null);
    }

    public MasterCenterListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        subjects = addCount(context);
        ongoing = addCount(context);
        outOfWindow = addCount(context);
        update(new HeaderViewNum());
    }

    private TextView addCount(Context context) {
        final TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the row's width evenly among the three cells.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    /** Shows the counts. */
    public void update(HeaderViewNum num) {
        // Each cell is a label, a line break and then the count; num must not be null.
        subjects.setText("受试者\n" + num.siteSubjectNum);
        ongoing.setText("进行中访视\n" + num.siteOngoingVisitNum);
        outOfWindow.setText("超窗访视\n" + num.siteOutOfWindowNum);
    }

    /** The counts, filled from the notify-count answer by their serialized names. */
    public static class HeaderViewNum {
        @Expose
        @SerializedName("siteSubjectNum")
        public int siteSubjectNum;
        @Expose
        @SerializedName("site_ongoing_visit_num")
        public int siteOngoingVisitNum;
        @Expose
        @SerializedName("site_out_of_window_num")
        public int siteOutOfWindowNum;
    }
}
