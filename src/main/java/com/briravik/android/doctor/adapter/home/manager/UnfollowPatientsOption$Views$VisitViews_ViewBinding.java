/*
 * Fills the three text fields of a VisitViews holder from a given root view and clears them again
 * on unbind. ButterKnife.bind with a VisitViews target builds one of these, so each bind re-points
 * the same holder at a new visit view.
 */
package com.briravik.android.doctor.adapter.home.manager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class UnfollowPatientsOption$Views$VisitViews_ViewBinding implements Unbinder {
  private UnfollowPatientsOption.Views.VisitViews target;

  @UiThread
  public UnfollowPatientsOption$Views$VisitViews_ViewBinding(
      UnfollowPatientsOption.Views.VisitViews target, View source) {
    this.target = target;

    target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
    target.mTvForm = Utils.findRequiredViewAsType(source, R.id.tv_visit_form, "field 'mTvForm'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_visit_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnfollowPatientsOption.Views.VisitViews target = this.target;
    // A second unbind finds the target already null and fails here instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVisitName = null;
    target.mTvForm = null;
    target.mTvStatus = null;
  }
}
