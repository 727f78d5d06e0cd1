/*
 * Fills the swipe-refresh layout and recycler view fields of
 * PatientHistoryWithRequestFragment.SuccessViews from a source view, and clears them on unbind so
 * the holder keeps no views afterwards. The fragment's createView uses both fields right after
 * ButterKnife.bind returns, so they must be set by then.
 */
package com.briravik.android.doctor.fragments.patient.info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.libraries.swiprefreshlayout.SwipeRefreshLayout;

public class PatientHistoryWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  private PatientHistoryWithRequestFragment.SuccessViews target;

  @UiThread
  public PatientHistoryWithRequestFragment$SuccessViews_ViewBinding(
      PatientHistoryWithRequestFragment.SuccessViews target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or names a view of
    // another class, so a layout change fails here rather than as a later null.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_patient_history, "field 'srl'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_patient_history, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientHistoryWithRequestFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rv = null;
  }
}
