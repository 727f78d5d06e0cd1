/*
 * Connects the container, text and toggle fields of a PlanCreateStringListAdapterHelpOptions.Views
 * holder to the views with those ids in a source view, and sets them back to null on unbind.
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

public class PlanCreateStringListAdapterHelpOptions$Views_ViewBinding implements Unbinder {
  private PlanCreateStringListAdapterHelpOptions.Views target;

  @UiThread
  public PlanCreateStringListAdapterHelpOptions$Views_ViewBinding(PlanCreateStringListAdapterHelpOptions.Views target,
      View source) {
    this.target = target;

    // All three lookups are required; a missing id fails with the quoted field name in the error.
    target.container = Utils.findRequiredView(source, R.id.rl_item_choose_container, "field 'container'");
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tvItem'", TextView.class);
    target.tbBtn = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tbBtn'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanCreateStringListAdapterHelpOptions.Views target = this.target;
    // Only one unbind is allowed; the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvItem = null;
    target.tbBtn = null;
  }
}
