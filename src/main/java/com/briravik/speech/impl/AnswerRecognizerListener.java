/*
 * Forwards speech recognizer events to the weakly held answer activity. Raw results are logged and
 * passed to parseVoiceResult. End of speech stops recording and saves any recognized text for the
 * current page. Errors go to parseVoiceWithNetwork with no text. Volume, begin-of-speech and
 * generic events are ignored.
 */
package com.briravik.speech.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.briravik.speech.activity.AnswerActivity;
import com.briravik.speech.utils.LogUtils;

import java.lang.ref.WeakReference;

public class AnswerRecognizerListener implements RecognizerListener {
    private final WeakReference<AnswerActivity> mActivity;

    public AnswerRecognizerListener(AnswerActivity answerActivity) {
        mActivity = new WeakReference<>(answerActivity);
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {

    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {
        // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
        mActivity.get().stop();
        // Text is written to the answer view and to mInputData, keyed by pager position, only when
        // it is non-empty, so an empty result leaves the saved answer as it was.
        if (!TextUtils.isEmpty(mActivity.get().mText)) {
            mActivity.get().mTvAnswer.setText(mActivity.get().mText);
            mActivity.get().mInputData.put(mActivity.get().rvp.getCurrentPosition(), mActivity.get().mText);
        }
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        LogUtils.d(mActivity.get().getPackageName(), results.getResultString(), 30);
        mActivity.get().parseVoiceResult(results, isLast);
    }

    @Override
    public void onError(SpeechError error) {
        if (mActivity.get().mTranslateEnable) {
            int errorCode = error.getErrorCode();
        }
        // The cast fixes which parseVoiceWithNetwork overload receives the null argument.
        mActivity.get().parseVoiceWithNetwork((String) null);
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }
}
