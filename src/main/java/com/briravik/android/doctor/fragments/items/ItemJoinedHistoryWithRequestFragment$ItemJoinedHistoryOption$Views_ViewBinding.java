/*
 * Fills the four TextView fields of a history row's Views holder from a row's root view and clears
 * them on unbind. ItemJoinedHistoryOption.bindView binds its one shared Views instance to each row
 * as that row is bound, so these fields point at the row bound most recently.
 */
package com.briravik.android.doctor.fragments.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ItemJoinedHistoryWithRequestFragment$ItemJoinedHistoryOption$Views_ViewBinding implements Unbinder {
    private ItemJoinedHistoryWithRequestFragment.ItemJoinedHistoryOption.Views target;

    @UiThread
    public ItemJoinedHistoryWithRequestFragment$ItemJoinedHistoryOption$Views_ViewBinding(ItemJoinedHistoryWithRequestFragment.ItemJoinedHistoryOption.Views target, View source) {
        this.target = target;

        // These ids must exist in the row layout that getLayoutId returns, or the lookup fails
        // with an error naming the field.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_item_joined_history_status, "field 'tvStatus'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_item_joined_history_item_name, "field 'tvName'", TextView.class);
        target.tvMasterCenterName = Utils.findRequiredViewAsType(source, R.id.tv_item_item_joined_history_item_master_center_name, "field 'tvMasterCenterName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_item_item_joined_history_item_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemJoinedHistoryWithRequestFragment.ItemJoinedHistoryOption.Views target = this.target;
        // Unbinding twice throws, since the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatus = null;
        target.tvName = null;
        target.tvMasterCenterName = null;
        target.tvTime = null;
    }
}
