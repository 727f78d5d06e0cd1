package com.briravik.speech.interfaces;

/**
 * 调用voiceParseController必须注册此监听
 * 用以控制voiceParseController
 */
public interface VoiceParseControllerListener {
    /**
     * 开始录音
     */
    void record();
    /**
     * 停止录音
     */
    void stop();
}
