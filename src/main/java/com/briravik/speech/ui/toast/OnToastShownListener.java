/*
 * Callback that receives the toast instance once it is shown.
 */
package com.briravik.speech.ui.toast;

@FunctionalInterface
public interface OnToastShownListener {
    void onShown(BaseCustomToast toast);
}
