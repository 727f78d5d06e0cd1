package com.briravik.speech.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

/**
 * Binds the views of QuestionMustAnswer by id; a missing id or a
 * view of another type throws.
 */
public class QuestionMustAnswer_ViewBinding implements Unbinder {
  private QuestionMustAnswer target;

  @UiThread
  public QuestionMustAnswer_ViewBinding(QuestionMustAnswer target, View source) {
    this.target = target;

    // The view must already be in the source layout when this binding is created.
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionMustAnswer target = this.target;
    // A second unbind throws. The target reference is dropped before its view field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
