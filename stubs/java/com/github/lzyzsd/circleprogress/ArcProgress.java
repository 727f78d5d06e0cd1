// Stand-in for lzyzsd's ArcProgress (not served): an open arc filled by the progress, the percentage in the middle and a text below.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private static final float SWEEP = 288f;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String bottomText = "";
    private int textColor = Color.DKGRAY;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Progress is kept within 0 to 100 here, as there is no max to set; the library's
        // ArcProgress has a settable max.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText == null ? "" : bottomText;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        arcPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, size - stroke, size - stroke);
        float start = 270f - SWEEP / 2f;
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, start, SWEEP, false, arcPaint);
        // The filled arc takes the text colour here; the library gives the finished stroke a
        // colour of its own.
        arcPaint.setColor(textColor);
        canvas.drawArc(oval, start, SWEEP * progress / 100f, false, arcPaint);
        textPaint.setColor(textColor);
        textPaint.setTextSize(size / 5f);
        canvas.drawText(progress + "%", size / 2f, size / 2f + size / 15f, textPaint);
        textPaint.setTextSize(size / 9f);
        canvas.drawText(bottomText, size / 2f, size - stroke, textPaint);
    }
}
