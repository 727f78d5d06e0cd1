/*
 * Binds the ten view fields of an ImportPatientIntoGroupViews holder to views looked up by id
 * inside one item layout, and clears them again. The constructor fills every field from the source
 * view, and unbind nulls them and the stored target, so unbind may run only once per binding.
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

public class GroupChoosePatientForCrePlanHelperOption$ImportPatientIntoGroupViews_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private GroupChoosePatientForCrePlanHelperOption.ImportPatientIntoGroupViews target;

  @UiThread
  public GroupChoosePatientForCrePlanHelperOption$ImportPatientIntoGroupViews_ViewBinding(GroupChoosePatientForCrePlanHelperOption.ImportPatientIntoGroupViews target,
      View source) {
    this.target = target;

    // A required lookup throws if the id is not found under source; the quoted string names the
    // field in that error, so a layout lacking any of these ids cannot be bound.
    target.rlContainer = Utils.findRequiredView(source, R.id.rl_item_import_patient_into_group_container, "field 'rlContainer'");
    // Typed lookups also cast the found view to the given class, so this id must be a
    // SimpleDraweeView in the layout.
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_item_import_patient_into_group_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.rlItem = Utils.findRequiredView(source, R.id.rl_patient_data, "field 'rlItem'");
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_import_patient_into_group_number, "field 'tvNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_import_patient_into_group_name, "field 'tvName'", TextView.class);
    target.phoneContainer = Utils.findRequiredView(source, R.id.ml_item_import_patient_into_group_phone, "field 'phoneContainer'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_import_patient_into_group_phone, "field 'tvPhone'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb_item_import_patient_into_group, "field 'tb'", ToggleButton.class);
    target.clickMask = Utils.findRequiredView(source, R.id.fl_import_patient_into_group_click_mask, "field 'clickMask'");
    target.ivRightArrow = Utils.findRequiredView(source, R.id.iv_item_import_patient_into_group_phone_right_arrow, "field 'ivRightArrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChoosePatientForCrePlanHelperOption.ImportPatientIntoGroupViews target = this.target;
    // A second unbind finds the target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.rlContainer = null;
    target.sdvFace = null;
    target.rlItem = null;
    target.tvNumber = null;
    target.tvName = null;
    target.phoneContainer = null;
    target.tvPhone = null;
    target.tb = null;
    target.clickMask = null;
    target.ivRightArrow = null;
  }
}
