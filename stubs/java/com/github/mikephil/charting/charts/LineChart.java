// Stand-in for MPAndroidChart 3.0.x (not served): a line chart that keeps the data, axes and legend the app sets and draws them plainly; touching it marks the nearest point and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Only the left axis sets the y range, ticks and labels here, and every data set is plotted
     * against it; the right axis is kept but never drawn. The library draws an enabled right axis
     * and scales each set by its own axis.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * The description is kept but never drawn here; the library draws its text in a corner of the
     * chart when it is enabled.
     */
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF content = new RectF();
    private LineData data;
    private IMarker marker;
    private boolean drawMarkers = true;
    private boolean touchEnabled = true;
    private Highlight highlight;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    private float yStep;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Dragging, scaling and pinch zoom are not offered by this plain chart. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Dragging a finger always moves the mark here. */
    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected boolean hasData() {
        if (data == null) {
            return false;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private float px(float dp) {
        return dp * density;
    }

    /** Works out the plot area and the ranges shown. */
    private void computeFrame() {
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : data.getXMin();
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : data.getXMax();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum() : data.getYMax();
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        yStep = niceStep((yMax - yMin) / 4f, axisLeft.getGranularity());
        yMax = yMin + yStep * (float) Math.ceil((yMax - yMin) / yStep);
        float labelHeight = px(xAxis.getTextSize()) * 1.6f;
        float legendHeight = legend.isEnabled() ? px(legend.getTextSize()) * 1.8f : 0f;
        // TOP_INSIDE is placed like TOP and every other position like BOTTOM, so labels never go
        // inside the plot or on both sides as the library draws them.
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float left = getPaddingLeft() + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? px(axisLeft.getTextSize()) * 3f : px(6));
        float top = getPaddingTop() + legendHeight + (xOnTop ? labelHeight : px(6));
        float right = getWidth() - getPaddingRight() - px(10);
        float bottom = getHeight() - getPaddingBottom() - (xOnTop ? px(6) : labelHeight);
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private static float niceStep(float raw, float granularity) {
        float step = raw <= 0 ? 1f : (float) Math.pow(10, Math.floor(Math.log10(raw)));
        while (step < raw) {
            step *= step * 2 >= raw ? 2 : 5;
        }
        return Math.max(step, granularity);
    }

    private float toX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeFrame();
        drawYAxis(canvas);
        drawXAxis(canvas);
        for (ILineDataSet set : data.getDataSets()) {
            drawLine(canvas, set);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
        // Only the marker is drawn at the highlight; the library also draws a line data set's
        // highlight lines through the point.
        if (drawMarkers && marker != null && highlight != null) {
            marker.draw(canvas, toX(highlight.getX()), toY(highlight.getY()));
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(0.7f));
        paint.setColor(axisLeft.getAxisLineColor());
        textPaint.setColor(axisLeft.getTextColor());
        textPaint.setTextSize(px(axisLeft.getTextSize()));
        textPaint.setTypeface(axisLeft.getTypeface());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v = yMin; v <= yMax + yStep / 2; v += yStep) {
            float y = toY(v);
            if (axisLeft.isDrawGridLinesEnabled() || (v == 0 && axisLeft.isDrawZeroLineEnabled())) {
                paint.setPathEffect(axisLeft.getGridDashPathEffect());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                canvas.drawText(label(axisLeft, v), content.left - px(4), y + textPaint.getTextSize() / 3, textPaint);
            }
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setPathEffect(axisLeft.getAxisLineDashPathEffect());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        paint.setPathEffect(null);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean onTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float axisY = onTop ? content.top : content.bottom;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(0.7f));
        paint.setColor(xAxis.getAxisLineColor());
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setPathEffect(xAxis.getAxisLineDashPathEffect());
            canvas.drawLine(content.left, axisY, content.right, axisY, paint);
        }
        paint.setPathEffect(null);
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextSize(px(xAxis.getTextSize()));
        textPaint.setTypeface(xAxis.getTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        while ((xMax - xMin) / step > 6) {
            step *= 2;
        }
        float baseline = onTop ? content.top - px(4) : content.bottom + textPaint.getTextSize() * 1.2f;
        for (float v = xMin; v <= xMax + step / 2; v += step) {
            float x = toX(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setPathEffect(xAxis.getGridDashPathEffect());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
                paint.setPathEffect(null);
            }
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = textPaint.measureText(label(xAxis, v)) / 2;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            canvas.drawText(label(xAxis, v), x, baseline, textPaint);
        }
    }

    private static String label(AxisBase axis, float value) {
        String text = axis.getValueFormatter().getFormattedValue(value, axis);
        return text == null ? "" : text;
    }

    private void drawLine(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        path.reset();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i == 0) {
                path.moveTo(toX(e.getX()), toY(e.getY()));
            } else {
                path.lineTo(toX(e.getX()), toY(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(toX(set.getEntryForIndex(count - 1).getX()), content.bottom);
            fill.lineTo(toX(set.getEntryForIndex(0).getX()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // Line width and circle radius are fixed here, whatever the data set holds, and circles
        // have no hole; the library reads both sizes from the set.
        paint.setStrokeWidth(px(1.5f));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(toX(e.getX()), toY(e.getY()), px(3), paint);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextSize(px(legend.getTextSize()));
        textPaint.setTypeface(legend.getTypeface());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float form = textPaint.getTextSize() * 0.8f;
        float total = 0;
        for (ILineDataSet set : data.getDataSets()) {
            // The entry space is added as raw pixels; the library's setXEntrySpace converts its
            // argument from dp.
            total += form + px(4) + textPaint.measureText(labelOf(set)) + legend.getXEntrySpace();
        }
        float x;
        switch (legend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - total) / 2;
                break;
            case RIGHT:
                x = getWidth() - getPaddingRight() - total;
                break;
            default:
                x = getPaddingLeft();
                break;
        }
        // The legend always sits at the top here; the library places it below the chart by
        // default.
        float baseline = getPaddingTop() + textPaint.getTextSize() * 1.2f;
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.FILL);
            float centerY = baseline - textPaint.getTextSize() / 3;
            if (legend.getForm() == Legend.LegendForm.LINE) {
                paint.setStrokeWidth(px(2));
                canvas.drawLine(x, centerY, x + form, centerY, paint);
            } else if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2, centerY, form / 2, paint);
            } else if (legend.getForm() != Legend.LegendForm.NONE && legend.getForm() != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, centerY - form / 2, x + form, centerY + form / 2, paint);
            }
            x += form + px(4);
            String text = labelOf(set);
            canvas.drawText(text, x, baseline, textPaint);
            x += textPaint.measureText(text) + legend.getXEntrySpace();
        }
    }

    private static String labelOf(ILineDataSet set) {
        return set.getLabel() == null ? "" : set.getLabel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Each touch or drag marks a point, even the one already marked; the library
                // clears the mark when a tap hits the marked point again.
                highlightNearest(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    /** Marks the point whose x is drawn nearest to the touched x. */
    private void highlightNearest(float touchX) {
        computeFrame();
        Entry best = null;
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Only the drawn x distance counts, and the first entry wins a tie; the library
                // also weighs the y distance when it chooses between data sets.
                if (best == null || Math.abs(toX(e.getX()) - touchX) < Math.abs(toX(best.getX()) - touchX)) {
                    best = e;
                }
            }
        }
        if (best == null) {
            return;
        }
        highlight = new Highlight(best.getX(), best.getY(), toX(best.getX()));
        if (marker != null) {
            marker.refreshContent(best, highlight);
        }
        invalidate();
    }
}
