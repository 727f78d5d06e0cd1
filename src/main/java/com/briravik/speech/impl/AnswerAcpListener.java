/*
 * Permission callback for an activity. Granting does nothing. A denial opens a tips dialog saying
 * recording was refused, so speech recognition cannot start, and tapping the dialog dismisses it.
 * The activity is held only weakly.
 */
package com.briravik.speech.impl;

import androidx.fragment.app.FragmentActivity;

import com.mylhyl.acp.AcpListener;
import com.briravik.speech.dialogs.TextTipsDialogFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class AnswerAcpListener implements AcpListener {
    private WeakReference<FragmentActivity> mActivity;

    public AnswerAcpListener(FragmentActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied(List<String> permissions) {
        TextTipsDialogFragment fragment = new TextTipsDialogFragment();
        fragment.setTips("您拒绝了录音权限，因此您无法开始语音识别");
        fragment.setOnClickListener(v -> fragment.dismiss());
        fragment.show(mActivity.get().getSupportFragmentManager(), "TIPS_DIALOG_FRAGMENT");
    }
}
