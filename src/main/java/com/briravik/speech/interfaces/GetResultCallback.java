package com.briravik.speech.interfaces;

/**
 * Delivers a result tagged by resultTag so one receiver can tell apart several result sources.
 */
public interface GetResultCallback<T> {
    /**
     * 获取返回的结果数据
     * @param resultTag 结果标记
     * @param t 结果实体
     */
    void setResult(String resultTag,T t);
}
