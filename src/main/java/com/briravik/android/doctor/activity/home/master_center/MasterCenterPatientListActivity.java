/*
 * Hosts a MasterCenterPatientListFragment as the screen's content, while the toolbar, content and
 * bottom-navigation hooks return null. createFragment copies siteId and
 * isNeedShowMasterCenterVisitMenu from the launching intent into the fragment's arguments. Leaving
 * by back or by the toolbar home button sets RESULT_OK before finishing. A permission fetch starts
 * in initExtras and its callback stores the result in permission.
 */
package com.briravik.android.doctor.activity.home.master_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;
import com.briravik.android.doctor.engineers.ItemPermissionManager;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterPatientListFragment;

public class MasterCenterPatientListActivity extends IocAppCompatActivity
{
	private ItemPermissionResponse permission;
	
	
	@Override
	protected void initExtras(Bundle savedInstanceState)
	{
		// The fetch starts before the base initExtras runs, and permission stays null until
		// onPermissionLoaded is called.
		ItemPermissionManager.getInstance()
				.fetchPermission(this::onPermissionLoaded);
		super.initExtras(savedInstanceState);
	}
	
	private void onPermissionLoaded(ItemPermissionResponse p)
	{
		this.permission = p;
	}
	
	@Override
	protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent)
	{
		return null;
	}
	
	@Override
	protected void initViews()
	{
	
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent)
	{
		return null;
	}
	
	@Override
	protected Fragment createFragment()
	{
		Intent intent = getIntent();
		// A missing flag defaults to false, and a missing siteId is passed on to the fragment as
		// null.
		boolean isNeedShowMasterCenterVisitMenu = intent.getBooleanExtra("isNeedShowMasterCenterVisitMenu", false);
		String siteId = intent.getStringExtra("siteId");
		Fragment fragment = new MasterCenterPatientListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("siteId", siteId);
		bundle.putBoolean("isNeedShowMasterCenterVisitMenu", isNeedShowMasterCenterVisitMenu);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	
	@Override
	protected View createBottomNav(LayoutInflater inflater, ViewGroup parent)
	{
		return null;
	}
	
	@Override
	public void onBackPressed()
	{
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if (itemId == android.R.id.home)
		{
			// Home is routed through onBackPressed so both exits return the same result. The item
			// still reaches the base handler afterwards.
			onBackPressed();
		}
		
		
		return super.onOptionsItemSelected(item);
	}
}
