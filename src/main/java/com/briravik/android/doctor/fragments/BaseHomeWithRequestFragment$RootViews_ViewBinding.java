/*
 * Binder for BaseHomeWithRequestFragment.RootViews: the constructor fills coordinatorLayout,
 * tvTitle and flHeader from the source view, and unbind sets all three back to null.
 */
package com.briravik.android.doctor.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class BaseHomeWithRequestFragment$RootViews_ViewBinding implements Unbinder {
  private BaseHomeWithRequestFragment.RootViews target;

  @UiThread
  public BaseHomeWithRequestFragment$RootViews_ViewBinding(BaseHomeWithRequestFragment.RootViews target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.root_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvTitle'", TextView.class);
    // flHeader is declared as a plain View, so it is looked up by id alone, without a type cast.
    target.flHeader = Utils.findRequiredView(source, R.id.fl_child_toolbar_container, "field 'flHeader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHomeWithRequestFragment.RootViews target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.tvTitle = null;
    target.flHeader = null;
  }
}
