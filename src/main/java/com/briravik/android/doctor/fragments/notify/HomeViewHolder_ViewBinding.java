/*
 * Fills and clears HomeViewHolder's mItem field. The constructor finds the NotificationItem by id
 * in the row view and fails if it is missing or of another type, and unbind nulls it.
 */
package com.briravik.android.doctor.fragments.notify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.NotificationItem;

public class HomeViewHolder_ViewBinding implements Unbinder {
  private HomeViewHolder target;

  @UiThread
  public HomeViewHolder_ViewBinding(HomeViewHolder target, View source) {
    this.target = target;

    target.mItem = Utils.findRequiredViewAsType(source, R.id.notification_item, "field 'mItem'", NotificationItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeViewHolder target = this.target;
    // A repeated unbind fails here because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItem = null;
  }
}
