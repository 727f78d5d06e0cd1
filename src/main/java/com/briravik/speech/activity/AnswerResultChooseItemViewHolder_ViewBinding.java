/*
 * ButterKnife binder for the choose item holder: the constructor looks up R.id.tv in the holder's
 * view and stores it in mTv. unbind drops that reference again so the view is no longer held.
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
 * Binds the views of AnswerResultChooseItemViewHolder by id; a missing id or a
 * view of another type throws.
 */
public class AnswerResultChooseItemViewHolder_ViewBinding implements Unbinder {
  private AnswerResultChooseItemViewHolder target;

  @UiThread
  public AnswerResultChooseItemViewHolder_ViewBinding(AnswerResultChooseItemViewHolder target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerResultChooseItemViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.mTv = null;
  }
}
