/*
 * Finds the container's tab layout and locked view pager by resource id and stores them in the
 * SuccessViews holder, then clears both fields on unbind.
 */
package com.briravik.android.doctor.fragments.home.quick_record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;

public class PatientQuickRecordContainerFragment$SuccessViews_ViewBinding implements Unbinder {
  private PatientQuickRecordContainerFragment.SuccessViews target;

  @UiThread
  public PatientQuickRecordContainerFragment$SuccessViews_ViewBinding(PatientQuickRecordContainerFragment.SuccessViews target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws here; the quoted field name is used in
    // that error.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_patient_form, "field 'tl'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_patient_form, "field 'vp'", LockedScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientQuickRecordContainerFragment.SuccessViews target = this.target;
    // A second unbind fails at this point instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl = null;
    target.vp = null;
  }
}
