package com.briravik.speech.interfaces;

/**
 * Popup关闭事件监听
 */
public interface OnDismissListener {

    /**
     * 关闭时调用的事件
     */
    void onDismiss();
}
