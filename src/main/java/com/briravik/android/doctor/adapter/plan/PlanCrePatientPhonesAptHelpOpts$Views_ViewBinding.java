/*
 * Connects the fields of a PlanCrePatientPhonesAptHelpOpts.Views holder to the container, text and
 * toggle views found by id in a source view, and sets them back to null on unbind.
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

public class PlanCrePatientPhonesAptHelpOpts$Views_ViewBinding implements Unbinder {
  private PlanCrePatientPhonesAptHelpOpts.Views target;

  @UiThread
  public PlanCrePatientPhonesAptHelpOpts$Views_ViewBinding(PlanCrePatientPhonesAptHelpOpts.Views target,
      View source) {
    this.target = target;

    // These lookups are required: an id missing from the source view fails with the quoted field
    // name in the error.
    target.container = Utils.findRequiredView(source, R.id.rl_item_choose_container, "field 'container'");
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tvItem'", TextView.class);
    target.tbBtn = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tbBtn'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanCrePatientPhonesAptHelpOpts.Views target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvItem = null;
    target.tbBtn = null;
  }
}
