/*
 * Binds the three text views of one visit entry into a VisitViews holder, and releases them again
 * on unbind.
 */
package com.briravik.android.doctor.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomePatientListOption$Views$VisitViews_ViewBinding implements Unbinder {
  private HomePatientListOption.Views.VisitViews target;

  @UiThread
  public HomePatientListOption$Views$VisitViews_ViewBinding(
      HomePatientListOption.Views.VisitViews target, View source) {
    this.target = target;

    // Each lookup is required, so a source view without any one of these three ids throws instead
    // of leaving the field null. Every visit view bound this way must therefore contain all three.
    target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
    target.mTvForm = Utils.findRequiredViewAsType(source, R.id.tv_visit_form, "field 'mTvForm'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_visit_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePatientListOption.Views.VisitViews target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVisitName = null;
    target.mTvForm = null;
    target.mTvStatus = null;
  }
}
