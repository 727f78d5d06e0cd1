/*
 * ButterKnife-style binding for the screen's top-level views. It finds the drawer layout, the
 * drawer's end-side container and the fragment content container under the activity's view, then
 * nulls them again in unbind. The drawer container bound here is the source for the DrawerViews
 * binding.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientsActivity$Views_ViewBinding implements Unbinder {
	private PatientsActivity.Views target;

	@UiThread
	public PatientsActivity$Views_ViewBinding(PatientsActivity.Views target,
											  View source) {
		this.target = target;

		// Each lookup throws if the id is absent from the layout or the view is of another class.
		target.dl =
			Utils.findRequiredViewAsType(source, R.id.dl, "field 'dl'", DrawerLayout.class);
		target.mRlRightContainer =
			Utils.findRequiredViewAsType(source, R.id.rl_right_container, "field 'mRlRightContainer'", ViewGroup.class);
		target.mVgContainer =
			Utils.findRequiredViewAsType(source, R.id.content, "field 'mVgContainer'", ViewGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Clearing the target before the fields makes a repeated unbind throw "Bindings already
		// cleared."
		PatientsActivity.Views target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.dl = null;
		target.mRlRightContainer = null;
		target.mVgContainer = null;
	}
}
