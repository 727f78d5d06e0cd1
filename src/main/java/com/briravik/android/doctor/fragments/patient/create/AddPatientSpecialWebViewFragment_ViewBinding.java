/*
 * Generated ButterKnife binding that looks up the form WebView in the inflated view and stores it
 * in the fragment's mWebView, failing if the id is absent or is not a WebView; unbind clears the
 * field.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class AddPatientSpecialWebViewFragment_ViewBinding implements Unbinder {
  private AddPatientSpecialWebViewFragment target;

  @UiThread
  public AddPatientSpecialWebViewFragment_ViewBinding(AddPatientSpecialWebViewFragment target,
      View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_patient_form, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatientSpecialWebViewFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
