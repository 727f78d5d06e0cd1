/*
 * Binds the eight view fields of an ItemListSearchHelperOption.Views holder to children of a given
 * root view, and clears them again on unbind. The constructor looks up each id under the source
 * view and keeps the target, so that unbind can null out every field it assigned. Each binding can
 * be unbound only once.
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

public class ItemListSearchHelperOption$Views_ViewBinding implements Unbinder {
  private ItemListSearchHelperOption.Views target;

  @UiThread
  public ItemListSearchHelperOption$Views_ViewBinding(ItemListSearchHelperOption.Views target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the requested
    // class. The quoted string names the field in that error.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv_item_list_left_pic, "field 'sdv'", SimpleDraweeView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_flag, "field 'tvStatus'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_title, "field 'tvTitle'", TextView.class);
    target.tvPi = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_pi_name, "field 'tvPi'", TextView.class);
    target.tvSponsor = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_bid, "field 'tvSponsor'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl_item_list_item, "field 'rl'", ViewGroup.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_item_list_item_tips, "field 'tvTips'", TextView.class);
    // viewIsJoined is fetched as a plain View, so only its presence is checked, not its class.
    target.viewIsJoined = Utils.findRequiredView(source, R.id.sdv_item_list_is_joined, "field 'viewIsJoined'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemListSearchHelperOption.Views target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.tvPi = null;
    target.tvSponsor = null;
    target.rl = null;
    target.tvTips = null;
    target.viewIsJoined = null;
  }
}
