/*
 * Binder for BaseHomeFragment.RootViews: the constructor writes the three view fields from the
 * given source view, and unbind sets them back to null.
 */
package com.briravik.android.doctor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class BaseHomeFragment$RootViews_ViewBinding implements Unbinder {
  private BaseHomeFragment.RootViews target;

  @UiThread
  public BaseHomeFragment$RootViews_ViewBinding(BaseHomeFragment.RootViews target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws when the id is absent or the view has another type, and
    // the quoted field name goes into that error message.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.root_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHomeFragment.RootViews target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.tvTitle = null;
    target.mToolbar = null;
  }
}
