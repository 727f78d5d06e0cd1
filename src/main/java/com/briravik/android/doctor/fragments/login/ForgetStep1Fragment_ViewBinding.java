/*
 * Binds ForgetStep1Fragment's four view fields from an inflated layout and clears them again on
 * unbind.
 */
package com.briravik.android.doctor.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ForgetStep1Fragment_ViewBinding implements Unbinder {
  private ForgetStep1Fragment target;

  @UiThread
  public ForgetStep1Fragment_ViewBinding(ForgetStep1Fragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source view or has another type; the quoted
    // field name labels that error.
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etForgetVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_verify_code, "field 'etForgetVerifyCode'", EditText.class);
    target.btnSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_send_verify_code, "field 'btnSendVerifyCode'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetStep1Fragment target = this.target;
    // Target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the views.
    target.etLoginPhone = null;
    target.etForgetVerifyCode = null;
    target.btnSendVerifyCode = null;
    target.btnNext = null;
  }
}
