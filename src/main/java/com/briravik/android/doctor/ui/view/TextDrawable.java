/*
 * Renders a CharSequence as a Drawable, either through a StaticLayout or along a Path, sized to
 * fit the text. The constructor reads text size, typeface, style and color from the theme's
 * textAppearance. Where one is missing it falls back to 15px, the default typeface and black, and
 * it applies all of them through the same setters callers use. Setters that change text metrics
 * rebuild the layout through updateLayout, which also resets the intrinsic bounds. The color
 * follows the drawable state through a ColorStateList, resolved into the single TextPaint used for
 * both measuring and drawing.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextDrawable extends Drawable {
    /**
     * Single-attribute query used to find the resource id of the theme's textAppearance style.
     */
    private static final int[] textAppearanceAttrs = {
            android.R.attr.textAppearance
    };

    /**
     * Attributes read from that style; getIndex returns positions in this array, so 0 is textSize,
     * 1 typeface, 2 textStyle and 3 textColor, matching the switch cases below.
     */
    private static final int[] textAttrs = {
            android.R.attr.textSize,
            android.R.attr.typeface,
            android.R.attr.textStyle,
            android.R.attr.textColor
    };

    /**
     * Source of the intrinsic size: set to the layout size by updateLayout, overwritten by
     * onBoundsChange; empty means no intrinsic size.
     */
    private Rect bounds;
    private Resources resources;
    private TextPaint paint;
    /**
     * Never null after construction; isStateful and updateColor dereference it.
     */
    private ColorStateList textColors;

    private Path path;

    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private CharSequence text = "";
    private StaticLayout layout;

    public TextDrawable(Context context) {
        resources = context.getResources();

        bounds = new Rect();
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Density is set before any measuring so TextPaint metrics account for the display.
        paint.density = resources.getDisplayMetrics().density;
        paint.setDither(true);

        ColorStateList textColors = null;
        // Pixel fallback used when the appearance has no textSize; it reaches applyTextSize
        // unscaled.
        int bestTextSize = 15;

        int typefaceIndex = -1;
        int style = -1;

        TypedArray textAppearanceArray = context.getTheme().obtainStyledAttributes(textAppearanceAttrs);
        // -1 means the theme has no textAppearance, and every default below is then kept.
        int textAppearanceId = textAppearanceArray.getResourceId(0, -1);
        textAppearanceArray.recycle();

        TypedArray textArray = null;

        if (textAppearanceId != -1) {
            textArray = context.obtainStyledAttributes(textAppearanceId, textAttrs);
        }

        if (textArray != null) {
            for (int index = 0; index < textArray.getIndexCount(); index++) {
                int attr = textArray.getIndex(index);

                switch (attr) {
                    case 0:
                        bestTextSize = textArray.getDimensionPixelSize(attr, bestTextSize);
                        break;
                    case 1:
                        typefaceIndex = textArray.getInt(attr, typefaceIndex);
                        break;
                    case 2:
                        style = textArray.getInt(attr, style);
                        break;
                    case 3:
                        textColors = textArray.getColorStateList(attr);
                        break;

                }
            }

            textArray.recycle();
        }

        // A missing textColor falls back to solid black.
        setTextColors(textColors == null ? ColorStateList.valueOf(Color.BLACK) : textColors);
        applyTextSize(bestTextSize);
        // Typeface values 1, 2 and 3 map to sans-serif, serif and monospace; anything else,
        // including the -1 default, passes null so the default typeface is used.
        setTypefaceStyle(typefaceIndex == 1 ? Typeface.SANS_SERIF : (typefaceIndex == 2 ? Typeface.SERIF : (typefaceIndex == 3 ? Typeface.MONOSPACE : null)), style);
    }

    public void setText(CharSequence textCharSeq) {
        // Null is stored as empty text so measuring and drawing never receive null.
        this.text = textCharSeq == null ? "" : textCharSeq;
        updateLayout();
    }

    public void setTextSize(int unit, float size) {
        // Converts from the given unit, such as sp or dp, to pixels with the current display
        // metrics before comparing with the paint's size.
        applyTextSize(TypedValue.applyDimension(unit, size, resources.getDisplayMetrics()));
    }

    private void applyTextSize(float size) {
        // An unchanged size skips the layout rebuild.
        if (size != paint.getTextSize()) {
            paint.setTextSize(size);
            updateLayout();
        }
    }

    public void setAlignment(Layout.Alignment alignment) {
        if (this.alignment != alignment) {
            this.alignment = alignment;
            updateLayout();
        }
    }

    public void setTypeface(Typeface typeface) {
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
            updateLayout();
        }
    }

    /**
     * Requested style bits go into a styled typeface where possible; bits the resulting typeface
     * lacks are drawn with fake bold and a skew.
     */
    public void setTypefaceStyle(Typeface family, int style) {
        if (style > 0) {
            if (family == null) {
                family = Typeface.defaultFromStyle(style);
            } else {
                family = Typeface.create(family, style);
            }

            setTypeface(family);

            // Style bits the typeface itself cannot provide are emulated on the paint
            int fake = ~(family != null ? family.getStyle() : 0) & style;

            // Example: style BOLD|ITALIC (3) on a typeface that reports only BOLD (1) gives fake =
            // ~1 & 3 = 2, so bold is real and only italic is emulated by the -0.25 skew.
            paint.setFakeBoldText((fake & Typeface.BOLD) != 0);
            paint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0.0f);
        } else {
            // A style of 0 or less, including the -1 default, clears any earlier fake bold and
            // skew and uses the family unchanged, null meaning the default typeface.
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0.0f);
            setTypeface(family);
        }
    }

    public void setTextColor(int color) {
        setTextColors(ColorStateList.valueOf(color));
    }

    /**
     * colorStateList must not be null; the color for the current state is resolved at once so the
     * paint is right before the next draw.
     */
    public void setTextColors(ColorStateList colorStateList) {
        this.textColors = colorStateList;
        updateColor(getState());
    }

    private void updateLayout() {
        // With a path set, text is drawn along it, so there is no layout and no intrinsic size.
        if (path != null) {
            layout = null;
            bounds.setEmpty();
        } else {
            // The width is the widest line rounded up, so the StaticLayout breaks only at explicit
            // newlines; lines measuring 40.2px and 55.7px give a 56px-wide layout.
            double innerWidth = Math.ceil(Layout.getDesiredWidth(text, paint));
            // Spacing multiplier 1, no extra spacing and no font padding, so the height is the
            // plain sum of line heights.
            layout = new StaticLayout(this.text, paint, (int) innerWidth, this.alignment, 1, 0, false);
            bounds.set(0, 0, layout.getWidth(), layout.getHeight());
        }

        // Invalidation makes the host redraw with the new layout.
        invalidateSelf();
    }

    private boolean updateColor(int[] state) {
        // States with no matching color fall back to white; the boolean tells onStateChange's
        // caller whether the paint changed and a redraw is needed.
        int color = textColors.getColorForState(state, Color.WHITE);

        if (paint.getColor() != color) {
            paint.setColor(color);
            return true;
        }

        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Copies the host-assigned bounds, so the intrinsic size then reports the assigned size
        // until the next layout rebuild.
        this.bounds.set(bounds);
    }

    @Override
    public boolean isStateful() {
        return textColors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateColor(state);
    }

    @Override
    public int getIntrinsicHeight() {
        // -1 is the Drawable convention for having no intrinsic size.
        return bounds.isEmpty() ? -1 : bounds.bottom - bounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.isEmpty() ? -1 : bounds.right - bounds.left;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Saving and restoring to this count keeps the translation below from leaking into later
        // drawing.
        int save = canvas.save();

        // Layout and path coordinates start at 0,0, so translating places the text at the top-left
        // corner of the bounds.
        canvas.translate(bounds.left, bounds.top);

        if (path == null) {
            layout.draw(canvas);
        } else {
            // The path branch draws the text as one string with zero horizontal and vertical
            // offset.
            canvas.drawTextOnPath(text.toString(), path, 0, 0, paint);
        }

        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int i) {
        if (paint.getAlpha() != i) {
            paint.setAlpha(i);
        }
    }

    @Override
    public int getOpacity() {
        // Opacity depends only on the paint alpha: any alpha below 255 reports translucent.
        return paint.getAlpha() < 255 ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (paint.getColorFilter() != colorFilter) {
            paint.setColorFilter(colorFilter);
        }
    }
}
