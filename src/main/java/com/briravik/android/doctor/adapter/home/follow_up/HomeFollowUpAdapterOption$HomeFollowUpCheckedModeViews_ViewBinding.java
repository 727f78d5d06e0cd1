/*
 * Connects the checked-mode row layout to a HomeFollowUpCheckedModeViews holder and later
 * disconnects it. The constructor looks up each view under the source view by its id and stores it
 * in the matching holder field. unbind sets those fields back to null. Each binder can be unbound
 * once, because unbind forgets its target before clearing.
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

public class HomeFollowUpAdapterOption$HomeFollowUpCheckedModeViews_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binder fills. It becomes null on the first unbind, which is how a
   * repeated unbind is detected.
   */
  private HomeFollowUpAdapterOption.HomeFollowUpCheckedModeViews target;

  /**
   * findRequiredView fails when an id is absent, and the quoted text names the field in that
   * failure. So the source view must contain all twelve ids, including the check box and the
   * arrow.
   */
  @UiThread
  public HomeFollowUpAdapterOption$HomeFollowUpCheckedModeViews_ViewBinding(
      HomeFollowUpAdapterOption.HomeFollowUpCheckedModeViews target, View source) {
    this.target = target;

    // The container is kept as a plain View, so no type check is made for it, unlike every field
    // after it.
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
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_home_follow_up_plan, "field 'cb'", CheckBox.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFollowUpAdapterOption.HomeFollowUpCheckedModeViews target = this.target;
    // Throws instead of returning quietly, so a second unbind on the same binder is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the holder from holding the row's views after unbinding.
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
