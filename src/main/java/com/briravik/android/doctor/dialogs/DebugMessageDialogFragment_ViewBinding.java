/*
 * Looks up the debug dialog's text field and dismiss button by id and assigns them to the
 * fragment. unbind nulls them again, and a second call throws IllegalStateException.
 */
package com.briravik.android.doctor.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class DebugMessageDialogFragment_ViewBinding implements Unbinder {
  private DebugMessageDialogFragment target;

  @UiThread
  public DebugMessageDialogFragment_ViewBinding(DebugMessageDialogFragment target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.et_dialog_debug_message_content, "field 'tvContent'", EditText.class);
    target.btnDismiss = Utils.findRequiredViewAsType(source, R.id.btn_dismiss, "field 'btnDismiss'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugMessageDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnDismiss = null;
  }
}
