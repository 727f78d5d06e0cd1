/*
 * Renders a floating action button whose icon is a TextDrawable built from styled text instead of
 * a drawable resource. init reads the icon color, text color, text size, alignment code and text
 * from the view's styled attributes and maps the code to a Layout.Alignment. Only after that does
 * it call the parent's init, so these fields are set before any work the parent does there.
 * getIconDrawable turns the stored text settings into a TextDrawable. The color setters call
 * updateBackground only when the value changes, and setIcon refuses resource icons.
 */
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.TextDrawable;

/**
 * <p>
 * <b>XML attribute</b>
 * <br>
 * {@code app:fab_iconColor} - the fill color of the icon. Default is white
 * <br>
 * {@code app:fab_textColor} - the text color of the icon
 * <br>
 * {@code app:fab_textSize} - text size in px of the icon
 * <br>
 * {@code app:fab_text} - text of the icon
 * <br>
 * {@code app:fab_textAlignment} - the alignment type of the icon
 */
public class TextDrawableFloatingActionButton extends FloatingActionButton {
    /**
     * Resolved from alignmentType in init; ALIGN_NORMAL for any code other than 1 or 2.
     */
    private Layout.Alignment textAlignment;
    private CharSequence text;
    private int alignmentType, textColor;
    private float textSize;
    /**
     * Defaults to white when fab_iconColor is absent; setIconColor calls updateBackground when it
     * changes.
     */
    int iconColor;

    public TextDrawableFloatingActionButton(Context context) {
        this(context, null);
    }

    public TextDrawableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextDrawableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextDrawableFloatingActionButton, 0, 0);
        iconColor = a.getColor(R.styleable.TextDrawableFloatingActionButton_fab_iconColor, getColor(android.R.color.white));
        textColor = a.getColor(R.styleable.TextDrawableFloatingActionButton_fab_textColor, getColor(android.R.color.white));
        // getDimension already returns px for an XML value, and the fallback 12 is also px,
        // because getIconDrawable applies it with COMPLEX_UNIT_PX.
        textSize = a.getDimension(R.styleable.TextDrawableFloatingActionButton_fab_textSize, 12);
        // Code 1 maps to opposite and 2 to center; 0 or any other value, for example 5, falls back
        // to ALIGN_NORMAL.
        alignmentType = a.getInteger(R.styleable.TextDrawableFloatingActionButton_fab_textAlignment, 0);
        // getText returns null when fab_text is not set, and that null is handed to the
        // TextDrawable as is.
        text = a.getText(R.styleable.TextDrawableFloatingActionButton_fab_text);
        // The TypedArray can be recycled here because every needed value has already been copied
        // into fields.
        a.recycle();

        switch (alignmentType) {
            case 1:
                textAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case 2:
                textAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
            default:
                textAlignment = Layout.Alignment.ALIGN_NORMAL;
        }
        // The parent's init runs last so the text fields read above are already filled.
        super.init(context, attrs);
    }

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColorResId(@ColorRes int color) {
        setIconColor(getColor(color));
    }

    public void setIconColor(int color) {
        // Setting the same color again skips the background update.
        if (iconColor != color) {
            iconColor = color;
            updateBackground();
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColorResId(@ColorRes int color) {
        setTextColor(getColor(color));
    }

    /**
     * As with setIconColor, an equal color skips updateBackground.
     */
    public void setTextColor(int color) {
        if (textColor != color) {
            textColor = color;
            updateBackground();
        }
    }

    @Override
    public void setIcon(@DrawableRes int icon) {
        // The icon always comes from the stored text via getIconDrawable, so resource icons are
        // rejected.
        throw new UnsupportedOperationException("Use FloatingActionButton if you want to use custom icon");
    }

    @Override
    Drawable getIconDrawable() {
        getDimension(R.dimen.fab_icon_size);
        getDimension(R.dimen.fab_plus_icon_size);
        getDimension(R.dimen.fab_plus_icon_stroke);

        // Each call builds a new drawable from the current text, textColor, textSize and
        // textAlignment.
        final TextDrawable textDrawable = new TextDrawable(getContext());
        textDrawable.setText(text);
        textDrawable.setTextColor(textColor);
        textDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textDrawable.setAlignment(textAlignment);

        return textDrawable;
    }
}
