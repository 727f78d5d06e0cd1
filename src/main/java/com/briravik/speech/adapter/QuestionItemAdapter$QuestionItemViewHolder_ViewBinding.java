/*
 * Binds the CheckBox with id tv into a QuestionItemAdapter.QuestionItemViewHolder, failing at
 * construction if that view is missing or is not a CheckBox. unbind clears the field and the
 * stored holder, and throws IllegalStateException on a second call.
 */
package com.briravik.speech.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class QuestionItemAdapter$QuestionItemViewHolder_ViewBinding implements Unbinder {
  private QuestionItemAdapter.QuestionItemViewHolder target;

  @UiThread
  public QuestionItemAdapter$QuestionItemViewHolder_ViewBinding(
      QuestionItemAdapter.QuestionItemViewHolder target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionItemAdapter.QuestionItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
