/*
 * Butter Knife binding for the SuccessViews holder of UnfollowPatientsSearchResultFragment: it
 * fills mSSRL and mRv from the view passed to ButterKnife.bind, and unbind() clears them.
 * Unbinding is allowed once; after that target is null and another call throws.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class UnfollowPatientsSearchResultFragment$SuccessViews_ViewBinding implements Unbinder {
	private UnfollowPatientsSearchResultFragment.SuccessViews target;

	@UiThread
	public UnfollowPatientsSearchResultFragment$SuccessViews_ViewBinding(UnfollowPatientsSearchResultFragment.SuccessViews target,
			View source) {
		this.target = target;

		// A missing R.id.ssrl, or a view of another type, throws at bind time instead of leaving
		// the field null.
		target.mSSRL = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'mSSRL'", SuperSwipeRefreshLayout.class);
		target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UnfollowPatientsSearchResultFragment.SuccessViews target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields are nulled is what makes a repeated unbind() fail the
		// check above.
		this.target = null;

		target.mSSRL = null;
		target.mRv = null;
	}
}
