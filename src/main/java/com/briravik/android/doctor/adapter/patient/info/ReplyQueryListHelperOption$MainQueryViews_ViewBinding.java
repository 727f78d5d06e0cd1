/*
 * Attaches a query row holder to its ReplyQueryItemView, found by id under the row's root view.
 * Unbind clears the field again and can run only once per binding.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.ReplyQueryItemView;

public class ReplyQueryListHelperOption$MainQueryViews_ViewBinding implements Unbinder {
  private ReplyQueryListHelperOption.MainQueryViews target;

  @UiThread
  public ReplyQueryListHelperOption$MainQueryViews_ViewBinding(ReplyQueryListHelperOption.MainQueryViews target,
      View source) {
    this.target = target;

    // The view is required: if the row layout lacks view_item, or holds a view of another type
    // there, the lookup fails instead of leaving the field null.
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.view_item, "field 'mItemView'", ReplyQueryItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyQueryListHelperOption.MainQueryViews target = this.target;
    // The target is cleared before the view field, so a repeated call always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemView = null;
  }
}
