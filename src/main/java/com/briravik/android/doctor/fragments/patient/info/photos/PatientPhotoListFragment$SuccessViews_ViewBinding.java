/*
 * Binds the two view fields of PatientPhotoListFragment.SuccessViews from an inflated layout and
 * clears them again. The constructor finds each required view by id and casts it to its declared
 * type, failing when the id is missing. unbind nulls both fields and works only once.
 */
package com.briravik.android.doctor.fragments.patient.info.photos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class PatientPhotoListFragment$SuccessViews_ViewBinding implements Unbinder {
  private PatientPhotoListFragment.SuccessViews target;

  @UiThread
  public PatientPhotoListFragment$SuccessViews_ViewBinding(PatientPhotoListFragment.SuccessViews target,
      View source) {
    this.target = target;

    target.srlFollowUp = Utils.findRequiredViewAsType(source, R.id.srl_patient_follow_up, "field 'srlFollowUp'", SuperSwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_patient_info_follow_up, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientPhotoListFragment.SuccessViews target = this.target;
    // A second unbind finds the target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlFollowUp = null;
    target.rv = null;
  }
}
