/*
 * Binds the swipe-refresh layout and the list of a PatientsSearchResultFragment.SuccessViews
 * holder by id from a root view, and nulls both fields in unbind. Unbinding is allowed once per
 * instance; after that, a second call throws.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class PatientsSearchResultFragment$SuccessViews_ViewBinding implements Unbinder {
  private PatientsSearchResultFragment.SuccessViews target;

  @UiThread
  public PatientsSearchResultFragment$SuccessViews_ViewBinding(
      PatientsSearchResultFragment.SuccessViews target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup fail, and the quoted field name
    // is used in the error.
    target.mSSRL = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'mSSRL'", SuperSwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientsSearchResultFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSSRL = null;
    target.mRv = null;
  }
}
