/*
 * Holds the ButterKnife bindings for a PlanHomePageHelperOption.Views holder. The constructor
 * finds six required views by id under a source view and stores them in the target's fields.
 * unbind releases them all and may run only once per binding.
 */
package com.briravik.android.doctor.adapter.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanHomePageHelperOption$Views_ViewBinding implements Unbinder {
  private PlanHomePageHelperOption.Views target;

  @UiThread
  public PlanHomePageHelperOption$Views_ViewBinding(PlanHomePageHelperOption.Views target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view has another type. The
    // quoted field name is used in that error message.
    target.textViewSend = Utils.findRequiredViewAsType(source, R.id.sent_appointment, "field 'textViewSend'", TextView.class);
    target.textViewPatientNum = Utils.findRequiredViewAsType(source, R.id.patient_number, "field 'textViewPatientNum'", TextView.class);
    target.textViewHospital = Utils.findRequiredViewAsType(source, R.id.txt_hospital, "field 'textViewHospital'", TextView.class);
    target.imageViewDel = Utils.findRequiredViewAsType(source, R.id.imageView_del, "field 'imageViewDel'", ImageView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.textView_time, "field 'textViewTime'", TextView.class);
    target.textViewPosition = Utils.findRequiredViewAsType(source, R.id.mark_position, "field 'textViewPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanHomePageHelperOption.Views target = this.target;
    // Clearing the target first makes a second unbind throw instead of running silently. After the
    // check, all six fields are nulled so the holder no longer references the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSend = null;
    target.textViewPatientNum = null;
    target.textViewHospital = null;
    target.imageViewDel = null;
    target.textViewTime = null;
    target.textViewPosition = null;
  }
}
