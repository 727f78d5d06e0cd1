/*
 * Callback for a confirm press, given the dialog it came from.
 */
package com.briravik.speech.interfaces;

import android.content.DialogInterface;

public interface YesCallbackListener {
    /**
     * 确认按钮按下时调用
     */
    void onYesPress(DialogInterface dialog);
}
