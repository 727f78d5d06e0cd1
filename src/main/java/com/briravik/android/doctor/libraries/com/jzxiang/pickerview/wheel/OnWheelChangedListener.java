package com.briravik.android.doctor.libraries.com.jzxiang.pickerview.wheel;

/**
 * Told when the current item of a {@link WheelView} changes.
 */
public interface OnWheelChangedListener {
    /**
     * Both values are item indexes and always differ. The call is made synchronously from
     * setCurrentItem, including while dragging.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
