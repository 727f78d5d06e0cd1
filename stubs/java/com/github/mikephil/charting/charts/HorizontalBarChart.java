// Stand-in for MPAndroidChart 3.0.x (not served): a horizontal bar chart: one bar per entry, top to bottom by x, as long as its value, with the value at its end; without data it shows its no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarChart extends Chart {
    private static final int[] COLORS = {0xFF41B9FC, 0xFF2EC7C9, 0xFFB6A2DE, 0xFFFFB980};
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public HorizontalBarChart(Context context) {
        this(context, null);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Null clears the chart, which then shows its no-data text. */
    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    private List<BarEntry> entries() {
        List<BarEntry> all = new ArrayList<>();
        if (data != null) {
            for (BarDataSet set : data.getDataSets()) {
                all.addAll(set.getEntries());
            }
        }
        return all;
    }

    @Override
    protected boolean hasData() {
        return !entries().isEmpty();
    }

    /**
     * No axes, grid lines or legend are drawn here, unlike the library's chart, which draws them
     * by default.
     */
    @Override
    protected void drawData(Canvas canvas) {
        List<BarEntry> entries = entries();
        float max = 0;
        for (BarEntry e : entries) {
            max = Math.max(max, e.getY());
        }
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float left = getPaddingLeft();
        float valueRoom = textPaint.measureText("00000");
        float width = Math.max(1, getWidth() - getPaddingRight() - left - valueRoom);
        float row = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) entries.size();
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            float top = getPaddingTop() + row * i + row * 0.15f;
            float bottom = top + row * 0.7f;
            float right = left + (max <= 0 ? 0 : width * e.getY() / max);
            // Bar colours cycle through this fixed palette, not through the data set's colours
            // that the library uses.
            barPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawRect(left, top, right, bottom, barPaint);
            String value = e.getY() == Math.rint(e.getY()) ? String.valueOf((long) e.getY()) : String.valueOf(e.getY());
            canvas.drawText(value, right + 4 * density, (top + bottom) / 2 + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
