/*
 * Binds the RecyclerView and SuperSwipeRefreshLayout fields of an
 * ItemStatisticalFragment.SuccessViews holder to views in the fragment's root layout, and nulls
 * both on unbind.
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

public class ItemStatisticalFragment$SuccessViews_ViewBinding implements Unbinder {
  private ItemStatisticalFragment.SuccessViews target;

  @UiThread
  public ItemStatisticalFragment$SuccessViews_ViewBinding(ItemStatisticalFragment.SuccessViews target,
      View source) {
    this.target = target;

    // The fragment uses these two fields right after binding, to attach the layout manager,
    // adapter and refresh handling, so both lookups must succeed before any of that runs.
    target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'ssrl'", SuperSwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemStatisticalFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssrl = null;
    target.rv = null;
  }
}
