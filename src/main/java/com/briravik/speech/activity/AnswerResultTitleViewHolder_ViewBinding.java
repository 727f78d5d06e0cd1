/*
 * Assigns the title row's three text views to an AnswerResultTitleViewHolder and releases them on
 * unbind. The constructor looks up each id in the given item view and casts it to TextView,
 * failing if one is absent. unbind clears the stored target before nulling the fields, so it may
 * run only once and a second call throws.
 */
package com.briravik.speech.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class AnswerResultTitleViewHolder_ViewBinding implements Unbinder {
    private AnswerResultTitleViewHolder target;

    @UiThread
    public AnswerResultTitleViewHolder_ViewBinding(AnswerResultTitleViewHolder target, View source) {
        this.target = target;

        target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AnswerResultTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTv = null;
        target.mTvTips = null;
        target.mTvEdit = null;
    }
}
