/*
 * Binds the recycler list, the plan status text and the floating menu of SuccessViews from the
 * fragment's root layout, and clears them on unbind.
 */
package com.briravik.android.doctor.fragments.plan.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.MyFloatingActionsMenu;

public class PlanInfoWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private PlanInfoWithRequestFragment.SuccessViews target;

  @UiThread
  public PlanInfoWithRequestFragment$SuccessViews_ViewBinding(PlanInfoWithRequestFragment.SuccessViews target,
      View source) {
    this.target = target;

    // The menu is cast to MyFloatingActionsMenu, so the layout must declare that view class at
    // this id or the lookup fails.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_plan_info, "field 'rv'", RecyclerView.class);
    target.textViewPlanStatus = Utils.findRequiredViewAsType(source, R.id.plan_status, "field 'textViewPlanStatus'", TextView.class);
    target.floatingActionMenu = Utils.findRequiredViewAsType(source, R.id.floatingActionMenu, "field 'floatingActionMenu'", MyFloatingActionsMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanInfoWithRequestFragment.SuccessViews target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.textViewPlanStatus = null;
    target.floatingActionMenu = null;
  }
}
