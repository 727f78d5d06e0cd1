/*
 * Connects the three views of CheckboxesPopup.Views to the inflated layout by id, and clears them
 * again on unbind.
 */
package com.briravik.speech.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class CheckboxesPopup$Views_ViewBinding implements Unbinder {
  private CheckboxesPopup.Views target;

  @UiThread
  public CheckboxesPopup$Views_ViewBinding(CheckboxesPopup.Views target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mBtnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'mBtnReset'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckboxesPopup.Views target = this.target;
    // A second unbind call fails, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mBtnSubmit = null;
    target.mBtnReset = null;
  }
}
