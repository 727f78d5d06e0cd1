/*
 * Binds the four text views of a doctor list row into the row holder, and sets them back to null
 * on unbind. Every lookup is required, so a row layout missing any of these ids throws at bind
 * time.
 */
package com.briravik.android.doctor.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class MasterCenterManagerDoctorListOption$Views_ViewBinding implements Unbinder {
  private MasterCenterManagerDoctorListOption.Views target;

  @UiThread
  public MasterCenterManagerDoctorListOption$Views_ViewBinding(
      MasterCenterManagerDoctorListOption.Views target, View source) {
    this.target = target;

    target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    target.mTvDistributeNum = Utils.findRequiredViewAsType(source, R.id.tv_distribute_num, "field 'mTvDistributeNum'", TextView.class);
    target.mTvCompletion = Utils.findRequiredViewAsType(source, R.id.tv_completion_rate, "field 'mTvCompletion'", TextView.class);
    // tv_action is also the id the adapter uses for the row's click listener.
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTvAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCenterManagerDoctorListOption.Views target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDoctorName = null;
    target.mTvDistributeNum = null;
    target.mTvCompletion = null;
    target.mTvAction = null;
  }
}
