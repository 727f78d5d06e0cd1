/*
 * Wires the cancel and next buttons of the bottom bar into the activity by resource id. unbind can
 * run only once: it nulls both fields, and a second call throws IllegalStateException.
 */
package com.briravik.android.doctor.activity.plan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanCreChoosePatientActivity_ViewBinding implements Unbinder {
  private PlanCreChoosePatientActivity target;

  @UiThread
  public PlanCreChoosePatientActivity_ViewBinding(PlanCreChoosePatientActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the inflated bottom layout lacks either id or
    // it is not a Button.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_create_group_plan_cancel, "field 'cancel'", Button.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.btn_create_group_plan_next, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanCreChoosePatientActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.submit = null;
  }
}
