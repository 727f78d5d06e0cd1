package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class CustomToggleButton extends ToggleButton {

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToggleButton(Context context) {
        super(context);
    }

    /**
     * Calls made from code update the state without notifying the listener. toggle keeps the
     * listener attached, so clicks still notify it.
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
            // This is routed through the override, which does not store null, so checkedListener
            // survives the detach.
            setOnCheckedChangeListener(null);
        } else {
            setOnCheckedChangeListener(checkedListener);
        }
        super.setChecked(checked);
        if (broadcast) {
            setOnCheckedChangeListener(checkedListener);
        }
    }

    /**
     * <p>Register a callback to be invoked when the
     * checked state of this button changes.</p>
     *
     * @param listener the callback to call on checked state change
     * @see #setChecked(boolean)
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Null is not saved, which keeps the listener available for reattachment. A null passed
        // from outside is therefore undone by the next setChecked or toggle.
        if (listener != null) {
            checkedListener = listener;
        }
        super.setOnCheckedChangeListener(listener);
    }

    private OnCheckedChangeListener checkedListener;

    @Override
    public void toggle() {
        // user toggles keep the listener attached
        setCheckedInternal(!isChecked(), false);
    }
}
