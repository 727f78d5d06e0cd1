/*
 * Callback that receives the file path once an upload finishes.
 */
package com.briravik.speech.interfaces;

public interface UploadFinishListener {
    void uploadFinish(String filepath);
}
