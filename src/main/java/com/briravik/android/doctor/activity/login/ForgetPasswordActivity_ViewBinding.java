/*
 * Binds ForgetPasswordActivity's six view fields: the constructor finds each view by id inside the
 * given root view, checks its type and stores it on the activity. unbind clears those fields and
 * the stored target, so a second call throws instead of running again.
 */
package com.briravik.android.doctor.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, when
    // the id is missing or the view has another type.
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_forget_pwd_selected, "field 'ivSelected'", ImageView.class);
    target.ivStep1 = Utils.findRequiredViewAsType(source, R.id.iv_forget_pwd_step_1, "field 'ivStep1'", ImageView.class);
    target.mTvVerifyPwdTips = Utils.findRequiredViewAsType(source, R.id.tv_verify_password_tip, "field 'mTvVerifyPwdTips'", TextView.class);
    target.mTvUpdatePwdTips = Utils.findRequiredViewAsType(source, R.id.tv_update_password_tips, "field 'mTvUpdatePwdTips'", TextView.class);
    target.ivStep2 = Utils.findRequiredViewAsType(source, R.id.iv_forget_pwd_step_2, "field 'ivStep2'", ImageView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_forget_password, "field 'vp'", LockedScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target is set to null on the first unbind, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelected = null;
    target.ivStep1 = null;
    target.mTvVerifyPwdTips = null;
    target.mTvUpdatePwdTips = null;
    target.ivStep2 = null;
    target.vp = null;
  }
}
