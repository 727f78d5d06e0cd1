/*
 * Looks up the fourteen header views of HeaderViews inside the inflated header layout and writes
 * them into its fields, then nulls them again on unbind. HeaderViews binds its three flow items
 * into rlFirst, rlSecond and rlThird, so this binding has to finish first. Unbind works only once;
 * after the first call target is null and a repeat throws.
 */
package com.briravik.android.doctor.fragments.plan.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanInfoWithRequestFragment$HeaderViews_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind uses it to detect a second
   * call.
   */
  private PlanInfoWithRequestFragment.HeaderViews target;

  @UiThread
  public PlanInfoWithRequestFragment$HeaderViews_ViewBinding(PlanInfoWithRequestFragment.HeaderViews target,
      View source) {
    this.target = target;

    // The three row groups are typed as ViewGroup so each can later be the search root for one
    // HeaderViewsItem binding. The cast inside findRequiredViewAsType fails if the layout has a
    // view at these ids that is not a ViewGroup.
    target.rlFirst = Utils.findRequiredViewAsType(source, R.id.rl_plan_info_flow_first, "field 'rlFirst'", ViewGroup.class);
    target.rlSecond = Utils.findRequiredViewAsType(source, R.id.rl_plan_info_flow_second, "field 'rlSecond'", ViewGroup.class);
    target.rlThird = Utils.findRequiredViewAsType(source, R.id.rl_plan_info_flow_third, "field 'rlThird'", ViewGroup.class);
    target.mRlHeader2 = Utils.findRequiredViewAsType(source, R.id.rl_header2, "field 'mRlHeader2'", ViewGroup.class);
    // Every lookup is required: if the header layout lacks any of these ids, construction stops
    // with an exception naming the field instead of leaving it null.
    target.tvVisitType = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_visit_type, "field 'tvVisitType'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_number, "field 'tvNumber'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_time, "field 'tvTime'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_location, "field 'tvLocation'", TextView.class);
    target.tvConnector = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_connector, "field 'tvConnector'", TextView.class);
    target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_connection, "field 'tvConnection'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_plan_info_status, "field 'ivStatus'", ImageView.class);
    target.btnAddNotes = Utils.findRequiredViewAsType(source, R.id.btn_plan_info_add_notes, "field 'btnAddNotes'", Button.class);
    target.tvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_patient_phone, "field 'tvPatientPhone'", TextView.class);
    target.mTvTags = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_patient_tags, "field 'mTvTags'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanInfoWithRequestFragment.HeaderViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlFirst = null;
    target.rlSecond = null;
    target.rlThird = null;
    target.mRlHeader2 = null;
    target.tvVisitType = null;
    target.tvNumber = null;
    target.tvTime = null;
    target.tvLocation = null;
    target.tvConnector = null;
    target.tvConnection = null;
    target.ivStatus = null;
    target.btnAddNotes = null;
    target.tvPatientPhone = null;
    target.mTvTags = null;
  }
}
