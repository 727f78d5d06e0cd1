/*
 * Screen whose only content is an ItemStatisticalFragment. Every view-building hook returns null
 * and initViews does nothing, so createFragment supplies the whole page, and it passes the
 * fragment no arguments.
 */
package com.briravik.android.doctor.activity.statistical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.statistical.ItemStatisticalFragment;

public class ItemStatisticalActivity extends IocAppCompatActivity {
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

	/**
	 * Creates a new fragment on each call, with no Bundle attached.
	 */
	@Override protected Fragment createFragment() {
		return new ItemStatisticalFragment();
	}
}
