/*
 * Connects the title, date and note text views of a PlanCreateRecyclerViewAdapter item holder to
 * their views in a source view, and sets them back to null on unbind.
 */
package com.briravik.android.doctor.adapter.plan;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanCreateRecyclerViewAdapter$PlanCreateViews_ViewBinding implements Unbinder {
  private PlanCreateRecyclerViewAdapter.PlanCreateViews target;

  @UiThread
  public PlanCreateRecyclerViewAdapter$PlanCreateViews_ViewBinding(PlanCreateRecyclerViewAdapter.PlanCreateViews target,
      View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class fails, naming the
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_plan_create_note_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_item_plan_create_note_date, "field 'tvDate'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_item_plan_create_note, "field 'tvNote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanCreateRecyclerViewAdapter.PlanCreateViews target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvNote = null;
  }
}
