/*
 * A checked text view that hands its text size and line limits to an AutofitHelper, which shrinks
 * the text to fit between a minimum and a maximum size. Each constructor creates the helper after
 * the superclass constructor has finished, and the overridden setters forward their values to it
 * once it exists. The size-fit getters and setters delegate straight to the helper.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import me.grantland.widget.AutofitHelper;

public class AutofitCheckedTextView extends AppCompatCheckedTextView implements
        AutofitHelper.OnTextSizeChangeListener {
    private AutofitHelper autofitHelper;

    public AutofitCheckedTextView(Context context) {
        super(context);
        initAutofit(context, null, 0);
    }

    public AutofitCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutofit(context, attrs, 0);
    }

    public AutofitCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutofit(context, attrs, defStyle);
    }

    private void initAutofit(Context context, AttributeSet attrs, int defStyle) {
        autofitHelper = AutofitHelper.create(this, attrs, defStyle).addOnTextSizeChangeListener((AutofitHelper.OnTextSizeChangeListener) this);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The helper is null until initAutofit has run at the end of construction; calls made
        // before that only update the view itself.
        if (autofitHelper != null) {
            autofitHelper.setTextSize(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // setLines also caps the helper's line count, so the fit calculation uses the same limit
        // as the view.
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(maxlines);
        }
    }

    public AutofitHelper getAutofitHelper() {
        return autofitHelper;
    }

    public void setSizeToFit(boolean sizeToFit) {
        autofitHelper.setEnabled(sizeToFit);
    }

    public float getMaxTextSize() {
        return autofitHelper.getMaxTextSize();
    }

    public void setMaxTextSize(float maxTextSize) {
        autofitHelper.setMaxTextSize(maxTextSize);
    }

    public float getMinTextSize() {
        return autofitHelper.getMinTextSize();
    }

    /**
     * The int is read as scaled pixels (sp), unlike setMaxTextSize, which passes its float to the
     * helper without a unit.
     */
    public void setMinTextSize(int minTextSize) {
        autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    public float getPrecision() {
        return autofitHelper.getPrecision();
    }

    public void setPrecision(float precision) {
        autofitHelper.setPrecision(precision);
    }

    @Override
    public void onTextSizeChange(float textSize, float oldTextSize) {
    }
}
