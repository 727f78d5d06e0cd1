/*
 * Binds the three views of a visit row, the name text, the count text and the dash view, into a
 * Type2Views holder, and sets them back to null in unbind(). The target is dropped on the first
 * unbind(), so calling it twice throws IllegalStateException.
 */
package com.briravik.android.doctor.adapter.home.forms;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class NeedFinishFormsPatientListOption$Type2Views_ViewBinding implements Unbinder {
  private NeedFinishFormsPatientListOption.Type2Views target;

  @UiThread
  public NeedFinishFormsPatientListOption$Type2Views_ViewBinding(
      NeedFinishFormsPatientListOption.Type2Views target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_status_visit_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_response_count, "field 'tvCount'", TextView.class);
    // The dash is looked up as a plain View, so any view class with this id is accepted.
    target.ivDash = Utils.findRequiredView(source, R.id.iv_dash, "field 'ivDash'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NeedFinishFormsPatientListOption.Type2Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCount = null;
    target.ivDash = null;
  }
}
