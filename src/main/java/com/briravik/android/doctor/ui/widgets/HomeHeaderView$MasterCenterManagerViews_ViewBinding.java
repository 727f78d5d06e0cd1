/*
 * Binds the six views of HomeHeaderView.MasterCenterManagerViews, the master center manager panel,
 * from an inflated layout, and unbind nulls them again. It follows the same lookup-then-clear
 * pattern as the HeadViews binding, including a one-shot unbind.
 */
package com.briravik.android.doctor.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomeHeaderView$MasterCenterManagerViews_ViewBinding implements Unbinder {
  private HomeHeaderView.MasterCenterManagerViews target;

  @UiThread
  public HomeHeaderView$MasterCenterManagerViews_ViewBinding(HomeHeaderView.MasterCenterManagerViews target,
      View source) {
    this.target = target;

    target.mRlMasterCenterManager = Utils.findRequiredViewAsType(source, R.id.rl_master_center_manager, "field 'mRlMasterCenterManager'", ViewGroup.class);
    target.mTvDoctorsNum = Utils.findRequiredViewAsType(source, R.id.tv_master_center_doctors_num, "field 'mTvDoctorsNum'", TextView.class);
    target.mTvFinishVisitsNum = Utils.findRequiredViewAsType(source, R.id.tv_finish_visits_num, "field 'mTvFinishVisitsNum'", TextView.class);
    target.mOnGoingVisitName = Utils.findRequiredViewAsType(source, R.id.tv_on_going_visits_name, "field 'mOnGoingVisitName'", TextView.class);
    target.mTvAlreadyDistribute = Utils.findRequiredViewAsType(source, R.id.tv_already_distribute, "field 'mTvAlreadyDistribute'", TextView.class);
    // Looked up without a type check because the field is a plain View; HomeHeaderView uses it
    // only as a click target.
    target.mFlEnterMasterCenterManager = Utils.findRequiredView(source, R.id.fl_enter_master_center_manager, "field 'mFlEnterMasterCenterManager'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHeaderView.MasterCenterManagerViews target = this.target;
    // A second unbind throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the panel views be released while the holder object lives on.
    target.mRlMasterCenterManager = null;
    target.mTvDoctorsNum = null;
    target.mTvFinishVisitsNum = null;
    target.mOnGoingVisitName = null;
    target.mTvAlreadyDistribute = null;
    target.mFlEnterMasterCenterManager = null;
  }
}
