/*
 * Fills the view fields of HomeNeedFillFormContainerFragment from a source view, and unbind clears
 * them again. The constructor looks up each id under source and assigns the view to the matching
 * target field. Every field except llTimeChoose is checked against a stated class, while
 * llTimeChoose is taken as a plain View. unbind must follow the constructor and can run only once,
 * because it drops the stored target before anything else.
 */
package com.briravik.android.doctor.fragments.home.follow_up;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.widgets.VerticalDrawerLayout;

/**
 * 待填写表单页 View绑定类
 */
public class HomeNeedFillFormContainerFragment_ViewBinding implements Unbinder {
  // region 成员变量

  private HomeNeedFillFormContainerFragment target;

  // endregion

  // region Constructor

  @UiThread
  public HomeNeedFillFormContainerFragment_ViewBinding(HomeNeedFillFormContainerFragment target,
      View source) {
    // The stored target is the only state here, and it is how unbind later reaches the same
    // fields.
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view is not of the
    // given class; the quoted field name is used only in that failure message.
    target.fl
        = Utils.findRequiredViewAsType(source, R.id.fl_home_follow_up, "field 'fl'",
        ViewGroup.class);
    target.mlTime
        = Utils.findRequiredViewAsType(source, R.id.ml_home_follow_up_time_filter,
        "field 'mlTime'", RelativeLayout.class);
    target.tvTime = Utils
        .findRequiredViewAsType(source, R.id.tv_home_follow_up_time_filter, "field 'tvTime'",
            TextView.class);
    target.mlPatientStatus
        = Utils.findRequiredViewAsType(source, R.id.ml_home_follow_up_status_filter,
            "field 'mlPatientStatus'", RelativeLayout.class);
    target.tvFollowUpStatus
        = Utils
        .findRequiredViewAsType(source, R.id.tv_home_follow_up_status_filter, "field 'tvFollowUpStatus'",
            TextView.class);
    target.mlStatus
        = Utils.findRequiredViewAsType(source, R.id.ml_home_follow_up_plan_status_filter,
        "field 'mlStatus'", RelativeLayout.class);
    target.tvPlanStatus
        = Utils
        .findRequiredViewAsType(source, R.id.tv_home_follow_up_plan_status_filter, "field 'tvPlanStatus'",
            TextView.class);
    target.mlName
        = Utils.findRequiredViewAsType(source, R.id.ml_home_follow_up_plan_name_filter,
        "field 'mlName'", RelativeLayout.class);
    target.tvPlanName
        = Utils
        .findRequiredViewAsType(source, R.id.tv_home_follow_up_plan_name_filter, "field 'tvPlanName'",
            TextView.class);
    // The layout must place the app's own VerticalDrawerLayout at this id, or the typed lookup
    // fails here instead of later in the fragment.
    target.vdl
        = Utils.findRequiredViewAsType(source, R.id.vdl_home_follow_up, "field 'vdl'",
        VerticalDrawerLayout.class);
    target.rvVDL
        = Utils.findRequiredViewAsType(source, R.id.rv_home_follow_up_vdl, "field 'rvVDL'",
        RecyclerView.class);
    target.tvStartTime
        = Utils
        .findRequiredViewAsType(source, R.id.tv_home_follow_up_vdl_start_time, "field 'tvStartTime'",
            TextView.class);
    target.tvEndTime
        = Utils
        .findRequiredViewAsType(source, R.id.tv_home_follow_up_vdl_end_time, "field 'tvEndTime'",
            TextView.class);
    target.btnVDLSubmit
        = Utils.findRequiredViewAsType(source, R.id.btn_home_follow_up_vdl_submit,
        "field 'btnVDLSubmit'", Button.class);
    // findRequiredView does no type check, so any View at this id is accepted, but the id must
    // still exist.
    target.llTimeChoose
        = Utils.findRequiredView(source, R.id.ll_home_follow_up_vdl_time_choose,
        "field 'llTimeChoose'");
  }

  // endregion

  // region OverrideFunc

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is needed because this.target is set to null before the fields are cleared.
    HomeNeedFillFormContainerFragment target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields means a second call hits the check above rather
    // than silently repeating.
    this.target = null;

    // After this, the fragment holds no reference to any of these views.
    target.fl = null;
    target.mlTime = null;
    target.tvTime = null;
    target.mlPatientStatus = null;
    target.tvFollowUpStatus = null;
    target.mlStatus = null;
    target.tvPlanStatus = null;
    target.mlName = null;
    target.tvPlanName = null;
    target.vdl = null;
    target.rvVDL = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnVDLSubmit = null;
    target.llTimeChoose = null;
  }

  // endregion
}
