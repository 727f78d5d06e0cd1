/*
 * Connects a normal-mode list row to its HomeFollowUpViews holder and later disconnects it. The
 * constructor finds each view by id under source and assigns it to the matching holder field. The
 * two buttons take the place of the checked-mode checkbox. unbind is one-shot: it drops the holder
 * reference first, then nulls every field the constructor set.
 */
package com.briravik.android.doctor.adapter.home.follow_up;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class HomeFollowUpOutWindowAdapterOption$HomeFollowUpViews_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind uses this to reject a repeated call.
   */
  private HomeFollowUpOutWindowAdapterOption.HomeFollowUpViews target;

  @UiThread
  public HomeFollowUpOutWindowAdapterOption$HomeFollowUpViews_ViewBinding(
      HomeFollowUpOutWindowAdapterOption.HomeFollowUpViews target, View source) {
    this.target = target;

    // A lookup fails, with the quoted field description in its message, when source lacks the id;
    // the typed lookups also cast to the requested view class.
    target.container = Utils.findRequiredView(source, R.id.ml_item_home_follow_up_container, "field 'container'");
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_home_follow_up_item_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_number, "field 'tvNumber'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_phone, "field 'tvPhone'", TextView.class);
    target.tvFollowUpName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_name, "field 'tvFollowUpName'", TextView.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_begin_date, "field 'tvBeginDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_end_date, "field 'tvEndDate'", TextView.class);
    target.tvFollowUpStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_status, "field 'tvFollowUpStatus'", TextView.class);
    target.tvFormStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_home_form_status, "field 'tvFormStatus'", TextView.class);
    // Both buttons must exist in the layout, so a checked-mode row cannot be bound through this
    // class.
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_item_home_follow_up_quest_send, "field 'btnSend'", Button.class);
    target.btnShow = Utils.findRequiredViewAsType(source, R.id.btn_item_home_follow_up_quest_show, "field 'btnShow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFollowUpOutWindowAdapterOption.HomeFollowUpViews target = this.target;
    // Throws on a second call rather than nulling fields of a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.sdvFace = null;
    target.tvNumber = null;
    target.tvPhone = null;
    target.tvFollowUpName = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.tvFollowUpStatus = null;
    target.tvFormStatus = null;
    target.btnSend = null;
    target.btnShow = null;
  }
}
