/*
 * An image span that reserves line height from its drawable and draws the drawable centred
 * vertically in its line. getSize widens the font metrics so the line fits the image and returns
 * the drawable's right bound as the width. draw translates the canvas so the image sits midway
 * between the line's top and bottom.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyIm extends ImageSpan {

    public MyIm(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Worked example: drawable height 40 and font height 20 give ascent -25 and descent
            // 15, so the line reserves the image's full height around the baseline.
            fm.ascent = -(drHeight / 2 + fontHeight/4);
            fm.top = -(drHeight / 2 + fontHeight/4);
            fm.bottom = (drHeight /2 - fontHeight/4);
            fm.descent = (drHeight /2 - fontHeight/4);
        }

        // The width is rect.right, which equals the drawable's width only when its bounds start at
        // x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // save and restore keep the translation from affecting whatever draws afterwards.
        canvas.save();
        int transY = 0;
        // 在行内垂直居中绘制
        transY = top + (bottom - top - b.getBounds().bottom)/2;

        // With top 0, bottom 60 and an image bottom of 40, transY is 10, leaving 10 pixels above
        // and below the image.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
