/*
 * A View that only holds tab attributes from XML: its constructor reads text, icon and a layout
 * resource from the TabItem styleable into final package-private fields for code in this package.
 */
package com.briravik.android.doctor.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.briravik.android.doctor.R;

public final class CustomTabItem extends View {
    final CharSequence text;
    final Drawable icon;
    final int customLayoutId;

    @SuppressLint("RestrictedApi")
    public CustomTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TintTypedArray tintTypedArray = TintTypedArray
                .obtainStyledAttributes(context, attrs, R.styleable.TabItem);
        text = tintTypedArray.getText(R.styleable.TabItem_android_text);
        icon = tintTypedArray.getDrawable(R.styleable.TabItem_android_icon);
        // Gives 0 when no layout attribute is set.
        customLayoutId = tintTypedArray.getResourceId(R.styleable.TabItem_android_layout, 0);
        // The TypedArray is released once read; the fields keep the values already copied out.
        tintTypedArray.recycle();
    }
}
