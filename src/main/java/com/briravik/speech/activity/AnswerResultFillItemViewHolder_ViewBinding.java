/*
 * Connects the fill item holder to its layout for ButterKnife: mTv is looked up by R.id.tv when
 * the binder is built. unbind sets it back to null.
 */
package com.briravik.speech.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

/**
 * Binds the views of AnswerResultFillItemViewHolder by id; a missing id or a
 * view of another type throws.
 */
public class AnswerResultFillItemViewHolder_ViewBinding implements Unbinder {
  private AnswerResultFillItemViewHolder target;

  @UiThread
  public AnswerResultFillItemViewHolder_ViewBinding(AnswerResultFillItemViewHolder target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerResultFillItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
