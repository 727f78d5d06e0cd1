/*
 * Binds the scan fragment's scanner view field by id and clears it on unbind. A missing id makes
 * the lookup throw, and unbinding twice throws because target is already null.
 */
package com.briravik.android.doctor.fragments.patient.info.forms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.codescanner.CodeScannerView;
import com.briravik.android.doctor.R;

public class ResponseDMCodeFragment_ViewBinding implements Unbinder {
  private ResponseDMCodeFragment target;

  @UiThread
  public ResponseDMCodeFragment_ViewBinding(ResponseDMCodeFragment target, View source) {
    this.target = target;

    target.mCodeScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mCodeScannerView'", CodeScannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResponseDMCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeScannerView = null;
  }
}
