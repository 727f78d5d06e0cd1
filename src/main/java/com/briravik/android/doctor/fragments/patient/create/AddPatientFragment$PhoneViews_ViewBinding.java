/*
 * Looks up the three views of one phone row inside a given root view, stores them in a PhoneViews
 * object, and clears them again on unbind. Each lookup is required, so a missing id or a view of
 * the wrong type fails during binding rather than leaving a null field.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class AddPatientFragment$PhoneViews_ViewBinding implements Unbinder {
  private AddPatientFragment.PhoneViews target;

  @UiThread
  public AddPatientFragment$PhoneViews_ViewBinding(AddPatientFragment.PhoneViews target,
      View source) {
    this.target = target;

    target.ibPhone = Utils.findRequiredViewAsType(source, R.id.ib_add_patient_phone, "field 'ibPhone'", ImageButton.class);
    target.rlPhone = Utils.findRequiredView(source, R.id.rl_add_patient_phone, "field 'rlPhone'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatientFragment.PhoneViews target = this.target;
    // The target is dropped on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibPhone = null;
    target.rlPhone = null;
    target.tvPhone = null;
  }
}
