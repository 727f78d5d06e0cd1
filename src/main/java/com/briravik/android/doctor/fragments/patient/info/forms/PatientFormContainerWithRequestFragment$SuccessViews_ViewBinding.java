/*
 * ButterKnife view binding for the container's SuccessViews holder. The constructor finds the tab
 * layout and the locked-scroll pager by id and stores them in tl and vp. findRequiredViewAsType
 * throws when either view is absent or of another type. unbind clears both fields once.
 */
package com.briravik.android.doctor.fragments.patient.info.forms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;

public class PatientFormContainerWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  private PatientFormContainerWithRequestFragment.SuccessViews target;

  @UiThread
  public PatientFormContainerWithRequestFragment$SuccessViews_ViewBinding(PatientFormContainerWithRequestFragment.SuccessViews target,
      View source) {
    this.target = target;

    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_patient_form, "field 'tl'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_patient_form, "field 'vp'", LockedScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientFormContainerWithRequestFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields lets a repeated unbind be detected at the check
    // above.
    this.target = null;

    target.tl = null;
    target.vp = null;
  }
}
