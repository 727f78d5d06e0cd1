/*
 * Binds a PatientSearchResultOption.Views holder to one patient row, looking up each view by id
 * under source and storing it in the matching public field. Required lookups throw when their id
 * is absent from the layout. The second and third visit slots are looked up without that check, so
 * they may be left null. unbind drops the target and nulls every field, and works only once per
 * binding.
 */
package com.briravik.android.doctor.adapter.home.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.CustomToggleButton;

public class PatientSearchResultOption$Views_ViewBinding implements Unbinder {
  private PatientSearchResultOption.Views target;

  @UiThread
  public PatientSearchResultOption$Views_ViewBinding(PatientSearchResultOption.Views target, View source) {
    this.target = target;

    target.mRlFace = Utils.findRequiredView(source, R.id.rl_face, "field 'mRlFace'");
    target.mCtb = Utils.findRequiredViewAsType(source, R.id.tb_item_import_patient_into_group, "field 'mCtb'", CustomToggleButton.class);
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.sdvIsBindWechat = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_patient_is_bind_wechat, "field 'sdvIsBindWechat'", SimpleDraweeView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'mTvDoctorName'", TextView.class);
    target.mViewDoctorNameTips = Utils.findRequiredView(source, R.id.tv_doctor_name_tips, "field 'mViewDoctorNameTips'");
    target.mViewOutWindow1 = Utils.findRequiredView(source, R.id.item_patient_visit_out_window_1, "field 'mViewOutWindow1'");
    // Slots 2 and 3 use plain findViewById, so a layout without them leaves these fields null
    // instead of failing the bind; the adapter null-checks them before use.
    target.mViewOutWindow2 = source.findViewById(R.id.item_patient_visit_out_window_2);
    target.mViewOutWindow3 = source.findViewById(R.id.item_patient_visit_out_window_3);
    target.mViewOnGoing1 = Utils.findRequiredView(source, R.id.item_patient_visit_on_going_1, "field 'mViewOnGoing1'");
    target.mViewOnGoing2 = source.findViewById(R.id.item_patient_visit_on_going_2);
    target.mViewOnGoing3 = source.findViewById(R.id.item_patient_visit_on_going_3);
    target.mLLVisit = Utils.findRequiredViewAsType(source, R.id.ll_visit, "field 'mLLVisit'", ViewGroup.class);
    target.mLLOutWindowVisit = Utils.findRequiredViewAsType(source, R.id.ll_out_window_visit, "field 'mLLOutWindowVisit'", ViewGroup.class);
    target.mLLOnGoingVisit = Utils.findRequiredViewAsType(source, R.id.ll_on_going_visit, "field 'mLLOnGoingVisit'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientSearchResultOption.Views target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw here rather than
    // touch the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlFace = null;
    target.mCtb = null;
    target.sdvFace = null;
    target.sdvIsBindWechat = null;
    target.mTvNumber = null;
    target.mTvName = null;
    target.mTvDoctorName = null;
    target.mViewDoctorNameTips = null;
    target.mViewOutWindow1 = null;
    target.mViewOutWindow2 = null;
    target.mViewOutWindow3 = null;
    target.mViewOnGoing1 = null;
    target.mViewOnGoing2 = null;
    target.mViewOnGoing3 = null;
    target.mLLVisit = null;
    target.mLLOutWindowVisit = null;
    target.mLLOnGoingVisit = null;
  }
}
