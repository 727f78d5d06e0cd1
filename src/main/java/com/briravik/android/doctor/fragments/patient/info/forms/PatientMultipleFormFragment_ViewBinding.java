/*
 * Binds the fragment's RecyclerView field from its layout by id and clears it on unbind. The
 * lookup throws if the id is missing, and a second unbind throws because target is already null.
 */
package com.briravik.android.doctor.fragments.patient.info.forms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientMultipleFormFragment_ViewBinding implements Unbinder {
  private PatientMultipleFormFragment target;

  @UiThread
  public PatientMultipleFormFragment_ViewBinding(PatientMultipleFormFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_patient_multiple_form, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientMultipleFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
