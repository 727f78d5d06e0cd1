/*
 * Fills and clears the two view fields of a MasterCenterStatisticalFragment.SuccessViews holder.
 * The constructor finds the swipe-refresh layout and the recycler view by id and type in the given
 * view, and unbind nulls both fields and the stored holder.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class MasterCenterStatisticalFragment$SuccessViews_ViewBinding implements Unbinder {
  private MasterCenterStatisticalFragment.SuccessViews views;

  @UiThread
  public MasterCenterStatisticalFragment$SuccessViews_ViewBinding(
      MasterCenterStatisticalFragment.SuccessViews views, View source) {
    this.views = views;

    views.mSSRL = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'mSSRL'", SuperSwipeRefreshLayout.class);
    views.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterCenterStatisticalFragment.SuccessViews views = this.views;
    // The first call clears the holder reference, so a repeated unbind throws here.
    if (views == null) throw new IllegalStateException("Bindings already cleared.");
    this.views = null;

    views.mSSRL = null;
    views.mRv = null;
  }
}
