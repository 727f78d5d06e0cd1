/*
 * Binds and unbinds the views of PatientPlanWithRequestFragment.SuccessViews. The constructor
 * stores the target and fills its rv field from the source view. unbind clears both target and
 * field, so calling it a second time throws IllegalStateException.
 */
package com.briravik.android.doctor.fragments.patient.info.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientPlanWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  private PatientPlanWithRequestFragment.SuccessViews target;

  @UiThread
  public PatientPlanWithRequestFragment$SuccessViews_ViewBinding(PatientPlanWithRequestFragment.SuccessViews target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if rv_patient_plan is missing or is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_patient_plan, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientPlanWithRequestFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
