/*
 * Looks up each view of a follow-up row by id and stores it in the matching field of a
 * PatientFollowUpViewHolder, then clears those fields again on unbind. The constructor fills all
 * eleven fields from the row's root view. unbind may run only once, because it nulls target first
 * and a second call then fails the check.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientFollowUpRecyclerViewAdapter$PatientFollowUpViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder's fields; it is null after unbind.
   */
  private PatientFollowUpRecyclerViewAdapter.PatientFollowUpViewHolder target;

  @UiThread
  public PatientFollowUpRecyclerViewAdapter$PatientFollowUpViewHolder_ViewBinding(
      PatientFollowUpRecyclerViewAdapter.PatientFollowUpViewHolder target, View source) {
    this.target = target;

    // The quoted field description goes into the IllegalStateException that ButterKnife throws
    // when the id is absent from the row layout or the view has a different type.
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_follow_up_item_title, "field 'tvItemTitle'", TextView.class);
    // outWindowLayout and rlDate are plain View fields, so they are fetched without a type cast.
    target.outWindowLayout = Utils.findRequiredView(source, R.id.subject_info_icon_outwindow_layout, "field 'outWindowLayout'");
    target.tvProgressTitle = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_follow_up_item_progress_title, "field 'tvProgressTitle'", TextView.class);
    target.tvItemProgress = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_follow_up_item_progress, "field 'tvItemProgress'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_patient_info_follow_up, "field 'pb'", ProgressBar.class);
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_item_patient_info_follow_up_sign, "field 'btnSign'", Button.class);
    target.btnCreatePlan = Utils.findRequiredViewAsType(source, R.id.btn_item_patient_info_follow_create_plan, "field 'btnCreatePlan'", Button.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_follow_up_item_date_begin, "field 'tvBeginDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_follow_up_item_date_end, "field 'tvEndDate'", TextView.class);
    target.rlDate = Utils.findRequiredView(source, R.id.rl_item_patient_info_follow_up_date, "field 'rlDate'");
    target.mBtnSetFollowToComplete = Utils.findRequiredViewAsType(source, R.id.btn_item_patient_info_follow_completed, "field 'mBtnSetFollowToComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFollowUpRecyclerViewAdapter.PatientFollowUpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind stops at the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.tvItemTitle = null;
    target.outWindowLayout = null;
    target.tvProgressTitle = null;
    target.tvItemProgress = null;
    target.pb = null;
    target.btnSign = null;
    target.btnCreatePlan = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.rlDate = null;
    target.mBtnSetFollowToComplete = null;
  }
}
