/*
 * Binds every view field of AddPatientFragment from the inflated fragment layout by id and clears
 * all of them on unbind. Each lookup is required, so a missing id fails during binding instead of
 * leaving a null field; lookups given a class also cast the view to that type. The phone row views
 * are not bound here; PhoneViews binds them separately for each row. The fragment's onCreateView
 * attaches listeners right after binding, so every field it uses must be set here.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class AddPatientFragment_ViewBinding implements Unbinder {
  private AddPatientFragment target;

  @UiThread
  public AddPatientFragment_ViewBinding(AddPatientFragment target, View source) {
    this.target = target;

    // Plain View fields use findRequiredView, and TextView and Button fields use
    // findRequiredViewAsType; the quoted field name is the description used in the error when a
    // view is missing.
    target.rlNumber = Utils.findRequiredView(source, R.id.rl_add_patient_add_number, "field 'rlNumber'");
    target.rlCheckCode = Utils.findRequiredView(source, R.id.rl_add_patient_add_check_code, "field 'rlCheckCode'");
    target.rlMasterCenter = Utils.findRequiredView(source, R.id.rl_add_patient_add_master_center, "field 'rlMasterCenter'");
    target.rlName = Utils.findRequiredView(source, R.id.rl_add_patient_add_name, "field 'rlName'");
    target.rlManager = Utils.findRequiredView(source, R.id.rl_add_patient_manager, "field 'rlManager'");
    target.llPhoneContainer = Utils.findRequiredView(source, R.id.ll_add_patient_phone_container, "field 'llPhoneContainer'");
    target.rlSex = Utils.findRequiredView(source, R.id.rl_add_patient_sex, "field 'rlSex'");
    target.rlAge = Utils.findRequiredView(source, R.id.rl_add_patient_age, "field 'rlAge'");
    target.tvManagerMust = Utils.findRequiredView(source, R.id.tv_add_patient_manager_must, "field 'tvManagerMust'");
    target.tvNumberTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_number_tips, "field 'tvNumberTips'", TextView.class);
    target.tvCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_check_code_tips, "field 'tvCodeTips'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_add_patient_submit, "field 'btnSubmit'", Button.class);
    target.tvCheckCode = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_check_code, "field 'tvCheckCode'", TextView.class);
    target.tvMasterCenter = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_master_center, "field 'tvMasterCenter'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_number, "field 'tvNumber'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_age, "field 'tvAge'", TextView.class);
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_manager, "field 'tvManager'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatientFragment target = this.target;
    // The target is cleared before its fields, so a second unbind throws instead of running again;
    // after unbinding, the fragment's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNumber = null;
    target.rlCheckCode = null;
    target.rlMasterCenter = null;
    target.rlName = null;
    target.rlManager = null;
    target.llPhoneContainer = null;
    target.rlSex = null;
    target.rlAge = null;
    target.tvManagerMust = null;
    target.tvNumberTips = null;
    target.tvCodeTips = null;
    target.btnSubmit = null;
    target.tvCheckCode = null;
    target.tvMasterCenter = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvManager = null;
  }
}
