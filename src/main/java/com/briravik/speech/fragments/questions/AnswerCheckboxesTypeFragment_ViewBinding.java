/*
 * Binds the text, image and click-mask views of AnswerCheckboxesTypeFragment's layout to its
 * fields, and nulls them on unbind, which throws if called a second time.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.speech.R;

public class AnswerCheckboxesTypeFragment_ViewBinding implements Unbinder {
	private AnswerCheckboxesTypeFragment target;

	@UiThread
	public AnswerCheckboxesTypeFragment_ViewBinding(AnswerCheckboxesTypeFragment target, View source) {
		this.target = target;

		target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
		target.mSdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSdv'", SimpleDraweeView.class);
		// The mask is fetched with findRequiredView and no class check because the field is a
		// plain View; a missing id still throws.
		target.mViewClickMask = Utils.findRequiredView(source, R.id.view_click_mask, "field 'mViewClickMask'");
	}

	@Override
	@CallSuper
	public void unbind() {
		AnswerCheckboxesTypeFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTv = null;
		target.mSdv = null;
		target.mViewClickMask = null;
	}
}
