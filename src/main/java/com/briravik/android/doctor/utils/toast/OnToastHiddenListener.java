/*
 * Callback run after a toast is hidden, by cancel, dismiss or the wrapper.
 */
package com.briravik.android.doctor.utils.toast;

public interface OnToastHiddenListener {
    void onHidden();
}
