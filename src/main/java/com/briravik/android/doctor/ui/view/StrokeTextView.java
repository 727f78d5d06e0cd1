/*
 * Draws outlined text by layering a second, private TextView styled with a stroke paint under this
 * view's own fill text. The constructors build that second view with the same attributes, read the
 * stroke colour and width, and style it. Layout-params, measure and layout calls are mirrored onto
 * it, and onMeasure copies this view's text into it whenever the two differ. onDraw paints the
 * stroke copy first so the normal text lands on top of the outline.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.briravik.android.doctor.R;

public class StrokeTextView extends AppCompatTextView {

    /**
     * Colour and width both stay 0 unless the strokeTextColor and strokeTextWidth attributes are
     * given. Assigning these fields later doesn't restyle the stroke view, because applyStyle runs
     * only in the constructors.
     */
    public int strokeColor = 0;
    public int strokeWidth;
    public TextView strokeText;

    public StrokeTextView(Context context) {
        super(context);
        // With no attributes, the stroke keeps colour 0 and width 0.
        strokeText = new TextView(context);
        applyStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeText = new TextView(context, attrs);
        loadAttributes(attrs);
        applyStyle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeText = new TextView(context, attrs, defStyle);
        loadAttributes(attrs);
        applyStyle();
    }

    private void loadAttributes(AttributeSet attrs) {
        // Only the two stroke attributes are picked out and all other entries are skipped. The
        // width is read as a whole pixel size.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.StrokeTextView_strokeTextColor:
                    strokeColor = a.getColor(attr, 0);
                    break;
                case R.styleable.StrokeTextView_strokeTextWidth:
                    strokeWidth = a.getDimensionPixelSize(attr, 0);
                    break;
            }
        }
        a.recycle();
    }

    private void applyStyle() {
        TextPaint textPaint = strokeText.getPaint();
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStyle(Paint.Style.STROKE);
        strokeText.setTextColor(strokeColor);
        // Gravity is copied only at construction time.
        strokeText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence text = strokeText.getText();
        // Text is synced during measurement, so the outline catches up on the next measure pass,
        // and postInvalidate schedules a redraw with the new outline.
        if (text == null || !text.equals(getText())) {
            strokeText.setText(getText());
            postInvalidate();
        }
        strokeText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The stroke view gets the same bounds as this view so both sets of glyphs line up.
        strokeText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is drawn first and the fill second. Reversing the order would paint the
        // outline over the letters.
        strokeText.draw(canvas);
        super.onDraw(canvas);
    }
}
