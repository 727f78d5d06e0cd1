/*
 * A TabLayout that, after drawing its normal content, draws a thin white line with a colored blur
 * along its top and bottom edges. Both constructors set the shadow values before calling
 * initPaint, because initPaint copies them into the paint's shadow layer. onDraw then draws the
 * two lines with that paint.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public class CustomShadowView extends TabLayout {

    private float cornerRadius;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int   shadowColor;
    private Paint shadowPaint;
    private Context context;

    public CustomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cornerRadius = 10;
        this.shadowRadius = 5;
        this.shadowDx = 0;
        this.shadowDy = 0;
        this.shadowColor = Color.parseColor("#b1d1fc");
        initPaint(context, attrs);
    }

    public CustomShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.cornerRadius = 10;
        this.shadowRadius = 5;
        this.shadowDx = 0;
        this.shadowDy = 0;
        this.shadowColor = Color.parseColor("#b1d1fc");
        initPaint(context, attrs);
    }

    /**
     * 初始化paint对象
     */
    private void initPaint(Context context, AttributeSet attrs) {
        this.context = context;
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.WHITE);
        shadowPaint.setStrokeWidth(3F);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // Uses a software layer so the shadow layer on the lines is drawn, since
        // hardware-accelerated rendering on older platform versions supports shadow layers only
        // for text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The lines run along y = 0 and y = height, with the 3 px stroke centered on each edge.
        canvas.drawLine(0, 0, this.getWidth(), 0, shadowPaint);
        canvas.drawLine(0, this.getHeight(), this.getWidth(), this.getHeight(), shadowPaint);
    }
}
