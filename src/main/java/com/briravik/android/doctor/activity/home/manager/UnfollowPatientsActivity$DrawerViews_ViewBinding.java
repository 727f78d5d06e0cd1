/*
 * Looks up each filter control of UnfollowPatientsActivity.DrawerViews by id under a given root
 * view, stores it in the holder's public fields, and clears those fields again in unbind. The
 * constructor must run on the UI thread before any field is read. Every lookup is required, so a
 * missing id or a view of another type fails during construction instead of leaving a null field.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class UnfollowPatientsActivity$DrawerViews_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null so that a second unbind call is detected.
   */
  private UnfollowPatientsActivity.DrawerViews target;

  @UiThread
  public UnfollowPatientsActivity$DrawerViews_ViewBinding(UnfollowPatientsActivity.DrawerViews target, View source) {
    this.target = target;

    target.mCbAlreadyAllot = Utils.findRequiredViewAsType(source, R.id.cb_already_allot, "field 'mCbAlreadyAllot'", CheckBox.class);
    target.mCbWillToAllot = Utils.findRequiredViewAsType(source, R.id.cb_will_to_allot, "field 'mCbWillToAllot'", CheckBox.class);
    target.mCbLostFollowUp = Utils.findRequiredViewAsType(source, R.id.cb_lost_follow_up, "field 'mCbLostFollowUp'", CheckBox.class);
    target.mCbDropOut = Utils.findRequiredViewAsType(source, R.id.cb_drop_out, "field 'mCbDropOut'", CheckBox.class);
    target.mEtStartNumber = Utils.findRequiredViewAsType(source, R.id.et_patient_start_number, "field 'mEtStartNumber'", EditText.class);
    target.mEtEndNumber = Utils.findRequiredViewAsType(source, R.id.et_patient_end_number, "field 'mEtEndNumber'", EditText.class);
    // Both date fields are bound and type-checked as TextView, matching the declared field type in
    // DrawerViews.
    target.mEtStartDate = Utils.findRequiredViewAsType(source, R.id.et_patient_start_date, "field 'mEtStartDate'", TextView.class);
    target.mEtEndDate = Utils.findRequiredViewAsType(source, R.id.et_patient_end_date, "field 'mEtEndDate'", TextView.class);
    // The date containers are checked only for presence, not for any particular view class.
    target.mViewStartDate = Utils.findRequiredView(source, R.id.view_patient_start_date_container, "field 'mViewStartDate'");
    target.mViewEndDate = Utils.findRequiredView(source, R.id.view_patient_end_date_container, "field 'mViewEndDate'");
    target.mRvVisit = Utils.findRequiredViewAsType(source, R.id.rv_visit, "field 'mRvVisit'", RecyclerView.class);
    target.mBtnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'mBtnReset'", Button.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnfollowPatientsActivity.DrawerViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind fails the null
    // check above.
    this.target = null;

    // After unbind, reading any of these fields yields null, and the holder no longer keeps the
    // views reachable.
    target.mCbAlreadyAllot = null;
    target.mCbWillToAllot = null;
    target.mCbLostFollowUp = null;
    target.mCbDropOut = null;
    target.mEtStartNumber = null;
    target.mEtEndNumber = null;
    target.mEtStartDate = null;
    target.mEtEndDate = null;
    target.mViewStartDate = null;
    target.mViewEndDate = null;
    target.mRvVisit = null;
    target.mBtnReset = null;
    target.mBtnSubmit = null;
  }
}
