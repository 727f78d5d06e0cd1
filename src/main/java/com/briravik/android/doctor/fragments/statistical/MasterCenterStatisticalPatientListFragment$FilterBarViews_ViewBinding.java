/*
 * Binds the nine filter-bar views of a FilterBarViews holder to their layout ids and clears them
 * again in unbind. The constructor looks up each view under source, casting the four labels to
 * TextView and the bar to ViewGroup. unbind nulls the same fields and drops the target, so it can
 * run only once per binding.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class MasterCenterStatisticalPatientListFragment$FilterBarViews_ViewBinding implements Unbinder {
  private MasterCenterStatisticalPatientListFragment.FilterBarViews target;

  @UiThread
  public MasterCenterStatisticalPatientListFragment$FilterBarViews_ViewBinding(MasterCenterStatisticalPatientListFragment.FilterBarViews target, View source) {
    this.target = target;

    // Utils.findRequiredView throws when the id is absent under source, using the quoted field
    // name in its message, so a layout without any of these ids fails here rather than later with
    // a null field.
    target.rlStatus = Utils.findRequiredView(source, R.id.rl_home_filter_status, "field 'rlStatus'");
    target.rlTime = Utils.findRequiredView(source, R.id.rl_home_filter_time, "field 'rlTime'");
    target.rlVisit = Utils.findRequiredView(source, R.id.rl_home_filter_visit, "field 'rlVisit'");
    target.rlCrc = Utils.findRequiredView(source, R.id.rl_home_filter_crc, "field 'rlCrc'");
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_home_filter_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_home_filter_time, "field 'tvTime'", TextView.class);
    target.tvVisit = Utils.findRequiredViewAsType(source, R.id.tv_home_filter_visit, "field 'tvVisit'", TextView.class);
    target.tvCrc = Utils.findRequiredViewAsType(source, R.id.tv_home_filter_crc, "field 'tvCrc'", TextView.class);
    target.llHomeFilterBar = Utils.findRequiredViewAsType(source, R.id.ll_home_filter_bar, "field 'llHomeFilterBar'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCenterStatisticalPatientListFragment.FilterBarViews target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStatus = null;
    target.rlTime = null;
    target.rlVisit = null;
    target.rlCrc = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvVisit = null;
    target.tvCrc = null;
    target.llHomeFilterBar = null;
  }
}
