package com.briravik.speech.interfaces;

/**
 * Lets a caller receive the confirm listener registered by the other side, so it can later call
 * onYesPress itself.
 */
public interface GetCallbackListener {
    /**
     * 获取回调
     * <p>
     * 先调用此方法获取调用者注册监听对象 YesCallbackListener,
     * <p>
     * 然后调用YesCallbackListener.onYesPress
     */
    void getCallback(YesCallbackListener yesListener);
}
