/*
 * Connects the three view fields of AnswerEditDialogFragment to the views with matching ids in the
 * given layout, and sets them back to null on unbind.
 */
package com.briravik.speech.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class AnswerEditDialogFragment_ViewBinding implements Unbinder {
  private AnswerEditDialogFragment target;

  @UiThread
  public AnswerEditDialogFragment_ViewBinding(AnswerEditDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.mEt = Utils.findRequiredViewAsType(source, R.id.et, "field 'mEt'", EditText.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared first, so a second unbind throws IllegalStateException
    // instead of silently doing nothing.
    AnswerEditDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt = null;
    target.mBtnCancel = null;
    target.mBtnOk = null;
  }
}
