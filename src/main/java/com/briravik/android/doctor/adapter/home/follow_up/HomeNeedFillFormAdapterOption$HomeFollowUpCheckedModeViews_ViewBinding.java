/*
 * Binds each view field of a HomeFollowUpCheckedModeViews row holder to the view with the matching
 * id under a row root, and clears those fields again on request. The constructor looks up every id
 * with ButterKnife's required-view helpers, which throw when the id is absent under source and
 * name the field in the message; the typed helper also casts to the expected class. unbind drops
 * the stored target first and then nulls each field, so the holder stops pointing at the row's
 * views. Construction has to come before unbind, and each instance can be unbound once.
 */
package com.briravik.android.doctor.adapter.home.follow_up;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class HomeNeedFillFormAdapterOption$HomeFollowUpCheckedModeViews_ViewBinding implements Unbinder {
  private HomeNeedFillFormAdapterOption.HomeFollowUpCheckedModeViews target;

  @UiThread
  public HomeNeedFillFormAdapterOption$HomeFollowUpCheckedModeViews_ViewBinding(
      HomeNeedFillFormAdapterOption.HomeFollowUpCheckedModeViews target, View source) {
    // The target is kept only so that unbind can reach the same holder later.
    this.target = target;

    // container is looked up untyped, as a plain View, so any view class at that id is accepted;
    // the remaining fields are cast and fail if the view has another class.
    target.container = Utils.findRequiredView(source, R.id.ml_item_home_follow_up_container, "field 'container'");
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_home_follow_up_item_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_number, "field 'tvNumber'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_phone, "field 'tvPhone'", TextView.class);
    target.tvFollowUpName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_name, "field 'tvFollowUpName'", TextView.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_begin_date, "field 'tvBeginDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_end_date, "field 'tvEndDate'", TextView.class);
    target.tvFollowUpStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_status, "field 'tvFollowUpStatus'", TextView.class);
    target.tvFormStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_home_form_status, "field 'tvFormStatus'", TextView.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_type, "field 'tvPlanType'", TextView.class);
    // The checkbox is the one field bound here that has no counterpart in the normal-mode binding,
    // which binds two buttons in its place.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_home_follow_up_plan, "field 'cb'", CheckBox.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNeedFillFormAdapterOption.HomeFollowUpCheckedModeViews target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields are nulled, so even if a later step fails,
    // this binder no longer holds the holder.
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
    target.tvPlanType = null;
    target.cb = null;
    target.ivRightArrow = null;
  }
}
