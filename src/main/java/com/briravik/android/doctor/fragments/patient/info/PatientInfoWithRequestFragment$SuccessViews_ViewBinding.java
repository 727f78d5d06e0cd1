/*
 * Binds each field of a PatientInfoWithRequestFragment.SuccessViews to a view found under a root
 * view, and clears those fields again. The constructor looks up every id under source and throws
 * when a view is missing or has the wrong type, so a layout must contain all of them. unbind nulls
 * the same fields and drops the target, so only the first call succeeds.
 */
package com.briravik.android.doctor.fragments.patient.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class PatientInfoWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind runs; null here marks the bindings as cleared.
   */
  private PatientInfoWithRequestFragment.SuccessViews views;

  @UiThread
  public PatientInfoWithRequestFragment$SuccessViews_ViewBinding(PatientInfoWithRequestFragment.SuccessViews target,
      View source) {
    // Kept so unbind can later reach the same target it filled.
    this.views = target;

    // Bound as a plain View, so no type check is done. The quoted text only goes into the
    // exception message when the id is absent.
    target.llNextPlan = Utils.findRequiredView(source, R.id.ll_patient_info_next_plan, "field 'llNextPlan'");
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_number, "field 'tvNumber'", TextView.class);
    target.tvIsContinued = Utils.findRequiredViewAsType(source, R.id.tv_is_discontinued, "field 'tvIsContinued'", TextView.class);
    target.tvCheckCode = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_check_code, "field 'tvCheckCode'", TextView.class);
    target.tvCheckCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_check_code_tips, "field 'tvCheckCodeTips'", TextView.class);
    target.tvTrueName = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_true_name, "field 'tvTrueName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_date, "field 'tvDate'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_phone, "field 'tvPhone'", TextView.class);
    target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_doctor, "field 'tvDoctor'", TextView.class);
    target.tvFollowName = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_follow_name, "field 'tvFollowName'", TextView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_plan_date, "field 'tvPlanDate'", TextView.class);
    target.tvPlanStatus = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_plan_status, "field 'tvPlanStatus'", TextView.class);
    target.btnModify = Utils.findRequiredViewAsType(source, R.id.btn_patient_info_modify, "field 'btnModify'", Button.class);
    target.btnUnbind = Utils.findRequiredViewAsType(source, R.id.btn_patient_info_unbind, "field 'btnUnbind'", Button.class);
    target.mTvAddPhone = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_phone, "field 'mTvAddPhone'", TextView.class);
    target.mSdvIsBindWechat = Utils.findRequiredViewAsType(source, R.id.sdv_patient_info_is_bind_wechat, "field 'mSdvIsBindWechat'", SimpleDraweeView.class);
    // Only the ViewGroup type is checked here; the concrete layout class does not matter.
    target.mLLActionBar = Utils.findRequiredViewAsType(source, R.id.ll_patient_info_action_bar, "field 'mLLActionBar'", ViewGroup.class);
    // The last three fields are package-private in SuccessViews, and this class can set them
    // because it is in the same package.
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_patient_info_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.ibPatientQRCodeForAnZhen = Utils.findRequiredViewAsType(source, R.id.ib_patient_qrcode_for_an_zhen, "field 'ibPatientQRCodeForAnZhen'", ImageButton.class);
    target.tvPatientCodeForAnZhen = Utils.findRequiredViewAsType(source, R.id.tv_patient_qrcode_for_an_zhen, "field 'tvPatientCodeForAnZhen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the fields below can still be reached.
    PatientInfoWithRequestFragment.SuccessViews target = this.views;
    // A second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so later calls fail fast even though the fields are
    // reset one by one below.
    this.views = null;

    // Every field set in the constructor is reset here; rootView is not touched, because the
    // constructor never set it.
    target.llNextPlan = null;
    target.tvNumber = null;
    target.tvIsContinued = null;
    target.tvCheckCode = null;
    target.tvCheckCodeTips = null;
    target.tvTrueName = null;
    target.tvDate = null;
    target.tvPhone = null;
    target.tvDoctor = null;
    target.tvFollowName = null;
    target.tvPlanName = null;
    target.tvPlanDate = null;
    target.tvPlanStatus = null;
    target.btnModify = null;
    target.btnUnbind = null;
    target.mTvAddPhone = null;
    target.mSdvIsBindWechat = null;
    target.mLLActionBar = null;
    target.sdvFace = null;
    target.ibPatientQRCodeForAnZhen = null;
    target.tvPatientCodeForAnZhen = null;
  }
}
