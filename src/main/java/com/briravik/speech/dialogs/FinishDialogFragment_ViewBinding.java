/*
 * Assigns the Continue and Back buttons of FinishDialogFragment from the inflated layout by id,
 * and sets them back to null on unbind.
 */
package com.briravik.speech.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class FinishDialogFragment_ViewBinding implements Unbinder {
  private FinishDialogFragment target;

  @UiThread
  public FinishDialogFragment_ViewBinding(FinishDialogFragment target, View source) {
    this.target = target;

    // Throws if either id is absent from the layout or is not a Button.
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any repeated unbind fail with IllegalStateException.
    FinishDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnContinue = null;
    target.mBtnBack = null;
  }
}
