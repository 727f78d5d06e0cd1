/*
 * Binds the nine views of a patient-choice row into
 * ChoosePatientForCrePlanHelperOption.ImportPatientIntoGroupViews by resource id. Five of them are
 * typed lookups: the face image, number, name, phone text and toggle. The other four are plain
 * View lookups with no cast. The binding keeps the target until unbind nulls every field, and
 * unbind throws if it is called twice.
 */
package com.briravik.android.doctor.adapter.home.plan;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class ChoosePatientForCrePlanHelperOption$ImportPatientIntoGroupViews_ViewBinding implements Unbinder {
  private ChoosePatientForCrePlanHelperOption.ImportPatientIntoGroupViews target;

  @UiThread
  public ChoosePatientForCrePlanHelperOption$ImportPatientIntoGroupViews_ViewBinding(
      ChoosePatientForCrePlanHelperOption.ImportPatientIntoGroupViews target, View source) {
    this.target = target;

    // findRequiredView only requires that the id exists. No type check is made, because the field
    // is declared as View.
    target.rlContainer = Utils.findRequiredView(source, R.id.rl_item_import_patient_into_group_container, "field 'rlContainer'");
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_item_import_patient_into_group_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.rlItem = Utils.findRequiredView(source, R.id.rl_patient_data, "field 'rlItem'");
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_import_patient_into_group_number, "field 'tvNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_import_patient_into_group_name, "field 'tvName'", TextView.class);
    target.phoneContainer = Utils.findRequiredView(source, R.id.ml_item_import_patient_into_group_phone, "field 'phoneContainer'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_import_patient_into_group_phone, "field 'tvPhone'", TextView.class);
    // The ToggleButton that the chooser listens to for selecting a patient.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb_item_import_patient_into_group, "field 'tb'", ToggleButton.class);
    target.clickMask = Utils.findRequiredView(source, R.id.fl_import_patient_into_group_click_mask, "field 'clickMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePatientForCrePlanHelperOption.ImportPatientIntoGroupViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind trips the guard above.
    this.target = null;

    target.rlContainer = null;
    target.sdvFace = null;
    target.rlItem = null;
    target.tvNumber = null;
    target.tvName = null;
    target.phoneContainer = null;
    target.tvPhone = null;
    target.tb = null;
    target.clickMask = null;
  }
}
