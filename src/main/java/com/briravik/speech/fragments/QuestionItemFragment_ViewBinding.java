/*
 * Copies the five views of QuestionItemFragment out of its inflated layout and clears them again.
 * The constructor looks each up by id through ButterKnife's Utils, which throws if a view is
 * absent or of the wrong type, and unbind can run only once per binding.
 */
package com.briravik.speech.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class QuestionItemFragment_ViewBinding implements Unbinder {
    private QuestionItemFragment target;

    @UiThread
    public QuestionItemFragment_ViewBinding(QuestionItemFragment target, View source) {
        this.target = target;

        target.mTypeTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTypeTitle'", TextView.class);
        target.mItemsTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'mItemsTitle'",
                TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRlItem = Utils.findRequiredViewAsType(source, R.id.rl_question_item, "field 'mRlItem'", ViewGroup.class);
        target.mTvMustAnswer = Utils.findRequiredView(source, R.id.tv_must_answer, "field 'mTvMustAnswer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target after the check makes a second unbind throw instead of clearing twice.
        QuestionItemFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // With these fields null, the fragment's setTitle and setData skip their view updates.
        target.mTypeTitle = null;
        target.mItemsTitle = null;
        target.mRv = null;
        target.mRlItem = null;
        target.mTvMustAnswer = null;
    }
}
