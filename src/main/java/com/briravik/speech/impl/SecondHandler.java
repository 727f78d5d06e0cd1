/*
 * Runs a countdown and then moves on to the next question. Message 1 is a one-second tick: it
 * shows the mask, seconds label and icon in place of the record button, decrements mSecond, and
 * either reposts itself or sends message 2. Message 2 scrolls the pager on and presses record a
 * second later, or presses next near the end, and then restores the views. cancel drops all
 * pending work and resets the count; the isCancel flag it sets makes the next message 1 reset the
 * views instead of ticking.
 */
package com.briravik.speech.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.briravik.speech.activity.AnswerActivity;
import com.briravik.speech.utils.CommonUtils;

import java.lang.ref.WeakReference;

public class SecondHandler extends Handler {
    private final WeakReference<AnswerActivity> mActivity;
    private boolean isCancel = false;
    /**
     * The count starts at 6 and each tick decrements before showing, so the label reads 5, 4, 3,
     * 2, 1. Message 2 goes out on the sixth tick, five seconds after the first.
     */
    private int mSecond = 6;

    public SecondHandler(AnswerActivity answerActivity) {
        mActivity = new WeakReference<>(answerActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        AnswerActivity activity = mActivity.get();
        switch (msg.what) {
            case 1:
                // While the edit dialog is visible, the tick returns without reposting, so the
                // countdown halts with mSecond unchanged.
                if (activity.mEditDialogFragment != null &&
                        !activity.mEditDialogFragment.isDetached() &&
                        activity.mEditDialogFragment.isVisible()) return;
                else if (isCancel) {
                    // After cancel, the first message 1 only clears this flag and restores the
                    // count and views; it does not tick.
                    isCancel = false;
                    mSecond = 6;
                    activity.mTvSecond.setVisibility(View.GONE);
                    activity.mIbRecord.setVisibility(View.VISIBLE);
                    activity.mIvIcon.setVisibility(View.GONE);
                    activity.mFlMask.setVisibility(View.GONE);
                    return;
                }
                if (activity.isRecording) {
                    activity.stop();
                }
                activity.mFlMask.setVisibility(View.VISIBLE);
                activity.mTvSecond.setVisibility(View.VISIBLE);
                activity.mIbRecord.setVisibility(View.INVISIBLE);
                activity.mIvIcon.setVisibility(View.VISIBLE);
                mSecond--;
                // At zero, message 2 is sent at once rather than after another second.
                if (mSecond == 0) {
                    // countdown finished: move on to the next question
                    sendEmptyMessage(2);
                } else {
                    activity.mTvSecond.setText(CommonUtils.convertStringWithLocale("%d", mSecond));
                    sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case 2:
                if (activity.isRecording) {
                    activity.stop();
                }
                RecyclerViewPager rvp = activity.rvp;
                int currentPosition = rvp.getCurrentPosition();
                RecyclerView.Adapter adapter = rvp.getAdapter();
                // Auto-advance happens only when the next position is before the adapter's last
                // item. For example, with 5 items, position 2 scrolls to 3, while position 3
                // presses next instead.
                if (currentPosition + 1 < adapter.getItemCount()-1) {
                    rvp.smoothScrollToPosition(currentPosition + 1);
                    // Record is pressed one second after the smooth scroll is started.
                    postDelayed(() -> activity.mIbRecord.performClick(), 1000);
                } else {
                    activity.mIbNext.performClick();
                }
                // The count and views are reset for the next question whichever branch ran.
                mSecond = 6;
                activity.mTvSecond.setVisibility(View.GONE);
                activity.mIbRecord.setVisibility(View.VISIBLE);
                activity.mIvIcon.setVisibility(View.GONE);
                activity.mFlMask.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void cancel() {
        isCancel = true;
        // A null token removes every pending message and posted runnable, including a delayed
        // record click.
        removeCallbacksAndMessages(null);
        AnswerActivity activity = mActivity.get();
        mSecond = 6;
        activity.mTvSecond.setVisibility(View.GONE);
        activity.mIbRecord.setVisibility(View.VISIBLE);
        activity.mIvIcon.setVisibility(View.GONE);
        activity.mFlMask.setVisibility(View.GONE);
    }
}
