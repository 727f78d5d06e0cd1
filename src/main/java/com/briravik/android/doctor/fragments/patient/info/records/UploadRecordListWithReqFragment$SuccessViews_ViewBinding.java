/*
 * Fills the rv and ssrl fields of an UploadRecordListWithReqFragment.SuccessViews holder from an
 * inflated layout, and nulls them again in unbind. Both views are looked up by id and type, and a
 * missing or mistyped view raises an error. unbind clears the target reference first, so a second
 * call throws instead of clearing fields again.
 */
package com.briravik.android.doctor.fragments.patient.info.records;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class UploadRecordListWithReqFragment$SuccessViews_ViewBinding implements Unbinder {
  private UploadRecordListWithReqFragment.SuccessViews target;

  @UiThread
  public UploadRecordListWithReqFragment$SuccessViews_ViewBinding(
      UploadRecordListWithReqFragment.SuccessViews target, View source) {
    this.target = target;

    // The quoted field name appears in the exception when the view cannot be found or cast.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_patient_record_list, "field 'rv'", RecyclerView.class);
    target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_patient_record_list, "field 'ssrl'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadRecordListWithReqFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the check above rejects any further unbind.
    this.target = null;

    target.rv = null;
    target.ssrl = null;
  }
}
