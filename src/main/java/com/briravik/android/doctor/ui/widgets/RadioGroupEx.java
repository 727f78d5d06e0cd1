package com.briravik.android.doctor.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link NestRadioGroup} for buttons laid out in several rows (nested layouts), with a listener
 * that gets this type.
 */
public class RadioGroupEx extends NestRadioGroup {
    public RadioGroupEx(Context context) {
        super(context);
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the listener so it receives this RadioGroupEx; null clears it. This overloads the
     * parent setter, which stays callable.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (NestRadioGroup.OnCheckedChangeListener) (group, checkedId) -> listener.onCheckedChanged(this, checkedId));
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroupEx group, int checkedId);
    }
}
