/*
 * Binds a VisitViews holder to the three visit text views under a given root, and clears them
 * again. The constructor looks up each view by id and fails if one is missing or has the wrong
 * type. unbind may run only once per binding.
 */
package com.briravik.android.doctor.adapter.home.manager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientsOption$Views$VisitViews_ViewBinding implements Unbinder {
  private PatientsOption.Views.VisitViews target;

  @UiThread
  public PatientsOption$Views$VisitViews_ViewBinding(PatientsOption.Views.VisitViews target,
      View source) {
    this.target = target;

    target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
    target.mTvForm = Utils.findRequiredViewAsType(source, R.id.tv_visit_form, "field 'mTvForm'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_visit_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientsOption.Views.VisitViews target = this.target;
    // A second unbind on the same binding fails here, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVisitName = null;
    target.mTvForm = null;
    target.mTvStatus = null;
  }
}
