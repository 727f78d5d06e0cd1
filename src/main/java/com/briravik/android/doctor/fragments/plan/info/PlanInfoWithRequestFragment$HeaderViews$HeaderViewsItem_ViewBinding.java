/*
 * Binds the eight view fields of one HeaderViewsItem from the row view passed as source, and
 * clears them again on unbind. The constructor must run before any item method touches its views.
 * Unbind works only once: a second call throws because target is already null.
 */
package com.briravik.android.doctor.fragments.plan.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanInfoWithRequestFragment$HeaderViews$HeaderViewsItem_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as cleared.
   */
  private PlanInfoWithRequestFragment.HeaderViews.HeaderViewsItem target;

  @UiThread
  public PlanInfoWithRequestFragment$HeaderViews$HeaderViewsItem_ViewBinding(PlanInfoWithRequestFragment.HeaderViews.HeaderViewsItem target,
      View source) {
    this.target = target;

    // Each lookup searches only within source, so the same ids resolve separately inside each of
    // the three flow rows. A missing id fails here with an exception that names the field.
    target.lineTop = Utils.findRequiredView(source, R.id.view_line_plan_info_top, "field 'lineTop'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_plan_info_icon, "field 'ivIcon'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_date, "field 'tvDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_flow_title, "field 'tvTitle'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_plan_info_send, "field 'btnSend'", Button.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_plan_info_tips, "field 'tvTips'", TextView.class);
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom_plan_info, "field 'viewLineBottom'");
    target.viewLinePlanInfo = Utils.findRequiredView(source, R.id.view_line_plan_info, "field 'viewLinePlanInfo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanInfoWithRequestFragment.HeaderViews.HeaderViewsItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are reset, so a repeated call hits the null check
    // above.
    this.target = null;

    target.lineTop = null;
    target.ivIcon = null;
    target.tvDate = null;
    target.tvTitle = null;
    target.btnSend = null;
    target.tvTips = null;
    target.viewLineBottom = null;
    target.viewLinePlanInfo = null;
  }
}
