/*
 * Draws an outline behind the view's text. onDraw copies the current paint's size, typeface, flags
 * and alpha into a stroke paint created on first use. It strokes the text centered across the
 * view's width on the baseline, then lets the superclass fill the text on top. The outline color
 * depends on the enabled state, and its width is 1dp at runtime or a fixed 3 pixels in the layout
 * editor.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.briravik.android.doctor.common.CommonUtils;

public class CustomColorTextView extends AppCompatTextView {

    private TextPaint strokePaint;

    public CustomColorTextView(Context context) {
        super(context);
    }

    public CustomColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (strokePaint == null) {
            strokePaint = new TextPaint();
        }

        final TextPaint paint = getPaint();

        // copy size
        strokePaint.setTextSize(paint.getTextSize());

        // copy typeface
        strokePaint.setTypeface(paint.getTypeface());

        // copy flags
        strokePaint.setFlags(paint.getFlags());

        // copy alpha
        strokePaint.setAlpha(paint.getAlpha());

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(this.getStrokeColor());
        strokePaint.setStrokeWidth(this.getStrokeWidth());

        final String text = getText().toString();

        // The outline is centered on the view width, while the fill from super.onDraw follows the
        // view's gravity, so the two line up when the text is centered horizontally.
        final float x = (this.getWidth() - strokePaint.measureText(text)) / 2;
        final float y = this.getBaseline();

        canvas.drawText(text, x, y, strokePaint);

        // Because the fill is drawn after the stroke, the outline shows only around the glyph
        // edges.
        super.onDraw(canvas);
    }

    private float getStrokeWidth() {
        if (isInEditMode()) {
            return 3.0f;
        }
        return CommonUtils.dpToPx(getContext(), 1.0f);
    }

    private int getStrokeColor() {
        if (isEnabled())
            return Color.parseColor("#38b8ff");
        return Color.parseColor("#FF5252");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
