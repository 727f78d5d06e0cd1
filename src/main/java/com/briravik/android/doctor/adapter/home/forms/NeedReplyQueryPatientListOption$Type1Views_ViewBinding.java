/*
 * ButterKnife view binding for the patient-row view holder. The constructor looks up each view by
 * id inside source and stores it in a field of target. unbind() sets those fields back to null and
 * drops target. The binding is therefore good for one bind and one unbind.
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

public class NeedReplyQueryPatientListOption$Type1Views_ViewBinding implements Unbinder {
  private NeedReplyQueryPatientListOption.Type1Views target;

  @UiThread
  public NeedReplyQueryPatientListOption$Type1Views_ViewBinding(
      NeedReplyQueryPatientListOption.Type1Views target, View source) {
    this.target = target;

    // Every lookup is required, so a layout without one of these ids, or with a view of another
    // type, makes the constructor throw instead of leaving a null field.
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
    NeedReplyQueryPatientListOption.Type1Views target = this.target;
    // A second unbind finds target already null and throws, so each binding instance can be
    // cleared only once.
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
