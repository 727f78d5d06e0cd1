package com.briravik.android.doctor.libraries.com.jzxiang.pickerview.listener;

import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.TimePickerDialog;

/**
 * Receives the moment confirmed in a {@link TimePickerDialog}.
 */
public interface OnDateSetListener {
    /**
     * @param millis the chosen moment (seconds and milliseconds are 0)
     * @param amPm   the chosen am/pm label when that wheel is shown, else ""
     */
    void onDateSet(TimePickerDialog dialog, long millis, String amPm);
}
