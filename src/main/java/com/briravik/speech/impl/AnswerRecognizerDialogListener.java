/*
 * Callback for a recognizer dialog. Results cause no action here. On an error it asks the
 * voice-parse controller listener to stop.
 */
package com.briravik.speech.impl;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.briravik.speech.interfaces.VoiceParseControllerListener;

public class AnswerRecognizerDialogListener implements RecognizerDialogListener {
    private boolean mTranslateEnable = false;

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        if (mTranslateEnable) {

        }
    }

    @Override
    public void onError(SpeechError error) {
        if (mTranslateEnable) {
            int errorCode = error.getErrorCode();
        }
        // The listener field can be null, so stop is called only when it is set.
        if (null != mVoiceParseControllerListener) {
            mVoiceParseControllerListener.stop();
        }
    }

    private VoiceParseControllerListener mVoiceParseControllerListener;
}
