package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CustomRadioButton extends AppCompatRadioButton {

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context) {
        super(context);
    }

    /**
     * Calls made from code change the state without notifying the listener.
     */
    @Override
    public void setChecked(boolean checked) {
        setCheckedInternal(checked, true);
    }

    /**
     * <p>Changes the checked state of this button.</p>
     *
     * @param checked   true to check the button, false to uncheck it
     * @param broadcast when true, the listener is detached during the change
     *                  and is not notified
     */
    public void setCheckedInternal(boolean checked, boolean broadcast) {
        if (broadcast) {
            // This calls super directly, so the saved listener survives the temporary detach.
            super.setOnCheckedChangeListener(null);
        } else {
            super.setOnCheckedChangeListener(checkedListener);
        }
        super.setChecked(checked);
        if (broadcast) {
            super.setOnCheckedChangeListener(checkedListener);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The listener is saved so setCheckedInternal can reattach it. Passing null here clears
        // the saved listener.
        checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    private OnCheckedChangeListener checkedListener;

    @Override
    public void toggle() {
        // user toggles keep the listener attached
        if (!isChecked()) {
            setCheckedInternal(true, false);
        }
    }
}
