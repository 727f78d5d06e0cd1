/*
 * Screen that hosts a MasterCenterStatisticalFragment inside the toolbar-and-menu layout chosen by
 * getLayoutResId. The view hooks return null. createFragment copies the two intent extras, siteId
 * and the visit-menu flag, into the fragment's arguments under the same key names.
 */
package com.briravik.android.doctor.activity.statistical;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.statistical.MasterCenterStatisticalFragment;

public class MasterCenterStatisticalActivity extends IocAppCompatActivity {
	@Override protected int getLayoutResId() {
		return R.layout.activity_with_toolbar_menu_color;
	}

	@Override protected void initViews() {}

	@Override protected View createChildToolbar(LayoutInflater inflater, ViewGroup root) {
		return null;
	}

	@Override protected View createContentView(LayoutInflater inflater, ViewGroup root) {
		return null;
	}

	@Override protected View createBottomNav(LayoutInflater inflater, ViewGroup root) {
		return null;
	}

	@Override protected Fragment createFragment() {
		Intent intent = getIntent();
		// siteId is null when the extra is absent, and it is stored in the Bundle as null rather
		// than rejected.
		final String siteId = intent.getStringExtra("siteId");
		// A missing extra reads as false.
		final boolean isNeedShowMasterCenterVisitMenu
				= intent.getBooleanExtra("isNeedShowMasterCenterVisitMenu", false);

		MasterCenterStatisticalFragment fragment = new MasterCenterStatisticalFragment();
		Bundle bundle = new Bundle();
		bundle.putString("siteId", siteId);
		bundle.putBoolean("isNeedShowMasterCenterVisitMenu", isNeedShowMasterCenterVisitMenu);
		fragment.setArguments(bundle);
		return fragment;
	}
}
