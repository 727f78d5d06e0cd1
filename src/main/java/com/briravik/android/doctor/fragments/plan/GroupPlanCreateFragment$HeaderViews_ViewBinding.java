/*
 * Binds the sixteen header views of GroupPlanCreateFragment.HeaderViews (eight TextViews and eight
 * row Views) from an inflated layout, and later clears them. The constructor looks up each id
 * under the source view and assigns the result to the matching target field. unbind nulls the same
 * fields and can succeed only once per instance.
 */
package com.briravik.android.doctor.fragments.plan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class GroupPlanCreateFragment$HeaderViews_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs. After that it is null, which marks this binding as cleared.
   */
  private GroupPlanCreateFragment.HeaderViews target;

  @UiThread
  public GroupPlanCreateFragment$HeaderViews_ViewBinding(GroupPlanCreateFragment.HeaderViews target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // under source or the view is not a TextView. A layout change that drops or retypes one of
    // these ids therefore fails at bind time instead of later.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_date, "field 'tvDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_location, "field 'tvLocation'", TextView.class);
    target.tvConnection = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_connection, "field 'tvConnection'", TextView.class);
    target.tvConnector = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_connector, "field 'tvConnector'", TextView.class);
    target.tvVisit = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_visit, "field 'tvVisit'", TextView.class);
    target.tvFollowUpType = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_follow_up_type, "field 'tvFollowUpType'", TextView.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_type, "field 'tvPlanType'", TextView.class);
    target.tvTags = Utils.findRequiredViewAsType(source, R.id.tv_create_plan_tag, "field 'tvTags'", TextView.class);
    // Row containers are bound as plain View, so only their presence is checked, not their type.
    target.rlDate = Utils.findRequiredView(source, R.id.rl_create_plan_date, "field 'rlDate'");
    target.rlLocation = Utils.findRequiredView(source, R.id.rl_create_plan_location, "field 'rlLocation'");
    target.rlConnection = Utils.findRequiredView(source, R.id.rl_create_plan_connection, "field 'rlConnection'");
    target.rlConnector = Utils.findRequiredView(source, R.id.rl_create_plan_connector, "field 'rlConnector'");
    target.rlFollowUpType = Utils.findRequiredView(source, R.id.rl_create_plan_follow_up_type, "field 'rlFollowUpType'");
    target.rlPlanType = Utils.findRequiredView(source, R.id.rl_create_plan_type, "field 'rlPlanType'");
    target.rlVisit = Utils.findRequiredView(source, R.id.rl_create_plan_visit, "field 'rlVisit'");
    target.rlTags = Utils.findRequiredView(source, R.id.rl_create_plan_tag, "field 'rlTags'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before the views are released. A second unbind
    // call then hits the null check and throws instead of silently repeating.
    GroupPlanCreateFragment.HeaderViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the target's references into the view hierarchy, so the header
    // holder no longer keeps those views alive.
    target.tvDate = null;
    target.tvLocation = null;
    target.tvConnection = null;
    target.tvConnector = null;
    target.tvVisit = null;
    target.tvFollowUpType = null;
    target.tvPlanType = null;
    target.tvTags = null;
    target.rlDate = null;
    target.rlLocation = null;
    target.rlConnection = null;
    target.rlConnector = null;
    target.rlFollowUpType = null;
    target.rlPlanType = null;
    target.rlVisit = null;
    target.rlTags = null;
  }
}
