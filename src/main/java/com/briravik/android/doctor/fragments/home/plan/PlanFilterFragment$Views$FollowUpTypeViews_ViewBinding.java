/*
 * Wires a FollowUpTypeViews holder to a layout. The constructor finds the follow-up radio group
 * and its four buttons by id under source and stores them in the holder's fields. unbind nulls
 * those fields again. The holder is kept in target between the two calls, and unbind succeeds only
 * once.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanFilterFragment$Views$FollowUpTypeViews_ViewBinding implements Unbinder {
  private PlanFilterFragment.Views.FollowUpTypeViews target;

  @UiThread
  public PlanFilterFragment$Views$FollowUpTypeViews_ViewBinding(
      PlanFilterFragment.Views.FollowUpTypeViews target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing from source or the view has
    // another class. The quoted field name only appears in that error message.
    target.mRgFollowUp = Utils.findRequiredViewAsType(source, R.id.rg_plan_filter_follow_up_type, "field 'mRgFollowUp'", RadioGroup.class);
    target.mRbFollowUpAll = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_follow_up_all, "field 'mRbFollowUpAll'", RadioButton.class);
    target.mRbFollowUpFinish = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_follow_up_finish, "field 'mRbFollowUpFinish'", RadioButton.class);
    target.mRbFollowUpOnGoing = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_follow_up_on_going, "field 'mRbFollowUpOnGoing'", RadioButton.class);
    target.mRbFollowUpCancel = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_follow_up_cancel, "field 'mRbFollowUpCancel'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanFilterFragment.Views.FollowUpTypeViews target = this.target;
    // A second unbind finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgFollowUp = null;
    target.mRbFollowUpAll = null;
    target.mRbFollowUpFinish = null;
    target.mRbFollowUpOnGoing = null;
    target.mRbFollowUpCancel = null;
  }
}
