/*
 * Connects the add-note button field of a PlanCreateRecyclerViewAdapter header holder to the view
 * with id btn_plan_create_add_note, failing if the source view lacks it, and sets the field back
 * to null on unbind.
 */
package com.briravik.android.doctor.adapter.plan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanCreateRecyclerViewAdapter$PlanCreateHeaderViews_ViewBinding implements Unbinder {
  private PlanCreateRecyclerViewAdapter.PlanCreateHeaderViews target;

  @UiThread
  public PlanCreateRecyclerViewAdapter$PlanCreateHeaderViews_ViewBinding(PlanCreateRecyclerViewAdapter.PlanCreateHeaderViews target,
      View source) {
    this.target = target;

    target.btnAddNote = Utils.findRequiredViewAsType(source, R.id.btn_plan_create_add_note, "field 'btnAddNote'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanCreateRecyclerViewAdapter.PlanCreateHeaderViews target = this.target;
    // Throws when unbind runs a second time, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddNote = null;
  }
}
