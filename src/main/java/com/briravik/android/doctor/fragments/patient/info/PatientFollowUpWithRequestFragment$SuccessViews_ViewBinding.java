/*
 * Looks up the three views of a SuccessViews holder in an inflated layout and writes them into its
 * public fields, then nulls them again on unbind. The constructor does all the lookups at once,
 * and unbind first drops the stored target, so the holder can be unbound only once per binding.
 */
package com.briravik.android.doctor.fragments.patient.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class PatientFollowUpWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  private PatientFollowUpWithRequestFragment.SuccessViews target;

  @UiThread
  public PatientFollowUpWithRequestFragment$SuccessViews_ViewBinding(PatientFollowUpWithRequestFragment.SuccessViews target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or has another view type,
    // and the quoted field name goes into that error message.
    target.tvHeaderDate = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_visit_header_date, "field 'tvHeaderDate'", TextView.class);
    target.srlFollowUp = Utils.findRequiredViewAsType(source, R.id.srl_patient_follow_up, "field 'srlFollowUp'", SuperSwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_patient_info_follow_up, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFollowUpWithRequestFragment.SuccessViews target = this.target;
    // A second unbind call throws here instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderDate = null;
    target.srlFollowUp = null;
    target.rv = null;
  }
}
