/*
 * A spinner that takes text color, hint color and text size from XML and applies them to its
 * descendant TextView with id action_bar_spinner. Each value is read once into a field with its
 * own flag, so only attributes present in the XML override that TextView's styling. The values are
 * applied right after reading and again after every layout pass, because the TextView is looked up
 * on each call and may not exist during construction.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;

public class CustomTextArgsSpinner extends AppCompatSpinner {
    private int textSize;
    private int textColor;
    private int hintTextColor;
    /**
     * Each flag records that its attribute was set; applyTextArgs skips any value whose flag is
     * false.
     */
    private boolean hasTextSize;
    private boolean hasTextColor;
    private boolean hasHintTextColor;

    public CustomTextArgsSpinner(Context context) {
        super(context);
        applyStyledAttributes(context, null);
    }

    public CustomTextArgsSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyledAttributes(context, attrs);
    }

    public void applyStyledAttributes(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null here, so no flag is set and later layout passes
        // apply nothing.
        if (attrs == null) {
            return;
        }
        // The values are read here and applied to the child view once it exists, including the
        // colors and the text size.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextArgsSpinner);
        final int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CustomTextArgsSpinner_spinnerHintTextColor:
                    hintTextColor = a.getColor(attr, CommonUtils.getColor2(this.getContext(), R.color.normalGray));
                    hasHintTextColor = true;
                    break;
                case R.styleable.CustomTextArgsSpinner_spinnerTextColor:
                    textColor = a.getColor(attr, CommonUtils.getColor2(this.getContext(), R.color.lighterGray));
                    hasTextColor = true;
                    break;
                case R.styleable.CustomTextArgsSpinner_spinnerTextSize:
                    // TextView.setTextSize(float) reads its argument as sp, so the pixel dimension
                    // goes through CommonUtils.pxToSp first.
                    textSize = CommonUtils.pxToSp(this.getContext(), a.getDimension(attr, CommonUtils.getDimensionSp(this.getContext(), R.dimen.search_bar_text_size)));
                    hasTextSize = true;
                    break;
            }
        }
        a.recycle();
        // If the TextView does not exist yet, this returns early and onLayout applies the values
        // later.
        applyTextArgs();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Repeating this on every layout lets a TextView created after construction still receive
        // the stored values.
        applyTextArgs();
    }

    private void applyTextArgs() {
        // findViewById searches this view and its descendants and returns the first match.
        final TextView spinnerTextView = this.findViewById(R.id.action_bar_spinner);
        if (spinnerTextView == null) {
            return;
        }
        if (hasHintTextColor) spinnerTextView.setHintTextColor(hintTextColor);
        if (hasTextColor) spinnerTextView.setTextColor(textColor);
        if (hasTextSize) spinnerTextView.setTextSize(textSize);
    }
}
