/*
 * Keeps the answer screen in step with the question pager while it scrolls. When scrolling stops,
 * it resets the parse-result view. On each scroll step it takes the first fully visible item, maps
 * its question to a type, stops any recording, sets the control panel and prev/next buttons,
 * cancels a queued handler message, shows the question's popup, restores the saved answer for the
 * current page and moves the progress bar. Everything it reads and writes lives on the weakly held
 * activity.
 */
package com.briravik.speech.impl;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.briravik.speech.activity.AnswerActivity;
import com.briravik.speech.domain.response.QuestionTypeListResponse;

import java.lang.ref.WeakReference;

public class AnswerOnScrollListener extends RecyclerView.OnScrollListener {
    private final WeakReference<AnswerActivity> mActivity;

    public AnswerOnScrollListener(AnswerActivity answerActivity) {
        mActivity = new WeakReference<>(answerActivity);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();
                AnswerActivity activity = mActivity.get();
                // On idle, the parse-result view goes back to empty, enabled and not activated.
                if (activity.mTvParseResult != null) {
                    activity.mTvParseResult.setText("");
                    activity.mTvParseResult.setEnabled(true);
                    activity.mTvParseResult.setActivated(false);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        AnswerActivity activity = mActivity.get();
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // This is -1 when no item is fully visible, for example halfway between two pages.
        final int firstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();

        // Positions outside mData, including -1, return here, so the get below stays in range.
        if (firstCompletelyVisibleItemPosition >= activity.mData.size() || firstCompletelyVisibleItemPosition < 0) return;
        QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField data = activity.mData.get(firstCompletelyVisibleItemPosition);
        // isVoice "1" wins over data.type and gives type 0. Otherwise file is 1, number 2, text 3,
        // radio 4, checkboxes 5 and date 6. Any other type keeps the starting 0, so an unknown
        // type with isVoice "0" is handled like a voice question.
        int type = 0;
        if (TextUtils.equals(data.isVoice, "1")) type = 0;
        else if (TextUtils.equals(data.type, "file")) type = 1;
        else if (TextUtils.equals(data.type, "number")) type = 2;
        else if (TextUtils.equals(data.type, "text")) type = 3;
        else if (TextUtils.equals(data.type, "radio")) type = 4;
        else if (TextUtils.equals(data.type, "checkboxes")) type = 5;
        else if (TextUtils.equals(data.type, "date")) type = 6;
        // Every branch stops a running recording. Type 1 has no case of its own and falls to
        // default, which behaves like types 2 to 6.
        switch (type) {
            case 0:
                if (activity.isRecording) {
                    activity.stop();
                }
                activity.setUpControlPanShown(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                if (activity.isRecording) {
                    activity.stop();
                }
                // Non-voice items show only the fourth control, and only on the adapter's last
                // item. For example, with 5 items, position 3 hides all four and position 4 shows
                // the fourth.
                if (firstCompletelyVisibleItemPosition < recyclerView.getAdapter().getItemCount()-1) {
                    activity.setUpControlPanShown(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                } else {
                    activity.setUpControlPanShown(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                }
                break;
            default:
                if (activity.isRecording) {
                    activity.stop();
                }
                if (firstCompletelyVisibleItemPosition < recyclerView.getAdapter().getItemCount()-1) {
                    activity.setUpControlPanShown(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                } else {
                    activity.setUpControlPanShown(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                }
                break;
        }
        // Position 0 hides only the previous button. A position at or past the pager adapter's
        // count hides only the next button. Any other position shows both.
        if (firstCompletelyVisibleItemPosition == 0) {
            activity.setUpPrevNextShown(View.INVISIBLE, View.VISIBLE);
        } else if (firstCompletelyVisibleItemPosition >= activity.rvp.getAdapter().getItemCount()) {
            activity.setUpPrevNextShown(View.VISIBLE, View.INVISIBLE);
        } else {
            activity.setUpPrevNextShown(View.VISIBLE, View.VISIBLE);
        }
        activity.currentData = data;
        // A message with what 1 still queued on the activity's handler is cancelled before the new
        // question's popup is shown.
        if (activity.mHandler.hasMessages(1)) {
            activity.mHandler.cancel();
        }
        activity.showPopup(data);
        // Saved answers are keyed by the pager's current position, not by
        // firstCompletelyVisibleItemPosition. A missing or empty entry becomes "".
        activity.mText = activity.mInputData.get(activity.rvp.getCurrentPosition());
        if (TextUtils.isEmpty(activity.mText)) {
            activity.mText = "";
        }
        // After a successful network read, an empty answer falls back to the question's value, and
        // that value is stored so the page keeps it.
        if (activity.mIsReadForNetworkSuccess && TextUtils.isEmpty(activity.mText)) {
            activity.mText = activity.currentData.value;
            activity.mInputData.put(activity.rvp.getCurrentPosition(), activity.mText);
        }
        SpannableStringBuilder stringBuilder = activity.createSpannableStringBuilder();
        activity.mTvAnswer.setText(stringBuilder);
        activity.mTvAnswer.requestLayout();
        // Progress is one-based, so the first item shows 1.
        activity.pb.setProgress(firstCompletelyVisibleItemPosition + 1);
    }

    private void setUpScale(RecyclerView recyclerView) {
        RecyclerViewPager mViewPager = mActivity.get().rvp;
        // The width below comes from the first child, so this returns early when the pager or that
        // child is absent.
        if (mViewPager == null || mViewPager.getChildAt(0) == null) return;
        int childCount = mViewPager.getChildCount();
        int childWidth = mViewPager.getChildAt(0).getWidth();
        // This is the gap on each side of a centred child. For example, a pager 1080 wide with a
        // child 960 wide gives 60.
        int mChildPadding = (mViewPager.getWidth() - childWidth) / 2;
        for (int i = 0; i < childCount; i++) {
            View v = recyclerView.getChildAt(i);
            if (v.getLeft() <= mChildPadding) {
                v.setScaleX(0.96f);
                v.setScaleY(0.96f);
            } else {
                v.setScaleX(0.96f);
                v.setScaleY(0.96f);
            }
        }
    }
}
