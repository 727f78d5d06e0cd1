/*
 * Binds the three views of one multiple-form list row into a Views holder and clears them again.
 * The constructor looks each view up by id in the row view it is given and stores it in the
 * holder's public fields. unbind sets those fields back to null and works only once per binding.
 */
package com.briravik.android.doctor.fragments.patient.info.forms;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientMultipleFormFragment$PatientMultipleFormOptionHelper$Views_ViewBinding implements Unbinder {
  private PatientMultipleFormFragment.PatientMultipleFormOptionHelper.Views target;

  @UiThread
  public PatientMultipleFormFragment$PatientMultipleFormOptionHelper$Views_ViewBinding(PatientMultipleFormFragment.PatientMultipleFormOptionHelper.Views target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, so the row layout must contain
    // all three ids.
    target.rl = Utils.findRequiredView(source, R.id.rl_item_patient_multiple_form, "field 'rl'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_multiple_form_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_multiple_form_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientMultipleFormFragment.PatientMultipleFormOptionHelper.Views target = this.target;
    // A second call finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvTitle = null;
    target.tvStatus = null;
  }
}
