/*
 * Connects the fragment's filter bar, time-filter drawer and its controls to views found by id in
 * an inflated layout, and later releases them. The constructor must run with a view tree
 * containing every listed id, since each lookup is required and fails when its view is absent.
 * unbind reverses the constructor field by field and may be called only once per binding. The
 * fragment's fields are the only state shared between the two methods.
 */
package com.briravik.android.doctor.fragments.home.follow_up;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.widgets.VerticalDrawerLayout;

public class HomeFollowUpContainerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null here means the bindings were already cleared,
   * which unbind checks.
   */
  private HomeFollowUpContainerFragment target;

  @UiThread
  public HomeFollowUpContainerFragment_ViewBinding(HomeFollowUpContainerFragment target,
      View source) {
    this.target = target;

    // The quoted text is only used in the error raised when the id is missing or the view has
    // another type.
    target.container = Utils.findRequiredViewAsType(source, R.id.fl_home_follow_up, "field 'fl'", ViewGroup.class);
    target.mlTime = Utils.findRequiredViewAsType(source, R.id.ml_home_follow_up_time_filter, "field 'mlTime'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_home_follow_up_time_filter, "field 'tvTime'", TextView.class);
    target.mlPatientStatus = Utils.findRequiredViewAsType(source, R.id.ml_home_follow_up_status_filter, "field 'mlPatientStatus'", RelativeLayout.class);
    target.tvFollowUpStatus = Utils.findRequiredViewAsType(source, R.id.tv_home_follow_up_status_filter, "field 'tvFollowUpStatus'", TextView.class);
    target.mlStatus = Utils.findRequiredViewAsType(source, R.id.ml_home_follow_up_plan_status_filter, "field 'mlStatus'", RelativeLayout.class);
    target.tvPlanStatus = Utils.findRequiredViewAsType(source, R.id.tv_home_follow_up_plan_status_filter, "field 'tvPlanStatus'", TextView.class);
    target.mlName = Utils.findRequiredViewAsType(source, R.id.ml_home_follow_up_plan_name_filter, "field 'mlName'", RelativeLayout.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_home_follow_up_plan_name_filter, "field 'tvPlanName'", TextView.class);
    target.vdl = Utils.findRequiredViewAsType(source, R.id.vdl_home_follow_up, "field 'vdl'", VerticalDrawerLayout.class);
    target.rvVDL = Utils.findRequiredViewAsType(source, R.id.rv_home_follow_up_vdl, "field 'rvVDL'", RecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_home_follow_up_vdl_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_home_follow_up_vdl_end_time, "field 'tvEndTime'", TextView.class);
    target.btnVDLSubmit = Utils.findRequiredViewAsType(source, R.id.btn_home_follow_up_vdl_submit, "field 'btnVDLSubmit'", Button.class);
    // Looked up as a plain View with no type check, so any view class under this id binds.
    target.llTimeChoose = Utils.findRequiredView(source, R.id.ll_home_follow_up_vdl_time_choose, "field 'llTimeChoose'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFollowUpContainerFragment target = this.target;
    // A second unbind on the same binding ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the guard above.
    this.target = null;

    // Each field set in the constructor is nulled so the fragment stops referencing the old view
    // tree.
    target.container = null;
    target.mlTime = null;
    target.tvTime = null;
    target.mlPatientStatus = null;
    target.tvFollowUpStatus = null;
    target.mlStatus = null;
    target.tvPlanStatus = null;
    target.mlName = null;
    target.tvPlanName = null;
    target.vdl = null;
    target.rvVDL = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnVDLSubmit = null;
    target.llTimeChoose = null;
  }
}
