/*
 * ButterKnife binding for AddPatientV4Fragment: the constructor fetches each view by id from the
 * inflated layout and stores it in the matching fragment field, and unbind clears those same
 * fields. Calls must come in that order: the constructor once, then unbind once.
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

public class AddPatientV4Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null target marks the binding as already used.
   */
  private AddPatientV4Fragment target;

  /**
   * Every lookup is required: a missing id throws with the quoted field name in the message, so
   * the layout must contain every listed view. Row fields use findRequiredView and stay plain
   * Views. Text and button fields also check the view's class and throw on a mismatch, for example
   * if tv_add_patient_name were not a TextView.
   */
  @UiThread
  public AddPatientV4Fragment_ViewBinding(AddPatientV4Fragment target, View source) {
    this.target = target;

    target.rlNumber = Utils.findRequiredView(source, R.id.rl_add_patient_add_number, "field 'rlNumber'");
    target.rlCheckCode = Utils.findRequiredView(source, R.id.rl_add_patient_add_check_code, "field 'rlCheckCode'");
    target.rlAge = Utils.findRequiredView(source, R.id.rl_add_patient_add_age, "field 'rlAge'");
    target.rlPhone = Utils.findRequiredView(source, R.id.rl_add_patient_add_phone, "field 'rlPhone'");
    target.tvPatientNumberTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_number_tips, "field 'tvPatientNumberTips'", TextView.class);
    target.tvCheckCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_check_code_tips, "field 'tvCheckCodeTips'", TextView.class);
    target.tvAgeTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_age_tips, "field 'tvAgeTips'", TextView.class);
    target.tvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_phone_tips, "field 'tvPhoneTips'", TextView.class);
    target.rlName = Utils.findRequiredView(source, R.id.rl_add_patient_add_name, "field 'rlName'");
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_add_patient_submit, "field 'btnSubmit'", Button.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_number, "field 'tvNumber'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_gender, "field 'tvGender'", TextView.class);
    target.tvCheckCode = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_check_code, "field 'tvCheckCode'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_name, "field 'tvName'", TextView.class);
    target.rlManager = Utils.findRequiredView(source, R.id.rl_add_patient_manager, "field 'rlManager'");
    target.rlGender = Utils.findRequiredView(source, R.id.rl_add_patient_add_gender, "field 'rlGender'");
    target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_manager, "field 'tvManager'", TextView.class);
    target.tvManagerTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_manager_tips, "field 'tvManagerTips'", TextView.class);
    target.tvManagerMust = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_manager_must, "field 'tvManagerMust'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPatientV4Fragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the fragment holds no views after
    // unbinding; a field added to the constructor needs a matching line here.
    target.rlNumber = null;
    target.rlCheckCode = null;
    target.rlAge = null;
    target.rlPhone = null;
    target.tvPatientNumberTips = null;
    target.tvCheckCodeTips = null;
    target.tvAgeTips = null;
    target.tvPhoneTips = null;
    target.rlName = null;
    target.btnSubmit = null;
    target.tvNumber = null;
    target.tvGender = null;
    target.tvCheckCode = null;
    target.tvAge = null;
    target.tvPhone = null;
    target.tvName = null;
    target.rlManager = null;
    target.rlGender = null;
    target.tvManager = null;
    target.tvManagerTips = null;
    target.tvManagerMust = null;
  }
}
