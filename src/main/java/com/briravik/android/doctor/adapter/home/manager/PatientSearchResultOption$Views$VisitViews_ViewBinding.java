/*
 * Binds a VisitViews holder to one visit row: the constructor looks up the three required text
 * views under source and stores them in the target, failing if any is absent. unbind clears those
 * fields again.
 */
package com.briravik.android.doctor.adapter.home.manager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientSearchResultOption$Views$VisitViews_ViewBinding implements Unbinder {
  private PatientSearchResultOption.Views.VisitViews target;

  @UiThread
  public PatientSearchResultOption$Views$VisitViews_ViewBinding(PatientSearchResultOption.Views.VisitViews target,
      View source) {
    this.target = target;

    target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
    target.mTvForm = Utils.findRequiredViewAsType(source, R.id.tv_visit_form, "field 'mTvForm'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_visit_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientSearchResultOption.Views.VisitViews target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVisitName = null;
    target.mTvForm = null;
    target.mTvStatus = null;
  }
}
