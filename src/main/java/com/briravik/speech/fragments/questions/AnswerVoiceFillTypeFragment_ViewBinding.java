/*
 * Sets the fragment's single text field from the inflated layout when constructed and nulls it on
 * unbind, which may run only once.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

/**
 * Binds the views of AnswerVoiceFillTypeFragment by id; a missing id or a
 * view of another type throws.
 */
public class AnswerVoiceFillTypeFragment_ViewBinding implements Unbinder {
  private AnswerVoiceFillTypeFragment target;

  @UiThread
  public AnswerVoiceFillTypeFragment_ViewBinding(AnswerVoiceFillTypeFragment target, View source) {
    this.target = target;

    // The layout must hold a TextView with id tv, or construction throws.
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerVoiceFillTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.mTv = null;
  }
}
