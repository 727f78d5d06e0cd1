/*
 * Hosts MasterCenterAllPeopleFragment inside a toolbar layout with a behavior, supplying only the
 * fragment, the layout id and a fixed title. The toolbar child, content and bottom navigation
 * hooks return null, so no other views are added.
 */
package com.briravik.android.doctor.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.mine.MasterCenterAllPeopleFragment;

public class MasterCenterAllPeopleActivity extends IocAppCompatActivity {
  @Override
  protected Fragment createFragment() {
    return new MasterCenterAllPeopleFragment();
  }

  @Override
  protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
    return null;
  }

  @Override
  protected void initViews() {

  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
    return null;
  }

  @Override
  protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
    return null;
  }

  @Override
  protected int getLayoutResId() {
    // The behavior layout is chosen here instead of the base class default layout.
    return R.layout.activity_with_toolbar_with_behavior;
  }

  @Override
  public String getCustomTitle() {
    return "分中心成员";
  }
}
