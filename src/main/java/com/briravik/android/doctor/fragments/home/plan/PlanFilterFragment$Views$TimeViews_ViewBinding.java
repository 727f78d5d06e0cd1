/*
 * Binds the time-filter section into a TimeViews holder. The preset radio group, its four preset
 * buttons and the start and end date text views are found by id under source, and unbind clears
 * all seven references. target holds the holder between the two calls and is nulled on the first
 * unbind, so a second one throws.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanFilterFragment$Views$TimeViews_ViewBinding implements Unbinder {
  private PlanFilterFragment.Views.TimeViews target;

  @UiThread
  public PlanFilterFragment$Views$TimeViews_ViewBinding(PlanFilterFragment.Views.TimeViews target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so the layout must contain
    // every one of these seven views.
    target.mRgTime = Utils.findRequiredViewAsType(source, R.id.rg_plan_filter_time, "field 'mRgTime'", RadioGroup.class);
    target.mRbTimeAllTime = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_all_time, "field 'mRbTimeAllTime'", RadioButton.class);
    target.mRbTimeOneWeek = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_one_week, "field 'mRbTimeOneWeek'", RadioButton.class);
    target.mRbOneMonth = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_one_month, "field 'mRbOneMonth'", RadioButton.class);
    target.mRbTwoMonth = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_two_month, "field 'mRbTwoMonth'", RadioButton.class);
    // The start and end fields are bound as TextView, so any TextView subclass placed at these ids
    // passes the check.
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_plan_filter_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_plan_filter_end, "field 'mTvEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanFilterFragment.Views.TimeViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgTime = null;
    target.mRbTimeAllTime = null;
    target.mRbTimeOneWeek = null;
    target.mRbOneMonth = null;
    target.mRbTwoMonth = null;
    target.mTvStart = null;
    target.mTvEnd = null;
  }
}
