/*
 * Fills the public view fields of a HomePlanViews holder from one row's view tree, and clears them
 * again on unbind. The constructor looks up each id under source with ButterKnife's Utils and
 * casts it to the field's type. unbind nulls those same fields and the stored target, so the
 * object serves exactly one bind/unbind cycle.
 */
package com.briravik.android.doctor.adapter.home.plan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tubb.smrv.SwipeMenuLayout;
import com.briravik.android.doctor.R;

public class HomePlanToMeAdapterOption$HomePlanViews_ViewBinding implements Unbinder {
  /**
   * This is set in the constructor and is null once unbind has run; the null marks the binding as
   * cleared.
   */
  private HomePlanToMeAdapterOption.HomePlanViews target;

  @UiThread
  public HomePlanToMeAdapterOption$HomePlanViews_ViewBinding(
      HomePlanToMeAdapterOption.HomePlanViews target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an error that names
    // the quoted field.
    target.sml = Utils.findRequiredViewAsType(source, R.id.sml, "field 'sml'", SwipeMenuLayout.class);
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_home_plan_item_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_home_plan_number, "field 'tvNumber'", TextView.class);
    target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tv_item_home_plan_date, "field 'tvPlanDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_item_home_plan_location, "field 'tvLocation'", TextView.class);
    target.ivPatientStatus = Utils.findRequiredViewAsType(source, R.id.iv_plan_to_me_status, "field 'ivPatientStatus'", ImageView.class);
    target.ibDel = Utils.findRequiredViewAsType(source, R.id.ib_plan_to_me_del, "field 'ibDel'", ImageButton.class);
    target.ibHide = Utils.findRequiredViewAsType(source, R.id.ib_plan_to_me_hide, "field 'ibHide'", ImageButton.class);
    target.mVgActionBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_action_bar, "field 'mVgActionBar'", ViewGroup.class);
    target.mBtnNavigate = Utils.findRequiredViewAsType(source, R.id.btn_navigate, "field 'mBtnNavigate'", Button.class);
    target.mBtnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'mBtnPositive'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePlanToMeAdapterOption.HomePlanViews target = this.target;
    // A second unbind on the same binding object ends here, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields so that a repeated call hits the exception above instead
    // of nulling the holder twice.
    this.target = null;

    target.sml = null;
    target.sdvFace = null;
    target.tvNumber = null;
    target.tvPlanDate = null;
    target.tvLocation = null;
    target.ivPatientStatus = null;
    target.ibDel = null;
    target.ibHide = null;
    target.mVgActionBar = null;
    target.mBtnNavigate = null;
    target.mBtnPositive = null;
  }
}
