/*
 * Looks up six TextViews of a statistics home row by id and stores them in a
 * StatisticalHomeAdapterOption.Views holder: rank, site name, patient count, out-of-window
 * patients, ongoing patients and visits. unbind nulls every field, so the holder is usable only
 * between construction and unbind.
 */
package com.briravik.android.doctor.adapter.statistical;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class StatisticalHomeAdapterOption$Views_ViewBinding implements Unbinder {
  private StatisticalHomeAdapterOption.Views target;

  /**
   * Every lookup is required. A missing id or a non-TextView throws, naming the field in the
   * error.
   */
  @UiThread
  public StatisticalHomeAdapterOption$Views_ViewBinding(StatisticalHomeAdapterOption.Views target,
      View source) {
    this.target = target;

    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvMasterCenterName = Utils.findRequiredViewAsType(source, R.id.tv_master_center_name, "field 'mTvMasterCenterName'", TextView.class);
    target.mTvPatientCount = Utils.findRequiredViewAsType(source, R.id.tv_patient_count, "field 'mTvPatientCount'", TextView.class);
    target.mTvOOW_Patients = Utils.findRequiredViewAsType(source, R.id.tv_oow_patients, "field 'mTvOOW_Patients'", TextView.class);
    target.mTvOnGoingPatients = Utils.findRequiredViewAsType(source, R.id.tv_on_going_patients, "field 'mTvOnGoingPatients'", TextView.class);
    target.mTvVisits = Utils.findRequiredViewAsType(source, R.id.tv_visits, "field 'mTvVisits'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalHomeAdapterOption.Views target = this.target;
    // Rejects a second unbind, because target is set to null straight after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are cleared, so the holder no longer references the row's views.
    target.mTvNumber = null;
    target.mTvMasterCenterName = null;
    target.mTvPatientCount = null;
    target.mTvOOW_Patients = null;
    target.mTvOnGoingPatients = null;
    target.mTvVisits = null;
  }
}
