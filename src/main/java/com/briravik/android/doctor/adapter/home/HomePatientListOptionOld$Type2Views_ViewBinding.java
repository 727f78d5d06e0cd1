/*
 * Binds a Type2Views holder to a visit row, filling its three text fields and the dash view from
 * the source layout, and clears them on unbind. Both visit layouts must carry all four ids,
 * because each lookup is required and throws when an id is absent.
 */
package com.briravik.android.doctor.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomePatientListOptionOld$Type2Views_ViewBinding implements Unbinder {
  private HomePatientListOptionOld.Type2Views target;

  @UiThread
  public HomePatientListOptionOld$Type2Views_ViewBinding(HomePatientListOptionOld.Type2Views target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_status_visit_name, "field 'tvName'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_status_visit_tips, "field 'tvTips'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_item_home_patient_response_count, "field 'tvCount'", TextView.class);
    target.ivDash = Utils.findRequiredView(source, R.id.iv_dash, "field 'ivDash'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePatientListOptionOld.Type2Views target = this.target;
    // Calling unbind twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTips = null;
    target.tvCount = null;
    target.ivDash = null;
  }
}
