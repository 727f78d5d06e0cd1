/*
 * Draws a light gray full ring and, over it, a blue arc from twelve o'clock whose sweep is the
 * progress share of 360 degrees. setProgress clamps the value and asks for a redraw.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;

/**
 * A ring that fills clockwise from the top with the progress, out of 100.
 */
public class RoundProgressBar extends View {
    private static final int MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getProgress() {
        return progress;
    }

    /** Sets the progress, kept within 0..100. */
    public void setProgress(int progress) {
        // Out-of-range input is pinned, so -5 becomes 0 and 130 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side but at least 4 px; a 120 by 96 view gets 96
        // / 12 = 8 px.
        final float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke because a stroke is centred on its path; without
        // the inset the ring's outer edge would be clipped.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(CommonUtils.getColor2(getContext(), R.color.doctorBlue));
        // Angles count clockwise from three o'clock, so -90 is the top; progress 25 sweeps 360 *
        // 25 / 100 = 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
