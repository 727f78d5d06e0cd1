/*
 * Finds the photo page's recycler view and swipe-refresh layout by resource id and stores them in
 * the Views holder, then clears both fields on unbind.
 */
package com.briravik.android.doctor.fragments.home.quick_record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class PatientPhotoManagerChildPagerFragment$Views_ViewBinding implements Unbinder {
  private PatientPhotoManagerChildPagerFragment.Views target;

  @UiThread
  public PatientPhotoManagerChildPagerFragment$Views_ViewBinding(PatientPhotoManagerChildPagerFragment.Views target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, throws here; the quoted field name is used in
    // that error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_patient_photo_manager_child_page, "field 'rv'", RecyclerView.class);
    target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_patient_photo_manager, "field 'ssrl'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientPhotoManagerChildPagerFragment.Views target = this.target;
    // A second unbind fails at this point instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ssrl = null;
  }
}
