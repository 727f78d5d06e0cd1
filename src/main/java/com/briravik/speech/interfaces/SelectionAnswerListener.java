package com.briravik.speech.interfaces;

/**
 * Selection result callback; listenerField lets one listener serve several selection sources.
 */
public interface SelectionAnswerListener<T> {
    /**
     * @param listenerField 监听标识（区别监听对象）
     * @param selectionData 选择的实体
     */
    void selectionAnswer(String listenerField, T selectionData);
}
