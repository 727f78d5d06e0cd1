/*
 * Fills the three TextView fields of a PlanInfoOptionHelper.Views holder from a row view, and
 * clears them again on unbind. The holder's fields are valid only between those two calls.
 */
package com.briravik.android.doctor.adapter.plan.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanInfoOptionHelper$Views_ViewBinding implements Unbinder {
  private PlanInfoOptionHelper.Views target;

  /**
   * Each lookup throws if the id is missing from source or is not a TextView. The quoted field
   * name is used in that error message.
   */
  @UiThread
  public PlanInfoOptionHelper$Views_ViewBinding(PlanInfoOptionHelper.Views target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_plan_info_note_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_item_plan_info_note_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_plan_info_note_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanInfoOptionHelper.Views target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
  }
}
