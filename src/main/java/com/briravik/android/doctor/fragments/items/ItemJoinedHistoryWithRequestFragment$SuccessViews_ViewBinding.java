/*
 * Attaches the history list's RecyclerView to a SuccessViews holder and detaches it on unbind.
 * createView binds it first, because the layout manager and adapter are then set through rv.
 */
package com.briravik.android.doctor.fragments.items;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ItemJoinedHistoryWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
    private ItemJoinedHistoryWithRequestFragment.SuccessViews target;

    @UiThread
    public ItemJoinedHistoryWithRequestFragment$SuccessViews_ViewBinding(ItemJoinedHistoryWithRequestFragment.SuccessViews target, View source) {
        this.target = target;

        // rv must be present in fragment_item_join_history, the layout createView inflates, or
        // binding fails before any adapter is set.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_item_join_history, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemJoinedHistoryWithRequestFragment.SuccessViews target = this.target;
        // A cleared binding throws rather than being unbound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
