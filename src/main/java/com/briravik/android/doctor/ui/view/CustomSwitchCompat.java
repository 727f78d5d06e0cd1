package com.briravik.android.doctor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.SwitchCompat;

public class CustomSwitchCompat extends SwitchCompat {

    /**
     * The flag is set on the first consumed touch and never cleared. From then on, setChecked
     * calls from code notify the listener too.
     */
    private boolean userTouched;

    public CustomSwitchCompat(Context context) {
        super(context);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        setCheckedInternal(checked, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (result) {
            userTouched = true;
        }
        return result;
    }

    /**
     * <p>Changes the checked state of this button.</p>
     *
     * @param checked   true to check the button, false to uncheck it
     * @param broadcast when true and the user has not touched the switch yet,
     *                  the listener is detached during the change and is not notified
     */
    public void setCheckedInternal(boolean checked, boolean broadcast) {
        if (broadcast && !userTouched) {
            // This goes through the override, which does not store null, so checkedListener
            // survives the detach.
            setOnCheckedChangeListener(null);
        } else {
            setOnCheckedChangeListener(checkedListener);
        }
        super.setChecked(checked);
        if (broadcast && !userTouched) {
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
        // Null is not stored, so the temporary detach keeps the saved listener. As a result, a
        // null passed from outside is undone by the next setChecked or toggle.
        if (listener != null)
            checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    private OnCheckedChangeListener checkedListener;

    @Override
    public void toggle() {
        // user toggles keep the listener attached
        setCheckedInternal(!isChecked(), false);
    }
}
