/*
 * Callback with no arguments that signals an upload has started.
 */
package com.briravik.speech.interfaces;

public interface UploadBeginListener {
    void uploadBegin();
}
