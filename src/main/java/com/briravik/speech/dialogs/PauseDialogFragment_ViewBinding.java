/*
 * Assigns the three buttons of PauseDialogFragment by id from the inflated layout, and sets them
 * back to null on unbind.
 */
package com.briravik.speech.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class PauseDialogFragment_ViewBinding implements Unbinder {
  private PauseDialogFragment target;

  @UiThread
  public PauseDialogFragment_ViewBinding(PauseDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a Button. The message names the
    // field.
    target.mBtnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mBtnContinue'", Button.class);
    target.mBtnRedo = Utils.findRequiredViewAsType(source, R.id.btn_redo, "field 'mBtnRedo'", Button.class);
    target.mBtnSaveAndQuit = Utils.findRequiredViewAsType(source, R.id.btn_save_and_quit, "field 'mBtnSaveAndQuit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is set to null before the fields, so a second call to unbind throws
    // IllegalStateException.
    PauseDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnContinue = null;
    target.mBtnRedo = null;
    target.mBtnSaveAndQuit = null;
  }
}
