/*
 * Assigns the load row's title and progress text views to a LoadViewHolder and releases them on
 * unbind. Each id is looked up in the given item view and cast to TextView, failing if absent;
 * unbind clears the target first, so a second call throws.
 */
package com.briravik.speech.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class LoadViewHolder_ViewBinding implements Unbinder {
    private LoadViewHolder target;

    @UiThread
    public LoadViewHolder_ViewBinding(LoadViewHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_type_title, "field 'mTvTitle'", TextView.class);
        target.mTvChooseNum = Utils.findRequiredViewAsType(source, R.id.tv_choose_num, "field 'mTvChooseNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoadViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvChooseNum = null;
    }
}
