/*
 * ButterKnife binding that sets UserAgreementWebViewFragment.mContainer from the fragment's root
 * view and clears it in unbind.
 */
package com.briravik.android.doctor.fragments.login;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class UserAgreementWebViewFragment_ViewBinding implements Unbinder {
	private UserAgreementWebViewFragment target;

	@UiThread
	public UserAgreementWebViewFragment_ViewBinding(UserAgreementWebViewFragment target,
			View source) {
		this.target = target;

		// Throws if root_user_agreement is missing or is not a ViewGroup.
		target.mContainer = Utils.findRequiredViewAsType(source, R.id.root_user_agreement, "field 'mContainer'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserAgreementWebViewFragment target = this.target;
		// Guards against a second unbind, which throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mContainer = null;
	}
}
