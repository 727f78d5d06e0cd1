/*
 * Callback run after a toast is shown, receiving that toast.
 */
package com.briravik.android.doctor.utils.toast;

public interface OnToastShownListener {
    void onShown(BaseCustomToast toast);
}
