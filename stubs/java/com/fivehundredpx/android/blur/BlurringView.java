// Stand-in for 500px's BlurringView (not served): draws a scaled-down copy of the given view, stretched back with filtering, as a plain blur.
package com.fivehundredpx.android.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BlurringView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;
    private int blurRadius = 1;
    private int downsampleFactor = 1;
    private boolean drawing;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurRadius(int radius) {
        blurRadius = Math.max(1, radius);
        invalidate();
    }

    public void setDownsampleFactor(int factor) {
        downsampleFactor = Math.max(1, factor);
        invalidate();
    }

    public void setBlurredView(View view) {
        blurredView = view;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || drawing || blurredView.getWidth() <= 0 || blurredView.getHeight() <= 0) {
            return;
        }
        // Shrinking by the factor times the radius and stretching back with filtering smears
        // the detail away.
        int scale = downsampleFactor * blurRadius;
        // The blur here comes only from shrinking the copy by factor times radius and stretching
        // it back, topped with a fixed translucent white. The library instead runs a RenderScript
        // Gaussian blur of that radius on the downsampled copy and tints it with a settable
        // overlay colour.
        int w = Math.max(1, blurredView.getWidth() / scale);
        int h = Math.max(1, blurredView.getHeight() / scale);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        smallCanvas.scale(1f / scale, 1f / scale);
        drawing = true;
        try {
            blurredView.draw(smallCanvas);
        } finally {
            drawing = false;
        }
        canvas.save();
        canvas.translate(blurredView.getX() - getX(), blurredView.getY() - getY());
        canvas.drawBitmap(small, null, new Rect(0, 0, blurredView.getWidth(), blurredView.getHeight()), paint);
        canvas.restore();
        canvas.drawColor(Color.argb(0x40, 0xff, 0xff, 0xff));
        small.recycle();
    }
}
