/*
 * Connects the thirteen views of a home follow-up row to a
 * HomeOutWindowAdapterOption.HomeFollowViews holder: the constructor finds each view by id inside
 * the source row and assigns it to the matching field, and unbind later sets every one of those
 * fields back to null. The binding keeps the holder in target between the two calls, and unbind
 * can run only once.
 */
package com.briravik.android.doctor.adapter.home.follow_up;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class HomeOutWindowAdapterOption$HomeFollowViews_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private HomeOutWindowAdapterOption.HomeFollowViews target;

  @UiThread
  public HomeOutWindowAdapterOption$HomeFollowViews_ViewBinding(HomeOutWindowAdapterOption.HomeFollowViews target,
      View source) {
    this.target = target;

    // container is bound as a plain View with no type check, while the typed lookups below fail
    // when the view under that id has another class.
    target.container = Utils.findRequiredView(source, R.id.ml_item_home_follow_up_container, "field 'container'");
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_home_follow_up_item_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_real_name, "field 'tvRealName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_number, "field 'tvNumber'", TextView.class);
    target.tvFollowUpName = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_name, "field 'tvFollowUpName'", TextView.class);
    target.tvFollowUpCurrentCount = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_current_count, "field 'tvFollowUpCurrentCount'", TextView.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_begin_date, "field 'tvBeginDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_end_date, "field 'tvEndDate'", TextView.class);
    target.tvFollowUpBaseDate = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_date, "field 'tvFollowUpBaseDate'", TextView.class);
    target.tvFailureStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_failure_status, "field 'tvFailureStatus'", TextView.class);
    target.tvFollowUpStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_status, "field 'tvFollowUpStatus'", TextView.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_item_home_follow_up_type, "field 'tvPlanType'", TextView.class);
    // Bound as an ImageButton; the adapter option sets its visibility and activated state for each
    // row.
    target.ib = Utils.findRequiredViewAsType(source, R.id.ib_item_home_follow_up_quest_show_plan, "field 'ib'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOutWindowAdapterOption.HomeFollowViews target = this.target;
    // Reading target into a local lets the fields be cleared after the shared reference is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.sdvFace = null;
    target.tvRealName = null;
    target.tvNumber = null;
    target.tvFollowUpName = null;
    target.tvFollowUpCurrentCount = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.tvFollowUpBaseDate = null;
    target.tvFailureStatus = null;
    target.tvFollowUpStatus = null;
    target.tvPlanType = null;
    target.ib = null;
  }
}
