/*
 * Fills a PlanTypeViews holder from a layout. The constructor finds the plan-type group and its
 * five radio buttons by id under source. unbind drops those references and the target so the views
 * are no longer held. The two calls pair up, and a null target marks the binding as already
 * cleared.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.widgets.RadioGroupEx;

public class PlanFilterFragment$Views$PlanTypeViews_ViewBinding implements Unbinder {
  private PlanFilterFragment.Views.PlanTypeViews target;

  @UiThread
  public PlanFilterFragment$Views$PlanTypeViews_ViewBinding(
      PlanFilterFragment.Views.PlanTypeViews target, View source) {
    this.target = target;

    // The group is looked up as the project's RadioGroupEx, so a plain RadioGroup at this id fails
    // the type check and throws.
    target.mRgExPlanType = Utils.findRequiredViewAsType(source, R.id.rg_plan_filter_plan_type, "field 'mRgExPlanType'", RadioGroupEx.class);
    target.mRbPlanTypeAll = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_plan_type_all, "field 'mRbPlanTypeAll'", RadioButton.class);
    target.mRbPlanTypeWaitAction = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_plan_type_wait_action, "field 'mRbPlanTypeWaitAction'", RadioButton.class);
    target.mRbPlanTypeAccept = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_plan_type_accept, "field 'mRbPlanTypeAccept'", RadioButton.class);
    target.mRbPlanTypeRefuse = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_plan_type_refuse, "field 'mRbPlanTypeRefuse'", RadioButton.class);
    target.mRbPlanTypeCancel = Utils.findRequiredViewAsType(source, R.id.rb_plan_filter_plan_type_cancel, "field 'mRbPlanTypeCancel'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanFilterFragment.Views.PlanTypeViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mRgExPlanType = null;
    target.mRbPlanTypeAll = null;
    target.mRbPlanTypeWaitAction = null;
    target.mRbPlanTypeAccept = null;
    target.mRbPlanTypeRefuse = null;
    target.mRbPlanTypeCancel = null;
  }
}
