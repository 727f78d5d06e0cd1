/*
 * Fills the rv and ssrl fields of a PatientRecordListWithReqFragment.SuccessViews holder from an
 * inflated layout, and nulls them again in unbind. The constructor finds each view by id and type
 * and stops with an error if one is missing. Because unbind clears its target reference, it can
 * run once; a second call throws.
 */
package com.briravik.android.doctor.fragments.patient.info.records;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class PatientRecordListWithReqFragment$SuccessViews_ViewBinding implements Unbinder {
  private PatientRecordListWithReqFragment.SuccessViews target;

  @UiThread
  public PatientRecordListWithReqFragment$SuccessViews_ViewBinding(PatientRecordListWithReqFragment.SuccessViews target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_patient_record_list, "field 'rv'", RecyclerView.class);
    target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_patient_record_list, "field 'ssrl'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientRecordListWithReqFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before the fields are nulled, so any later unbind fails at
    // the check above.
    this.target = null;

    target.rv = null;
    target.ssrl = null;
  }
}
