/*
 * Connects a ViewsType1 holder to one item view, filling its title and count fields from required
 * views looked up by id; unbind nulls them again and can run only once per binding.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientFormChildPageOptionHelper$ViewsType1_ViewBinding implements Unbinder {
  private PatientFormChildPageOptionHelper.ViewsType1 target;

  @UiThread
  public PatientFormChildPageOptionHelper$ViewsType1_ViewBinding(PatientFormChildPageOptionHelper.ViewsType1 target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_form_title, "field 'tvTitle'", TextView.class);
    // The row layout must contain tv_number, or binding fails at this point.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFormChildPageOptionHelper.ViewsType1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields is what makes any later unbind hit the
    // exception above.
    this.target = null;

    target.tvTitle = null;
    target.tvNumber = null;
  }
}
