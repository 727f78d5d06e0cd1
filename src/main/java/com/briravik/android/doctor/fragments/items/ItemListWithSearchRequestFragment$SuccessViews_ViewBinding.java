/*
 * Binds the list and refresh-layout fields of a SuccessViews holder from an inflated view, and
 * clears them again. The constructor looks up both views by id, each required to be present and of
 * the expected type. unbind nulls both fields and drops the holder, so a second unbind throws.
 */
package com.briravik.android.doctor.fragments.items;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class ItemListWithSearchRequestFragment$SuccessViews_ViewBinding implements Unbinder
{
    private ItemListWithSearchRequestFragment.SuccessViews target;

    @UiThread
    public ItemListWithSearchRequestFragment$SuccessViews_ViewBinding(ItemListWithSearchRequestFragment.SuccessViews target, View source)
    {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rv'", RecyclerView.class);
        target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_item_list, "field 'ssrl'", SuperSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ItemListWithSearchRequestFragment.SuccessViews bound = this.target;
        if(bound == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            bound.rv = null;
            bound.ssrl = null;
        }
    }
}
