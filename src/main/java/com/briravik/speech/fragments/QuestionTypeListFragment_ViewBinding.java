/*
 * Looks up the seven views of QuestionTypeListFragment's layout by id and stores them in the
 * fragment's fields, then nulls them all again in unbind. The constructor must run on the UI
 * thread with the inflated root before the fragment reads those fields, and each instance can be
 * unbound only once.
 */
package com.briravik.speech.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.briravik.speech.R;

public class QuestionTypeListFragment_ViewBinding implements Unbinder {
	private QuestionTypeListFragment target;

	@UiThread
	public QuestionTypeListFragment_ViewBinding(QuestionTypeListFragment target, View source) {
		this.target = target;

		// Fails with an exception naming the quoted field if the id is absent from source or the
		// view is not of the given class, so a layout change shows up at bind time rather than as
		// a later null.
		target.rvp = Utils.findRequiredViewAsType(source, R.id.rvp, "field 'rvp'", RecyclerViewPager.class);
		target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
		target.mIbBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
		target.mIbLoad = Utils.findRequiredViewAsType(source, R.id.ib_load, "field 'mIbLoad'", ImageButton.class);
		target.mCpb = Utils.findRequiredViewAsType(source, R.id.cpb, "field 'mCpb'", ContentLoadingProgressBar.class);
		target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
		target.mIbRefresh = Utils.findRequiredViewAsType(source, R.id.ib_refresh, "field 'mIbRefresh'", ImageButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		QuestionTypeListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Dropping the reference before the fields are nulled means a repeated unbind reaches the
		// check above with null and throws.
		this.target = null;

		target.rvp = null;
		target.mBtnSubmit = null;
		target.mIbBack = null;
		target.mIbLoad = null;
		target.mCpb = null;
		target.mSrl = null;
		target.mIbRefresh = null;
	}
}
