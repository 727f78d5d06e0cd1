/*
 * Shows a static about page. The content view is inflated from a layout resource and bound with
 * ButterKnife. The toolbar child and bottom navigation hooks return null, and the title is a fixed
 * string.
 */
package com.briravik.android.doctor.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;

public class AboutUsActivity extends IocAppCompatActivity {

  @Override
  protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
    return null;
  }

  @Override
  protected void initViews() {

  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
    // Passing false for attachToRoot keeps the inflated view detached here; it is handed back to
    // the caller to place in the parent.
    final View view = inflater.inflate(R.layout.activity_about_as, parent, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
    return null;
  }


  @Override
  public String getCustomTitle() {
    return "关于我们";
  }
}
