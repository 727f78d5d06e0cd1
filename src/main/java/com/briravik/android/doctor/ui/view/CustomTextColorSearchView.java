/*
 * A SearchView whose text color, hint color and text size come from XML attributes. They are
 * applied once, during construction, directly to the platform's internal query text view, which is
 * found by its resource name.
 */
package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SearchView;
import android.widget.TextView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;

public class CustomTextColorSearchView extends SearchView {
    private int textSize;
    private int textColor;
    private int hintTextColor;

    public CustomTextColorSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyledAttributes(context, attrs);
    }

    public void applyStyledAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // getIdentifier resolves the framework's search_src_text id by name at runtime.
        final int searchSrcTextId = this.getResources().getIdentifier("android:id/search_src_text", null, null);
        final TextView searchPlate = this.findViewById(searchSrcTextId);
        // When the internal text view is missing, no attribute is read or applied, and nothing is
        // kept for a later attempt.
        if (searchPlate == null) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextColorSearchView);
        final int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CustomTextColorSearchView_searchHintTextColor:
                    hintTextColor = a.getColor(attr, CommonUtils.getColor2(this.getContext(), R.color.normalGray));
                    // Each value is applied as soon as it is read; the fields only keep a copy of
                    // it.
                    searchPlate.setHintTextColor(hintTextColor);
                    break;
                case R.styleable.CustomTextColorSearchView_searchTextColor:
                    textColor = a.getColor(attr, CommonUtils.getColor2(this.getContext(), R.color.lighterGray));
                    searchPlate.setTextColor(textColor);
                    break;
                case R.styleable.CustomTextColorSearchView_searchTextSize:
                    // TextView.setTextSize(float) takes sp, so the pixel dimension is converted
                    // with CommonUtils.pxToSp before being set.
                    textSize = CommonUtils.pxToSp(this.getContext(), a.getDimension(attr, CommonUtils.getDimensionSp(this.getContext(), R.dimen.search_bar_text_size)));
                    searchPlate.setTextSize(textSize);
                    break;
            }
        }
        a.recycle();
    }
}
