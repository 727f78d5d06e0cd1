/*
 * Connects a PlanHomeWithRequestFragment.SuccessViews holder to an inflated layout. The
 * constructor looks up the recycler view and the swipe-refresh layout by id and type and stores
 * them in the holder, and unbind sets both fields back to null.
 */
package com.briravik.android.doctor.fragments.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class PlanHomeWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  private PlanHomeWithRequestFragment.SuccessViews views;

  @UiThread
  public PlanHomeWithRequestFragment$SuccessViews_ViewBinding(
      PlanHomeWithRequestFragment.SuccessViews views, View source) {
    this.views = views;

    // Butter Knife fails the lookup if the id is missing from source; the quoted field name
    // appears in that error.
    views.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    views.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_plan_home, "field 'ssrl'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanHomeWithRequestFragment.SuccessViews views = this.views;
    // The first unbind clears the stored holder, so a second call lands here and throws.
    if (views == null) throw new IllegalStateException("Bindings already cleared.");
    this.views = null;

    views.mRecyclerView = null;
    views.ssrl = null;
  }
}
