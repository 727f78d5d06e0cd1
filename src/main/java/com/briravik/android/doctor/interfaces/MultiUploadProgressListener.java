package com.briravik.android.doctor.interfaces;

/**
 * 多文件上传带进度监听器
 */
public interface MultiUploadProgressListener {
    /**
     * 呼叫上传进度
     *
     * @param index        上传顺序
     * @param writtenLen   已上传文件大小
     * @param contentLen   文件总大小
     * @param done         当前文件是否上传完成
     */
    void onMultiProgress(int index, long writtenLen, long contentLen, boolean done);
}
