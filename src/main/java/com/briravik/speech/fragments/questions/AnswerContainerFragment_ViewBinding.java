/*
 * Binds the title TextView and the container ViewGroup of AnswerContainerFragment's layout to its
 * fields, and nulls them on unbind, which throws if called a second time.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class AnswerContainerFragment_ViewBinding implements Unbinder {
	private AnswerContainerFragment target;

	@UiThread
	public AnswerContainerFragment_ViewBinding(AnswerContainerFragment target, View source) {
		this.target = target;

		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
		// The container is the view whose id the child fragment transactions target.
		target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mFlContainer'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AnswerContainerFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTitle = null;
		target.mFlContainer = null;
	}
}
