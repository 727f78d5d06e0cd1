/*
 * Binds the nine view fields of ImportPatientIntoGroupViews to views looked up by id in a row's
 * root view, and clears them on unbind. The constructor fills every field in one pass. unbind
 * drops the target first and then nulls each field, so a second unbind call throws
 * IllegalStateException.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class ChoosePatientForRecordUplodHelperOption$ImportPatientIntoGroupViews_ViewBinding implements Unbinder {
  /**
   * Holds the bound object until unbind; null marks the bindings as cleared.
   */
  private ChoosePatientForRecordUplodHelperOption.ImportPatientIntoGroupViews target;

  @UiThread
  public ChoosePatientForRecordUplodHelperOption$ImportPatientIntoGroupViews_ViewBinding(ChoosePatientForRecordUplodHelperOption.ImportPatientIntoGroupViews target,
      View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the field if the id is not found under the
    // source view.
    target.rlContainer = Utils.findRequiredView(source, R.id.rl_item_import_patient_into_group_container, "field 'rlContainer'");
    // The typed lookup also casts the found view to the given class and fails if it is of another
    // type.
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_item_import_patient_into_group_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.rlItem = Utils.findRequiredView(source, R.id.rl_patient_data, "field 'rlItem'");
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_import_patient_into_group_number, "field 'tvNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_import_patient_into_group_name, "field 'tvName'", TextView.class);
    target.phoneContainer = Utils.findRequiredView(source, R.id.ml_item_import_patient_into_group_phone, "field 'phoneContainer'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_import_patient_into_group_phone, "field 'tvPhone'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb_item_import_patient_into_group, "field 'tb'", ToggleButton.class);
    target.clickMask = Utils.findRequiredView(source, R.id.fl_import_patient_into_group_click_mask, "field 'clickMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePatientForRecordUplodHelperOption.ImportPatientIntoGroupViews target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row's views be released even while the target object stays
    // referenced.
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
