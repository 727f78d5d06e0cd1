/*
 * ButterKnife binding for the SuccessViews holder. The constructor looks up four required views in
 * the inflated source view, casts each one to its field type and stores it. unbind sets all four
 * fields to null and drops the holder reference, so the views are no longer held after the layout
 * is gone.
 */
package com.briravik.android.doctor.fragments.home.quick_record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class PatientQuickRecordWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  private PatientQuickRecordWithRequestFragment.SuccessViews target;

  @UiThread
  public PatientQuickRecordWithRequestFragment$SuccessViews_ViewBinding(
      PatientQuickRecordWithRequestFragment.SuccessViews target, View source) {
    this.target = target;

    // rlGroup is declared as a plain View, so it is looked up without a type cast.
    target.rlGroup = Utils.findRequiredView(source, R.id.rl_patient_group, "field 'rlGroup'");
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_patient_home_group, "field 'tvGroupName'", TextView.class);
    target.rvPatient = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'rvPatient'", RecyclerView.class);
    target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_patient_home, "field 'ssrl'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientQuickRecordWithRequestFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields makes any later unbind call throw instead of
    // clearing twice.
    this.target = null;

    target.rlGroup = null;
    target.tvGroupName = null;
    target.rvPatient = null;
    target.ssrl = null;
  }
}
