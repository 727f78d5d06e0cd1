/*
 * Looks up the seven views of a patient row under a root view and stores them in the public fields
 * of a Type1Views holder; unbind() later sets those fields back to null. Each lookup goes through
 * Utils.findRequiredView or findRequiredViewAsType, so the root must contain every id, with the
 * expected view class where one is given.
 */
package com.briravik.android.doctor.adapter.home.forms;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class NeedFinishFormsPatientListOption$Type1Views_ViewBinding implements Unbinder {
  private NeedFinishFormsPatientListOption.Type1Views target;

  /**
   * Must be called on the UI thread with a root inflated from the patient row layout; the target
   * is kept so that unbind() can clear the same holder.
   */
  @UiThread
  public NeedFinishFormsPatientListOption$Type1Views_ViewBinding(
      NeedFinishFormsPatientListOption.Type1Views target, View source) {
    this.target = target;

    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.sdvIsBindWechat = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_patient_is_bind_wechat, "field 'sdvIsBindWechat'", SimpleDraweeView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_number, "field 'tvNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_name, "field 'tvName'", TextView.class);
    target.tvCrcName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_crc_name, "field 'tvCrcName'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NeedFinishFormsPatientListOption.Type1Views target = this.target;
    // A null target marks the binding as already released, so a second unbind() throws instead of
    // clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvFace = null;
    target.sdvIsBindWechat = null;
    target.tvNumber = null;
    target.tvName = null;
    target.tvCrcName = null;
    target.viewLine = null;
    target.view1 = null;
  }
}
