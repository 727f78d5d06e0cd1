/*
 * ButterKnife view binding for the visit-row view holder. The constructor fills the name, count
 * and dash fields of target from the required views in source. unbind() nulls them again and
 * throws if it is called a second time.
 */
package com.briravik.android.doctor.adapter.home.forms;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class NeedReplyQueryPatientListOption$Type2Views_ViewBinding implements Unbinder {
  private NeedReplyQueryPatientListOption.Type2Views target;

  @UiThread
  public NeedReplyQueryPatientListOption$Type2Views_ViewBinding(
      NeedReplyQueryPatientListOption.Type2Views target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_status_visit_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_response_count, "field 'tvCount'", TextView.class);
    // The dash is bound as a plain View with no type check, unlike the two text fields above it.
    target.ivDash = Utils.findRequiredView(source, R.id.iv_dash, "field 'ivDash'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NeedReplyQueryPatientListOption.Type2Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCount = null;
    target.ivDash = null;
  }
}
