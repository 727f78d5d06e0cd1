/*
 * ButterKnife view binding for LoginTypeWithQuickFragment. The constructor looks up seven views in
 * the source view by resource id and stores them in the fragment's fields. unbind sets those same
 * fields back to null. The binding keeps its target only until unbind, so unbind is valid exactly
 * once after construction.
 */
package com.briravik.android.doctor.fragments.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class LoginTypeWithQuickFragment_ViewBinding implements Unbinder {
	private LoginTypeWithQuickFragment target;

	@UiThread
	public LoginTypeWithQuickFragment_ViewBinding(LoginTypeWithQuickFragment target,
			View source) {
		this.target = target;

		// findRequiredViewAsType throws if an id is absent from the source or the view has the
		// wrong class. The quoted field name only serves to label that error.
		target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
		target.etLoginVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_login_verify_code, "field 'etLoginVerifyCode'", EditText.class);
		target.ivUsernameIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_username_icon, "field 'ivUsernameIcon'", ImageView.class);
		target.ivVerifyCodeIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_verify_code_icon, "field 'ivVerifyCodeIcon'", ImageView.class);
		target.btnSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.btn_send_verify_code, "field 'btnSendVerifyCode'", Button.class);
		target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_login_with_quick_phone, "field 'llPhone'", ViewGroup.class);
		target.rlVerifyCode = Utils.findRequiredViewAsType(source, R.id.rl_login_with_quick_verify_code, "field 'rlVerifyCode'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginTypeWithQuickFragment target = this.target;
		// A second unbind finds target already null and throws, so calling it twice is an error,
		// not a no-op.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etLoginPhone = null;
		target.etLoginVerifyCode = null;
		target.ivUsernameIcon = null;
		target.ivVerifyCodeIcon = null;
		target.btnSendVerifyCode = null;
		target.llPhone = null;
		target.rlVerifyCode = null;
	}
}
