/*
 * Binds each of the ten view fields of a HomePlanViews holder to the view with the matching id
 * under a row's root view, and clears them again on unbind. The constructor fills every field at
 * once and fails if any id is missing or of the wrong type. unbind nulls the same fields and may
 * run only once per binding.
 */
package com.briravik.android.doctor.adapter.home.plan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tubb.smrv.SwipeMenuLayout;
import com.briravik.android.doctor.R;

public class HomeIPlanToPatientAdapterOption$HomePlanViews_ViewBinding implements Unbinder { private HomeIPlanToPatientAdapterOption.HomePlanViews target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which throws with the quoted field
   * description when the view is absent or of another class. A layout lacking any of these ids
   * therefore fails here rather than at first use of the field.
   */
  @UiThread public HomeIPlanToPatientAdapterOption$HomePlanViews_ViewBinding(
      final HomeIPlanToPatientAdapterOption.HomePlanViews target, final View source) {
    this.target = target;

    target.sml = Utils.findRequiredViewAsType(
        source, R.id.sml, "field 'sml'", SwipeMenuLayout.class);
    target.sdvFace = Utils.findRequiredViewAsType(
        source, R.id.sdv_home_plan_item_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(
        source, R.id.tv_item_home_plan_day_count, "field 'tvDayCount'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(
        source, R.id.tv_item_home_plan_number, "field 'tvNumber'", TextView.class);
    target.tvPlanDate = Utils.findRequiredViewAsType(
        source, R.id.tv_item_home_plan_date, "field 'tvPlanDate'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(
        source, R.id.tv_item_home_plan_phone, "field 'tvPhone'", TextView.class);
    target.ivRightArrow = Utils.findRequiredViewAsType(
        source, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    target.ivPatientStatus = Utils.findRequiredViewAsType(
        source, R.id.iv_plan_to_patient_status, "field 'ivPatientStatus'", ImageView.class);
    target.btnCancel = Utils.findRequiredViewAsType(
        source, R.id.btn_plan_to_patient_cancel, "field 'btnCancel'", Button.class);
    target.btnFinish = Utils.findRequiredViewAsType(
        source, R.id.btn_plan_to_patient_finish, "field 'btnFinish'", Button.class);
  }

  @Override @CallSuper public void unbind() {
    HomeIPlanToPatientAdapterOption.HomePlanViews target = this.target;
    // A second unbind finds the target already null and throws, because the first call clears the
    // reference just below before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sml = null;
    target.sdvFace = null;
    target.tvDayCount = null;
    target.tvNumber = null;
    target.tvPlanDate = null;
    target.tvPhone = null;
    target.ivRightArrow = null;
    target.ivPatientStatus = null;
    target.btnCancel = null;
    target.btnFinish = null;
  }
}
