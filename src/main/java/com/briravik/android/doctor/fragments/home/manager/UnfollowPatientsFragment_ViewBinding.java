/*
 * Butter Knife binding for UnfollowPatientsFragment: the constructor looks up the list and the
 * swipe-refresh layout in the inflated view and assigns them to the fragment's rv and ssrl fields,
 * and unbind() nulls both fields so the views can be released.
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

public class UnfollowPatientsFragment_ViewBinding implements Unbinder {
	private UnfollowPatientsFragment target;

	@UiThread
	public UnfollowPatientsFragment_ViewBinding(UnfollowPatientsFragment target, View source) {
		this.target = target;

		// Throws if R.id.rv_home is absent or is not a RecyclerView; the quoted string names the
		// field in that error.
		target.rv = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv'", RecyclerView.class);
		target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_home, "field 'ssrl'", SuperSwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UnfollowPatientsFragment target = this.target;
		// target is nulled right after this check, so a second unbind() always throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv = null;
		target.ssrl = null;
	}
}
