/*
 * Binds the four view fields of a PatientsOptionOld.Views holder to widgets found by id under a
 * row's view, and clears them again on unbind. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.briravik.android.doctor.adapter.home.manager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.CustomToggleButton;

public class PatientsOptionOld$Views_ViewBinding implements Unbinder {
  private PatientsOptionOld.Views target;

  @UiThread
  public PatientsOptionOld$Views_ViewBinding(PatientsOptionOld.Views target, View source) {
    this.target = target;

    // These are required lookups, so a missing id or a widget of the wrong type fails here, and
    // the message names the field.
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctor'", TextView.class);
    target.mViewMask = Utils.findRequiredView(source, R.id.fl_import_patient_into_group_click_mask, "field 'mViewMask'");
    target.mCtb = Utils.findRequiredViewAsType(source, R.id.tb_item_import_patient_into_group, "field 'mCtb'", CustomToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientsOptionOld.Views target = this.target;
    // The target is nulled before its fields are cleared, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
    target.mTvDoctor = null;
    target.mViewMask = null;
    target.mCtb = null;
  }
}
