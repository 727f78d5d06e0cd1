/*
 * Binds the RecyclerView with id rv_patient from an inflated layout into the SuccessViews holder
 * of ChoosePatientForCrePlanWithRequestFragment, and unbind nulls it again; ButterKnife.bind finds
 * this class by the holder's class name.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ChoosePatientForCrePlanWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  private ChoosePatientForCrePlanWithRequestFragment.SuccessViews target;

  @UiThread
  public ChoosePatientForCrePlanWithRequestFragment$SuccessViews_ViewBinding(ChoosePatientForCrePlanWithRequestFragment.SuccessViews target,
      View source) {
    this.target = target;

    // Throws, naming field 'rv', if the layout has no rv_patient view or that view is not a
    // RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePatientForCrePlanWithRequestFragment.SuccessViews target = this.target;
    // Unbind works once per binding; a second call throws because target was set to null on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
