/*
 * Wires the dialog fragment's list and close-button fields to their views when constructed and
 * nulls them on unbind. Unbind may run only once per binding.
 */
package com.briravik.speech.fragments;

import android.view.View;
import android.widget.ImageButton;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

/**
 * Binds the views of MustAnswerListDialogFragment by id; a missing id or a
 * view of another type throws.
 */
public class MustAnswerListDialogFragment_ViewBinding implements Unbinder {
  private MustAnswerListDialogFragment target;

  @UiThread
  public MustAnswerListDialogFragment_ViewBinding(MustAnswerListDialogFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the id is missing or the
    // view has another type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mIbClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'mIbClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MustAnswerListDialogFragment target = this.target;
    // A second unbind throws here, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mIbClose = null;
  }
}
