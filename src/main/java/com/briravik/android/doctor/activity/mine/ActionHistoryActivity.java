/*
 * Hosts the action history screen as a fragment. createFragment supplies a new
 * ActionHistoryFragment, and the toolbar child, content and bottom navigation hooks all return
 * null, so this activity adds no views of its own.
 */
package com.briravik.android.doctor.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.fragments.mine.ActionHistoryFragment;

public class ActionHistoryActivity extends IocAppCompatActivity {


  /**
   * A fresh fragment is created on each call, and no arguments are passed to it.
   */
  @Override
  protected Fragment createFragment() {
    return new ActionHistoryFragment();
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

}
