/*
 * Finds the RecyclerView with id rv_inner in the source view and assigns it to the fragment's
 * mRvInner, failing if the layout lacks it. unbind clears that field and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class AnswerNormalFillTypeFragment_ViewBinding implements Unbinder {
  private AnswerNormalFillTypeFragment target;

  @UiThread
  public AnswerNormalFillTypeFragment_ViewBinding(AnswerNormalFillTypeFragment target,
      View source) {
    this.target = target;

    target.mRvInner = Utils.findRequiredViewAsType(source, R.id.rv_inner, "field 'mRvInner'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerNormalFillTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvInner = null;
  }
}
