/*
 * Connects a checked-mode list row to its HomeFollowUpCheckedModeViews holder and later
 * disconnects it. The constructor looks up each view by id inside source and stores it in the
 * holder's matching field. unbind works only once: it forgets the holder and then nulls the same
 * fields the constructor filled.
 */
package com.briravik.android.doctor.adapter.home.follow_up;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class HomeFollowUpOutWindowAdapterOption$HomeFollowUpCheckedModeViews_ViewBinding implements Unbinder {
  /**
   * The holder being filled; set to null by unbind, and that null is how a second unbind call is
   * detected.
   */
  private HomeFollowUpOutWindowAdapterOption.HomeFollowUpCheckedModeViews target;

  @UiThread
  public HomeFollowUpOutWindowAdapterOption$HomeFollowUpCheckedModeViews_ViewBinding(
      HomeFollowUpOutWindowAdapterOption.HomeFollowUpCheckedModeViews target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source, and the quoted text names the field in
    // that failure; the AsType variants also cast the found view to the given class.
    target.container = Utils.findRequiredView(source, R.id.ml_item_home_follow_up_container, "field 'container'");
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_home_follow_up_item_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_number, "field 'tvNumber'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_phone, "field 'tvPhone'", TextView.class);
    target.tvFollowUpName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_name, "field 'tvFollowUpName'", TextView.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_begin_date, "field 'tvBeginDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_end_date, "field 'tvEndDate'", TextView.class);
    target.tvFollowUpStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_status, "field 'tvFollowUpStatus'", TextView.class);
    target.tvFormStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_home_form_status, "field 'tvFormStatus'", TextView.class);
    // This checkbox field is what sets this holder apart from HomeFollowUpViews, so only a layout
    // containing this id can be bound here.
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_home_follow_up_plan, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFollowUpOutWindowAdapterOption.HomeFollowUpCheckedModeViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the null check above instead
    // of silently clearing again.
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
    target.cb = null;
  }
}
