/*
 * Binds the single WebView of UserAgreementWebViewFragment.ViewsWithOrigin. The source is the
 * inner layout the fragment inflates on its own, not the fragment root. unbind releases the
 * WebView again.
 */
package com.briravik.android.doctor.fragments.login;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class UserAgreementWebViewFragment$ViewsWithOrigin_ViewBinding implements Unbinder {
	private UserAgreementWebViewFragment.ViewsWithOrigin target;

	@UiThread
	public UserAgreementWebViewFragment$ViewsWithOrigin_ViewBinding(UserAgreementWebViewFragment.ViewsWithOrigin target,
			View source) {
		this.target = target;

		// Throws if the source lacks wv_user_agreement or that view is not a WebView.
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_user_agreement, "field 'mWebView'", WebView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserAgreementWebViewFragment.ViewsWithOrigin target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target before the field means any later unbind call throws.
		this.target = null;

		target.mWebView = null;
	}
}
