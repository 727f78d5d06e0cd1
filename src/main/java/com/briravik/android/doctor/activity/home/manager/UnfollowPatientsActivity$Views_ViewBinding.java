/*
 * Binds the drawer layout, the right-hand drawer container and the main content group of
 * UnfollowPatientsActivity.Views from a root view, and clears them again in unbind. Each id is
 * required, and a second unbind throws IllegalStateException.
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

public class UnfollowPatientsActivity$Views_ViewBinding implements Unbinder {
  private UnfollowPatientsActivity.Views target;

  @UiThread
  public UnfollowPatientsActivity$Views_ViewBinding(UnfollowPatientsActivity.Views target, View source) {
    this.target = target;

    target.dl = Utils.findRequiredViewAsType(source, R.id.dl, "field 'dl'", DrawerLayout.class);
    // The right container later serves as the root for binding the drawer controls, so this lookup
    // has to succeed first.
    target.mRlRightContainer = Utils.findRequiredViewAsType(source, R.id.rl_right_container, "field 'mRlRightContainer'", ViewGroup.class);
    target.mVgContainer = Utils.findRequiredViewAsType(source, R.id.content, "field 'mVgContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnfollowPatientsActivity.Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dl = null;
    target.mRlRightContainer = null;
    target.mVgContainer = null;
  }
}
