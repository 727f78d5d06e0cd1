/*
 * Callback with no arguments, run once a toast has been hidden.
 */
package com.briravik.speech.ui.toast;

@FunctionalInterface
public interface OnToastHiddenListener {
    void onHidden();
}
