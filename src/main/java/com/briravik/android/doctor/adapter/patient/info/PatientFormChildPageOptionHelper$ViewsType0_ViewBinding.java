/*
 * Connects a ViewsType0 holder to one item view. The constructor fills the holder's three fields
 * from the row's required views, looked up by id, and unbind clears them so the holder no longer
 * references that view.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientFormChildPageOptionHelper$ViewsType0_ViewBinding implements Unbinder {
  private PatientFormChildPageOptionHelper.ViewsType0 target;

  @UiThread
  public PatientFormChildPageOptionHelper$ViewsType0_ViewBinding(PatientFormChildPageOptionHelper.ViewsType0 target,
      View source) {
    this.target = target;

    // A required view whose id is missing from the source fails here, at bind time, and the
    // message names the field.
    target.rlContainer = Utils.findRequiredView(source, R.id.rl_item_patient_form, "field 'rlContainer'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_form_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_form_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFormChildPageOptionHelper.ViewsType0 target = this.target;
    // Calling unbind a second time on the same binding throws, because the first call already
    // nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContainer = null;
    target.tvTitle = null;
    target.tvStatus = null;
  }
}
