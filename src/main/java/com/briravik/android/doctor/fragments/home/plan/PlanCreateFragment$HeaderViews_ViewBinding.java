/*
 * Generated view binding that fills the view fields of PlanCreateFragment.HeaderViews from an
 * inflated layout and later clears them. The constructor looks up nine TextViews and nine row
 * Views by id inside the source view and stores them on the target. unbind nulls the same eighteen
 * fields and works only once per binding.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanCreateFragment$HeaderViews_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks this binding as cleared.
   */
  private PlanCreateFragment.HeaderViews target;

  /**
   * Each lookup throws if the id is absent from source, and the typed lookups also throw if the
   * view is not a TextView. The quoted field name goes into that message. A layout that loses one
   * of these ids therefore fails here, not later with a null field.
   */
  @UiThread
  public PlanCreateFragment$HeaderViews_ViewBinding(PlanCreateFragment.HeaderViews target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_date, "field 'tvDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_location, "field 'tvLocation'", TextView.class);
    target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_connection, "field 'tvConnection'", TextView.class);
    target.tvConnector = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_connector, "field 'tvConnector'", TextView.class);
    target.tvVisit = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_visit, "field 'tvVisit'", TextView.class);
    target.tvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_patient_phone, "field 'tvPatientPhone'", TextView.class);
    target.tvFollowUpType = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_follow_up_type, "field 'tvFollowUpType'", TextView.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_type, "field 'tvPlanType'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_tag, "field 'tvTags'", TextView.class);
    target.rlDate = Utils.findRequiredView(source, R.id.rl_create_plan_date, "field 'rlDate'");
    target.rlLocation = Utils.findRequiredView(source, R.id.rl_create_plan_location, "field 'rlLocation'");
    target.rlConnection = Utils.findRequiredView(source, R.id.rl_create_plan_connection, "field 'rlConnection'");
    target.rlConnector = Utils.findRequiredView(source, R.id.rl_create_plan_connector, "field 'rlConnector'");
    target.rlPatientPhone = Utils.findRequiredView(source, R.id.rl_create_plan_patient_phone, "field 'rlPatientPhone'");
    target.rlVisit = Utils.findRequiredView(source, R.id.rl_create_plan_visit, "field 'rlVisit'");
    target.rlFollowUpType = Utils.findRequiredView(source, R.id.rl_create_plan_follow_up_type, "field 'rlFollowUpType'");
    target.rlPlanType = Utils.findRequiredView(source, R.id.rl_create_plan_type, "field 'rlPlanType'");
    target.rlTags = Utils.findRequiredView(source, R.id.rl_create_plan_tag, "field 'rlTags'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanCreateFragment.HeaderViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvLocation = null;
    target.tvConnection = null;
    target.tvConnector = null;
    target.tvVisit = null;
    target.tvPatientPhone = null;
    target.tvFollowUpType = null;
    target.tvPlanType = null;
    target.tvTags = null;
    target.rlDate = null;
    target.rlLocation = null;
    target.rlConnection = null;
    target.rlConnector = null;
    target.rlPatientPhone = null;
    target.rlVisit = null;
    target.rlFollowUpType = null;
    target.rlPlanType = null;
    target.rlTags = null;
  }
}
