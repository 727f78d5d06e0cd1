/*
 * Binds the six widgets of an item-list row onto an AllItemListHelperOption.Views holder and can
 * later clear them again. The constructor looks up each id in the source view and casts the result
 * to the field's type. unbind nulls every field and works once per binding.
 */
package com.briravik.android.doctor.adapter.item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class AllItemListHelperOption$Views_ViewBinding implements Unbinder
{
    /**
     * The holder being filled. unbind sets this to null, which marks the binding as cleared.
     */
    private AllItemListHelperOption.Views target;

    @UiThread
    public AllItemListHelperOption$Views_ViewBinding(AllItemListHelperOption.Views target, View source)
    {
        this.target = target;

        // Every lookup is required: if an id is missing from source, ButterKnife throws, and the
        // quoted description names the field in the message.
        target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv_item_list_left_pic, "field 'sdv'", SimpleDraweeView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_flag, "field 'tvStatus'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_title, "field 'tvTitle'", TextView.class);
        target.tvPi = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_pi_name, "field 'tvPi'", TextView.class);
        target.tvBid = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_bid, "field 'tvBid'", TextView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl_item_list_item, "field 'rl'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The local copy keeps the holder reachable so its fields can still be nulled after
        // this.target is cleared.
        AllItemListHelperOption.Views target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Because the reference is cleared first, a second unbind call finds null and throws
        // instead of running again.
        this.target = null;

        target.sdv = null;
        target.tvStatus = null;
        target.tvTitle = null;
        target.tvPi = null;
        target.tvBid = null;
        target.rl = null;
    }
}
