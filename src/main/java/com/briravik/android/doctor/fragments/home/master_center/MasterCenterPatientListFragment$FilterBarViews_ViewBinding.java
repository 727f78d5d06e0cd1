/*
 * Binds the filter bar fields of a FilterBarViews holder to views found under a root view, and
 * clears them again on unbind. The constructor looks up each view by id and casts it where a
 * specific widget type is needed. A missing or wrongly typed view fails when binding. unbind
 * releases the holder and nulls every field the constructor set.
 */
package com.briravik.android.doctor.fragments.home.master_center;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class MasterCenterPatientListFragment$FilterBarViews_ViewBinding implements Unbinder {
  private MasterCenterPatientListFragment.FilterBarViews target;

  @UiThread
  public MasterCenterPatientListFragment$FilterBarViews_ViewBinding(MasterCenterPatientListFragment.FilterBarViews target, View source) {
    // Keeping the holder lets unbind reach the same object. A null target later marks this binding
    // as already cleared.
    this.target = target;

    target.rlTime = Utils.findRequiredView(source, R.id.rl_home_filter_time, "field 'rlTime'");
    target.rlCrc = Utils.findRequiredView(source, R.id.rl_home_filter_crc, "field 'rlCrc'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_home_filter_time, "field 'tvTime'", TextView.class);
    target.tvCrc = Utils.findRequiredViewAsType(source, R.id.tv_home_filter_crc, "field 'tvCrc'", TextView.class);
    target.llHomeFilterBar = Utils.findRequiredViewAsType(source, R.id.ll_home_filter_bar, "field 'llHomeFilterBar'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCenterPatientListFragment.FilterBarViews target = this.target;
    // A second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTime = null;
    target.rlCrc = null;
    target.tvTime = null;
    target.tvCrc = null;
    target.llHomeFilterBar = null;
  }
}
