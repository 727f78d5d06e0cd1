/*
 * Fills the status, name, center-name and time TextView fields of an
 * ItemCreatedHistoryOption.Views holder from a row view, and clears them again on unbind. The
 * constructor looks up each field by id under the given root view. Unbind drops both its own
 * target reference and the fields, so a second unbind call fails rather than passing silently.
 */
package com.briravik.android.doctor.fragments.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ItemCreatedHistoryWithRequestFragment$ItemCreatedHistoryOption$Views_ViewBinding implements Unbinder {
  private ItemCreatedHistoryWithRequestFragment.ItemCreatedHistoryOption.Views target;

  @UiThread
  public ItemCreatedHistoryWithRequestFragment$ItemCreatedHistoryOption$Views_ViewBinding(ItemCreatedHistoryWithRequestFragment.ItemCreatedHistoryOption.Views target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView; the quoted field name
    // only labels that error.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_item_joined_history_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_item_joined_history_item_name, "field 'tvName'", TextView.class);
    target.tvMasterCenterName = Utils.findRequiredViewAsType(source, R.id.tv_item_item_joined_history_item_master_center_name, "field 'tvMasterCenterName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_item_joined_history_item_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemCreatedHistoryWithRequestFragment.ItemCreatedHistoryOption.Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row views be released even while the Views holder itself is
    // still referenced.
    target.tvStatus = null;
    target.tvName = null;
    target.tvMasterCenterName = null;
    target.tvTime = null;
  }
}
