/*
 * Binds the fragment's RecyclerView into a SuccessViews holder by looking it up by id under the
 * given root view, and releases it again in unbind. Each binding can be unbound once, since unbind
 * throws after its target is cleared.
 */
package com.briravik.android.doctor.fragments.items;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ItemCreatedHistoryWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
  private ItemCreatedHistoryWithRequestFragment.SuccessViews target;

  @UiThread
  public ItemCreatedHistoryWithRequestFragment$SuccessViews_ViewBinding(ItemCreatedHistoryWithRequestFragment.SuccessViews target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_item_join_history, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCreatedHistoryWithRequestFragment.SuccessViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing rv lets the list view be released while the holder object lives on.
    target.rv = null;
  }
}
