/*
 * Binds the seven widgets of an item-list row, including the separator tips text, onto an
 * ItemListHelperOption.Views holder and can later clear them. Each id is looked up in the source
 * view and cast to the field's type; unbind nulls every field and works once per binding.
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

public class ItemListHelperOption$Views_ViewBinding implements Unbinder
{
    /**
     * The holder being filled. unbind sets this to null, which marks the binding as cleared.
     */
    private ItemListHelperOption.Views target;

    @UiThread
    public ItemListHelperOption$Views_ViewBinding(ItemListHelperOption.Views target, View source)
    {
        this.target = target;

        // Every lookup is required: if an id is missing from source, ButterKnife throws and uses
        // the quoted description to name the field.
        target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv_item_list_left_pic, "field 'sdv'", SimpleDraweeView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_flag, "field 'tvStatus'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_title, "field 'tvTitle'", TextView.class);
        target.tvPi = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_pi_name, "field 'tvPi'", TextView.class);
        target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_bid, "field 'tvSponsor'", TextView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl_item_list_item, "field 'rl'", ViewGroup.class);
        // tvTips is the extra view that the other row holders do not bind.
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ItemListHelperOption.Views target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Because the reference is cleared first, a second unbind finds null and throws.
        this.target = null;

        target.sdv = null;
        target.tvStatus = null;
        target.tvTitle = null;
        target.tvPi = null;
        target.tvSponsor = null;
        target.rl = null;
        target.tvTips = null;
    }
}
