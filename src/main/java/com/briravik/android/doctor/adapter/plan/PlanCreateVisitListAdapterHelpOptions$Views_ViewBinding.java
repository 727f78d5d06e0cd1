/*
 * Connects the container, text and toggle fields of a PlanCreateVisitListAdapterHelpOptions.Views
 * holder to views found by id in a source view, and sets them back to null on unbind.
 */
package com.briravik.android.doctor.adapter.plan;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanCreateVisitListAdapterHelpOptions$Views_ViewBinding implements Unbinder {
  private PlanCreateVisitListAdapterHelpOptions.Views target;

  @UiThread
  public PlanCreateVisitListAdapterHelpOptions$Views_ViewBinding(PlanCreateVisitListAdapterHelpOptions.Views target,
      View source) {
    this.target = target;

    // These lookups are required: a missing id fails with the quoted field name, and the typed
    // ones also fail on a view of another class.
    target.container = Utils.findRequiredView(source, R.id.rl_item_choose_container, "field 'container'");
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tvItem'", TextView.class);
    target.tbBtn = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tbBtn'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanCreateVisitListAdapterHelpOptions.Views target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvItem = null;
    target.tbBtn = null;
  }
}
