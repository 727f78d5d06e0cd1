/*
 * Binds ForgetStep2Fragment's two password fields and submit button from an inflated layout and
 * clears them on unbind.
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

public class ForgetStep2Fragment_ViewBinding implements Unbinder {
  private ForgetStep2Fragment target;

  @UiThread
  public ForgetStep2Fragment_ViewBinding(ForgetStep2Fragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source view or has another type; the quoted
    // field name labels that error.
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etVerifyPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_verify_pwd, "field 'etVerifyPwd'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetStep2Fragment target = this.target;
    // Target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.etNewPwd = null;
    target.etVerifyPwd = null;
    target.btnSubmit = null;
  }
}
