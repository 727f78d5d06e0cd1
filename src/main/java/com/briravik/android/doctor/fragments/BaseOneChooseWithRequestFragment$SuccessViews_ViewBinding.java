/*
 * Binds and releases the one RecyclerView field of a SuccessViews holder. The constructor looks up
 * the view with id rv_choose under the given root and stores it in target.rv. unbind clears that
 * field once; a second unbind throws because target is already null.
 */
package com.briravik.android.doctor.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class BaseOneChooseWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  private BaseOneChooseWithRequestFragment.SuccessViews target;

  @UiThread
  public BaseOneChooseWithRequestFragment$SuccessViews_ViewBinding(BaseOneChooseWithRequestFragment.SuccessViews target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_choose, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOneChooseWithRequestFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
