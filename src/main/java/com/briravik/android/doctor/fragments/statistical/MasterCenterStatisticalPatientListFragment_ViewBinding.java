/*
 * Binds three views of a MasterCenterStatisticalPatientListFragment from its layout: the recycler
 * view, the swipe-refresh layout and the floating action button, each found by id and checked by
 * type. unbind nulls the three fields and the stored target, and calling it again throws
 * IllegalStateException.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class MasterCenterStatisticalPatientListFragment_ViewBinding implements Unbinder {
  private MasterCenterStatisticalPatientListFragment target;

  @UiThread
  public MasterCenterStatisticalPatientListFragment_ViewBinding(
      MasterCenterStatisticalPatientListFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing from source.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rv'", RecyclerView.class);
    target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_home, "field 'ssrl'", SuperSwipeRefreshLayout.class);
    target.mFbAssign = Utils.findRequiredViewAsType(source, R.id.my_subject_menu_assign_fb, "field 'mFbAssign'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCenterStatisticalPatientListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ssrl = null;
    target.mFbAssign = null;
  }
}
