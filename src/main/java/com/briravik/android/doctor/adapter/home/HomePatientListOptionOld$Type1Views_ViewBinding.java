/*
 * Connects a Type1Views holder to the views of one patient row. The constructor looks up each id
 * in the source view and stores it in the matching public field, and unbind clears those fields
 * again. Every lookup is required, so a layout that lacks any of these ids fails at bind time with
 * an exception that names the field.
 */
package com.briravik.android.doctor.adapter.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class HomePatientListOptionOld$Type1Views_ViewBinding implements Unbinder {
  private HomePatientListOptionOld.Type1Views target;

  @UiThread
  public HomePatientListOptionOld$Type1Views_ViewBinding(HomePatientListOptionOld.Type1Views target,
      View source) {
    this.target = target;

    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.sdvIsBindWechat = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_patient_is_bind_wechat, "field 'sdvIsBindWechat'", SimpleDraweeView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_number, "field 'tvNumber'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_name, "field 'tvName'", TextView.class);
    target.tvCrcName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_crc_name, "field 'tvCrcName'", TextView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btn_item_home_patient_action, "field 'btnAction'", Button.class);
    // viewLine and view1 are only shown or hidden, so they are fetched as plain View with no type
    // check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePatientListOptionOld.Type1Views target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already dropped
    // the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvFace = null;
    target.sdvIsBindWechat = null;
    target.tvNumber = null;
    target.tvName = null;
    target.tvCrcName = null;
    target.btnAction = null;
    target.viewLine = null;
    target.view1 = null;
  }
}
