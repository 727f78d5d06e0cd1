package com.briravik.speech.interfaces;

/**
 * Popup显示时回调事件监听
 *
 * @param <T> 返回参数类型
 */
public interface OnPopupShownListener<T> {
    /**
     * 显示时调用的事件
     */
    T onShown();
}
