package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of a list row whose text changes on rebind; a new text asks for a new layout, so the
 * row takes the height of the new text.
 */
public class FixedTextView extends AppCompatTextView {
    public FixedTextView(Context context) {
        super(context);
    }

    public FixedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Asks for a new layout after every text change, so a recycled row is measured again
        // instead of keeping the height of its former text.
        requestLayout();
    }
}
