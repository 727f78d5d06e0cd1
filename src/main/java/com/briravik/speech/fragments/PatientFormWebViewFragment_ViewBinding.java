/*
 * Attaches and detaches the two annotated views of PatientFormWebViewFragment. The constructor
 * finds the WebView and the tips view by id in the given layout and fails if either is missing.
 * unbind sets both fields to null and works once; a second call throws IllegalStateException.
 */
package com.briravik.speech.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class PatientFormWebViewFragment_ViewBinding implements Unbinder {
  private PatientFormWebViewFragment target;

  @UiThread
  public PatientFormWebViewFragment_ViewBinding(PatientFormWebViewFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_patient_form, "field 'mWebView'", WebView.class);
    target.mTvTips = Utils.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFormWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTvTips = null;
  }
}
