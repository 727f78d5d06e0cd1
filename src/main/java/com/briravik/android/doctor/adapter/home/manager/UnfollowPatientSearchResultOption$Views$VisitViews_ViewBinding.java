/*
 * Attaches the three text views of one visit row to a VisitViews holder and detaches them again.
 * The constructor looks up each view by id under source and throws if one is absent or is not a
 * TextView.
 */
package com.briravik.android.doctor.adapter.home.manager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class UnfollowPatientSearchResultOption$Views$VisitViews_ViewBinding implements Unbinder {
  private UnfollowPatientSearchResultOption.Views.VisitViews visitViews;

  @UiThread
  public UnfollowPatientSearchResultOption$Views$VisitViews_ViewBinding(UnfollowPatientSearchResultOption.Views.VisitViews target, View source) {
    this.visitViews = target;

    target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
    target.mTvForm = Utils.findRequiredViewAsType(source, R.id.tv_visit_form, "field 'mTvForm'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_visit_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnfollowPatientSearchResultOption.Views.VisitViews target = visitViews;
    // unbind works only once: a second call finds the stored target already nulled and throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    visitViews = null;

    target.mTvVisitName = null;
    target.mTvForm = null;
    target.mTvStatus = null;
  }
}
