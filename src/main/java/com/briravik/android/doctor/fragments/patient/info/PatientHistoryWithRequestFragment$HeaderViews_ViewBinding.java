/*
 * Binds and releases the two views of PatientHistoryWithRequestFragment.HeaderViews. The
 * constructor finds the header's More button and type spinner in the given source view and stores
 * them on the target. unbind later nulls both fields and drops the target.
 */
package com.briravik.android.doctor.fragments.patient.info;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientHistoryWithRequestFragment$HeaderViews_ViewBinding implements Unbinder {
  private PatientHistoryWithRequestFragment.HeaderViews target;

  @UiThread
  public PatientHistoryWithRequestFragment$HeaderViews_ViewBinding(
      PatientHistoryWithRequestFragment.HeaderViews target, View source) {
    this.target = target;

    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_patient_history_title_more, "field 'btnMore'", Button.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner_patient_history, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientHistoryWithRequestFragment.HeaderViews target = this.target;
    // A second unbind call fails here, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMore = null;
    target.spinner = null;
  }
}
