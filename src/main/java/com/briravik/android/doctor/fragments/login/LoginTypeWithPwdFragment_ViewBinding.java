/*
 * View binder for the password-login fragment. The constructor looks up each required view by id
 * in the inflated layout and assigns it, with its type, to the fragment's public fields. unbind
 * clears those fields and the binder's own reference to the fragment.
 */
package com.briravik.android.doctor.fragments.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class LoginTypeWithPwdFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null only between construction and the first unbind, so it doubles as the marker for
	 * whether the bindings are still live.
	 */
	private LoginTypeWithPwdFragment fragment;

	@UiThread
	public LoginTypeWithPwdFragment_ViewBinding(LoginTypeWithPwdFragment target, View source) {
		this.fragment = target;

		// The quoted description names the field in the error raised when a lookup fails.
		target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
		target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPwd'", EditText.class);
		target.ivUsernameIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_username_icon, "field 'ivUsernameIcon'", ImageView.class);
		target.ivPasswordIcon = Utils.findRequiredViewAsType(source, R.id.iv_login_password_icon, "field 'ivPasswordIcon'", ImageView.class);
		target.tbShowPwd = Utils.findRequiredViewAsType(source, R.id.tb_login_pwd_show_pwd, "field 'tbShowPwd'", ToggleButton.class);
		target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_login_with_pwd_phone, "field 'llPhone'", ViewGroup.class);
		target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_login_with_pwd_pwd, "field 'rlPwd'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginTypeWithPwdFragment target = this.fragment;
		// A second unbind finds the reference already cleared and throws instead of silently doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		this.fragment = null;

		target.etLoginPhone = null;
		target.etLoginPwd = null;
		target.ivUsernameIcon = null;
		target.ivPasswordIcon = null;
		target.tbShowPwd = null;
		target.llPhone = null;
		target.rlPwd = null;
	}
}
