/*
 * Hosts a DoctorListFragment in the IocAppCompatActivity shell. initViews is empty and every view
 * hook returns null. Unlike the forms screens, it does not override getCustomTitle, so it keeps
 * whatever title the base class gives.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.home.manager.DoctorListFragment;

public class DoctorListActivity extends IocAppCompatActivity {

	@Override
	protected void initViews() {

	}

	@Override
	protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	protected Fragment createFragment() {
		// A new fragment instance is created on each call, with no arguments passed in.
		return new DoctorListFragment();
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

}
