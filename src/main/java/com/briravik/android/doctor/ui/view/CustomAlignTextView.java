/*
 * Spreads the characters of the text read from the styled text attribute evenly across the view's
 * width, and can pin the last character as a suffix at the right edge. Construction reads text and
 * suffixMode, then copies the view's text size and color into a private Paint. onMeasure stores a
 * width at least as wide as the text's natural width and a one-line height. onDraw uses those
 * stored values to place each character, and setAlingText swaps the text and only redraws.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.briravik.android.globals_library.R;

public class CustomAlignTextView extends AppCompatTextView {
    private String text;
    private String suffix;
    private int suffixMode;
    private Context context;
    protected Paint paint = new Paint();
    protected Rect bounds = new Rect(0, 0, getWidth(), getHeight());
    /**
     * Written by onMeasure and read by onDraw, so drawing relies on a measure pass having run
     * first.
     */
    protected int measuredWidth = 0;
    protected int measuredHeight = 0;

    public CustomAlignTextView(Context context) {
        this(context, null);
    }

    public CustomAlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomAlignTextView);
        text = ta.getString(R.styleable.CustomAlignTextView_text);
        suffixMode = ta.getInt(R.styleable.CustomAlignTextView_suffixMode, 0);
        ta.recycle();
        paint.setAntiAlias(true);
        paint.setTextSize(getTextSize());
        paint.setColor(getTextColors().getDefaultColor());
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass sets getMeasuredWidth and getMeasuredHeight, which serve below as lower
        // bounds.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // measureText throws on a null text, so a view with no text attribute is measured as empty.
        measuredWidth = Math.round(getPaint().measureText(text == null ? "" : text));
        measuredWidth = measuredWidth < getMeasuredWidth() ? getMeasuredWidth() : measuredWidth;
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // the exact height spec uses the text height before it is raised to the measured height
        int textHeight = measuredHeight = (int) Math.ceil(fm.descent - fm.ascent);
        measuredHeight = measuredHeight < getMeasuredHeight() ? getMeasuredHeight() : measuredHeight;
        int modge_width = View.MeasureSpec.getMode(widthMeasureSpec);
        int modge_height = View.MeasureSpec.getMode(heightMeasureSpec);
        // The width is the larger of the text width and the first-pass width, so 120 against 200
        // gives 200; the height is forced to one text line.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(textHeight, View.MeasureSpec.EXACTLY));
    }

    protected void onDraw(Canvas canvas) {
        if (getTypeface() != null) {
            if (getTypeface().isBold() || getPaint().isFakeBoldText()) {
                paint.setFakeBoldText(true);
            }
            if (getTypeface().isItalic() || getPaint().getTextSkewX() < 0) {
                paint.setTextSkewX(-0.25f);
            }
        }

        bounds.set(0, 0, measuredWidth, measuredHeight);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centers one line vertically: bounds 0 to 60 with a font top of -28 and a bottom of 8
        // give (60 - 8 + 28) / 2 = 40.
        int baseline = (bounds.bottom + bounds.top - fontMetrics.bottom - fontMetrics.top) / 2;
        float textsize = getTextSize();
        int layoutWidth = measuredWidth >= 1 ? measuredWidth : getWidth();
        if (TextUtils.isEmpty(text)) {
            super.onDraw(canvas);
            return;
        }
        if (suffixMode == 0) {
            char[] value = text.toCharArray();
            // Each character counts as textsize wide and the leftover width is split into equal
            // gaps: width 200, size 40 and four characters give (200 - 160) / 3 = 13, so the
            // characters start at x = 0, 53, 106 and 159.
            int sepSize = (int) ((layoutWidth - value.length * textsize) / (value.length - 1));
            for (int i = 0; i < value.length; i++) {
                canvas.drawText(String.valueOf(value[i]), (textsize + sepSize) * i, baseline, paint);
            }
        } else {
            // The last character becomes the suffix and is drawn at layoutWidth minus its slot
            // width; only the characters before it share the remaining space.
            suffix = text.substring(text.length() - 1, text.length());
            int suffixSize = measureSuffix(paint, suffix, suffixMode);
            char[] value = text.substring(0, text.length() - 1).toCharArray();
            int sepSize = (int) ((layoutWidth - value.length * textsize - suffixSize) / (value.length - 1));
            for (int i = 0; i < value.length; i++) {
                canvas.drawText(String.valueOf(value[i]), (textsize + sepSize) * i, baseline, paint);
            }
            canvas.drawText(suffix, layoutWidth - suffixSize, baseline, paint);
        }
        // super.onDraw still runs, so any ordinary TextView text is drawn over the spaced
        // characters.
        super.onDraw(canvas);
    }

    private int measureSuffix(Paint paint, String suffix, int mode) {
        int size;
        // Mode 1 sizes the suffix slot as one full-width CJK glyph and mode 2 as one Latin letter,
        // both in the current paint; other modes reserve no space.
        if (TextUtils.isEmpty(suffix) || mode == 0) return 0;
        switch (mode) {
            case 1:
                Rect bounds = new Rect();
                paint.getTextBounds("啊", 0, 1, bounds);
                size = bounds.width();
                break;
            case 2:
                Rect bounds1 = new Rect();
                paint.getTextBounds("a", 0, 1, bounds1);
                size = bounds1.width();
                break;
            default:
                size = 0;
        }
        return size;
    }

    public void setAlingText(String text) {
        this.text = text;
        invalidate();
    }

}
