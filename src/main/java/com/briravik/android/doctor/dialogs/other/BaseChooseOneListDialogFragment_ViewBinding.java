/*
 * ButterKnife binding for the dialog's RecyclerView and cancel button. ButterKnife.bind in
 * onCreateView creates it, and the constructor fills both fields from the inflated layout,
 * throwing if either id is missing. unbind nulls the fields, and a second unbind throws
 * IllegalStateException.
 */
package com.briravik.android.doctor.dialogs.other;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class BaseChooseOneListDialogFragment_ViewBinding implements Unbinder {
  private BaseChooseOneListDialogFragment target;

  @UiThread
  public BaseChooseOneListDialogFragment_ViewBinding(BaseChooseOneListDialogFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_dialog_choose_one, "field 'rv'", RecyclerView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_choose_one_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChooseOneListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.btnCancel = null;
  }
}
