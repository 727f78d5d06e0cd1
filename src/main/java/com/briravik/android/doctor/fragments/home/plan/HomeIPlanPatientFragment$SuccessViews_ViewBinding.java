/*
 * Binds the swipe-refresh layout ssrl_home_plan_today and the swipe-menu list rv_home_plan into
 * the SuccessViews holder of HomeIPlanPatientFragment, and unbind nulls both again; a second
 * unbind throws IllegalStateException.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;
import com.briravik.android.doctor.R;

public class HomeIPlanPatientFragment$SuccessViews_ViewBinding implements Unbinder {
  private HomeIPlanPatientFragment.SuccessViews target;

  @UiThread
  public HomeIPlanPatientFragment$SuccessViews_ViewBinding(HomeIPlanPatientFragment.SuccessViews target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type, so the
    // layout must contain both.
    target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_home_plan_today, "field 'ssrl'", SuperSwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_home_plan, "field 'rv'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeIPlanPatientFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssrl = null;
    target.rv = null;
  }
}
