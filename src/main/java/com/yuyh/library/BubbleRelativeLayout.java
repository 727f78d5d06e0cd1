/*
 * RelativeLayout that paints its own speech-bubble background: a rounded rectangle inset by
 * basePadding, plus a triangular leg on one side. Style values are static, so XML attributes read
 * by any instance change them for every later instance. initAttributes builds the paints and the
 * arrow path once. onDraw rebuilds the bubble path on each draw from the canvas size and the
 * orientation and position given to setArrowPosition.
 */
package com.yuyh.library;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.briravik.android.doctor.R;

public class BubbleRelativeLayout extends RelativeLayout {

	private Paint strokePaint = null;
	private final Path bubblePath = new Path();
	private final Path arrowPath = new Path();
	private final Paint fillPaint = new Paint(Paint.DITHER_FLAG);
	/**
	 * Leg position in pixels along its side. The default of .75 is below legOffset, so
	 * createArrowMatrix clamps it up.
	 */
	private float legPosition = .75f;
	private BubbleLegOrientation legOrientation = BubbleLegOrientation.LEFT;

	public static int basePadding = 30;
	public static int legLength = 30;
	public static float strokeWidth = 2;
	public static float cornerRadius = 8;
	public static int fillColor = Color.argb(100, 0, 0, 0);

	/**
	 * Computed at class load from the defaults (30 + 30 = 60), and recomputed in initAttributes
	 * when attributes are read.
	 */
	public static float legOffset = basePadding + legLength;

	public enum BubbleLegOrientation {
		TOP, LEFT, RIGHT, BOTTOM, NONE
	}

	public BubbleRelativeLayout(Context context) {
		this(context, null);
	}

	public BubbleRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		TypedArray a = null;
		if (attrs != null) {
			a = context.obtainStyledAttributes(attrs, R.styleable.bubble);
			// Values not given in XML keep the current static value as their default.
			try {
				basePadding = a.getDimensionPixelSize(R.styleable.bubble_bubblePadding, basePadding);
				fillColor = a.getInt(R.styleable.bubble_bubbleFillColor, fillColor);
				legLength = a.getDimensionPixelSize(R.styleable.bubble_bubbleLegLength, legLength);
				legOffset = basePadding + legLength;
				strokeWidth = a.getFloat(R.styleable.bubble_bubbleStrokeWidth, strokeWidth);
				cornerRadius = a.getFloat(R.styleable.bubble_bubbleCornerRadius, cornerRadius);
			} finally {
				if (a != null) {
					a.recycle();
				}
			}
		}
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeCap(Paint.Cap.BUTT);
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeWidth(strokeWidth);
		fillPaint.setStrokeJoin(Paint.Join.MITER);
		fillPaint.setPathEffect(new CornerPathEffect(cornerRadius));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// On hardware-accelerated views a shadow layer on shapes needs software rendering. The
			// second call below replaces this layer paint with strokePaint.
			setLayerType(LAYER_TYPE_SOFTWARE, fillPaint);
		}

		// Copied before the shadow is added at the end of the method, so the stroke paint carries
		// no shadow. It also inherits the FILL style.
		strokePaint = new Paint(fillPaint);
		strokePaint.setColor(Color.BLACK);
		// Both gradient colors are opaque black, so the result is solid black.
		strokePaint.setShader(new LinearGradient(100, 0, 100, 200, 0xff000000, 0xff000000, Shader.TileMode.CLAMP));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(LAYER_TYPE_SOFTWARE, strokePaint);
		}

		fillPaint.setShadowLayer(2f, 2.0f, 5.0f, fillColor);
		buildArrowPath();
		// Padding equal to the inset keeps child views inside the rounded rectangle.
		setPadding(basePadding, basePadding, basePadding, basePadding);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void buildArrowPath() {
		this.arrowPath.moveTo(0, 0);
		// Makes a triangle with its tip at the origin pointing left and its base to the right.
		// With basePadding 30, the base lies at x = 45 and spans y from -20 to 20. basePadding is
		// read only here, at construction.
		this.arrowPath.lineTo(basePadding * 1.5f, -basePadding / 1.5f);
		this.arrowPath.lineTo(basePadding * 1.5f, basePadding / 1.5f);
		this.arrowPath.close();
	}

	public void setArrowPosition(BubbleLegOrientation orientation, float legPosition) {
		this.legPosition = legPosition;
		this.legOrientation = orientation;
	}

	private Matrix createArrowMatrix(float width, float height) {
		float arrowTranslationX = 0;
		float arrowTranslationY = 0;
		// The leg is clamped to between legOffset and the side length minus legOffset. With width
		// 300 and offset 60, a position of 200 stays 200, while 0.75 becomes 60.
		float pos = Math.max(this.legPosition, legOffset);
		Matrix arrowMatrix;

		switch (legOrientation) {
		case BOTTOM:
			arrowTranslationX = Math.min(pos, width - legOffset);
			arrowTranslationY = height;
			arrowMatrix = new Matrix();
			// A 270° rotation turns the left-pointing tip downward, and the translation puts that
			// tip on the bottom edge.
			arrowMatrix.postRotate(270);
			break;
		case TOP:
			arrowTranslationX = Math.min(pos, width - legOffset);
			arrowTranslationY = 0;
			arrowMatrix = new Matrix();
			// A 90° rotation points the tip up, at the top edge.
			arrowMatrix.postRotate(90);
			break;
		case RIGHT:
			arrowTranslationX = width;
			arrowTranslationY = Math.min(pos, height - legOffset);
			arrowMatrix = new Matrix();
			arrowMatrix.postRotate(180);
			break;
		case LEFT:
		default:
			arrowTranslationX = 0;
			arrowTranslationY = Math.min(pos, height - legOffset);
			arrowMatrix = new Matrix();
			break;
		}
		arrowMatrix.postTranslate(arrowTranslationX, arrowTranslationY);
		return arrowMatrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = canvas.getWidth();
		float height = canvas.getHeight();

		bubblePath.rewind();
		// rewind clears the path but keeps its storage, since the path is rebuilt on every draw.
		this.bubblePath.addRoundRect(new RectF(basePadding, basePadding, width - basePadding, height - basePadding), cornerRadius, cornerRadius, Path.Direction.CW);
		this.bubblePath.addPath(this.arrowPath, createArrowMatrix(width, height));
		canvas.drawPath(this.bubblePath, this.fillPaint);
		// Scales about the center so the second pass is smaller by strokeWidth. For a width of 200
		// and a strokeWidth of 2, the factor is 0.99. strokePaint uses FILL style, so this pass
		// paints the shrunk path solid black.
		canvas.scale((width - strokeWidth) / width, (height - strokeWidth) / height, width / 2, height / 2);
		canvas.drawPath(this.bubblePath, this.strokePaint);
	}

}
