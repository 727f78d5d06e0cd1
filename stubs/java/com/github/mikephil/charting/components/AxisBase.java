// Stand-in for MPAndroidChart 3.0.x (not served): an axis: range, lines, labels and their formatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public abstract class AxisBase extends ComponentBase {
    protected Float axisMinimum;
    protected Float axisMaximum;
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected int axisLineColor = Color.GRAY;
    protected DashPathEffect axisLineDash;
    protected DashPathEffect gridDash;
    protected IAxisValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The set minimum, or null when the data decides. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    /** The set maximum, or null when the data decides. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /** There are no limit lines here, so this changes nothing. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    /** The smallest step between labels. */
    public float getGranularity() {
        // Gives 0 unless granularity is enabled; the library's getGranularity returns the set
        // value either way.
        return granularityEnabled && granularity > 0 ? granularity : 0f;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        axisLineDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableAxisLineDashedLine() {
        axisLineDash = null;
    }

    public DashPathEffect getAxisLineDashPathEffect() {
        return axisLineDash;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableGridDashedLine() {
        gridDash = null;
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDash;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The set formatter; without one, values show with as many decimals as the granularity needs. */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            // Whole values show with no decimals and others with one, with no digit grouping; the
            // library's default formatter groups thousands and takes its decimals from the axis
            // range.
            valueFormatter = (value, axis) -> value == Math.rint(value)
                    ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.1f", value);
        }
        return valueFormatter;
    }
}
