/*
 * Binds and unbinds a V27HomeHeaderView.HeadViewsSpecial holder in the same way as the normal
 * header's binding. The special holder has no center-patient fields, so only twelve views are
 * looked up: four clickable groups, four count icons and four tip labels. unbind clears target
 * first, throws if it is called again, and then nulls exactly those twelve fields.
 */
package com.briravik.android.doctor.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.AutofitCheckedTextView;

public class V27HomeHeaderView$HeadViewsSpecial_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind and guards against repeat calls.
   */
  private V27HomeHeaderView.HeadViewsSpecial target;

  @UiThread
  public V27HomeHeaderView$HeadViewsSpecial_ViewBinding(V27HomeHeaderView.HeadViewsSpecial target,
      View source) {
    this.target = target;

    // The lookups stop at the first missing or mistyped ID with an exception naming the field. A
    // holder is therefore never left half-filled without an error.
    target.mVgBtn1MinePatient = Utils.findRequiredViewAsType(source, R.id.ll_home_mine_patient, "field 'mVgBtn1MinePatient'", ViewGroup.class);
    target.mVgBtn2FollowUp = Utils.findRequiredViewAsType(source, R.id.ll_home_follow_up, "field 'mVgBtn2FollowUp'", ViewGroup.class);
    // There is no ll_home_center_patient lookup, which matches the holder's fields. The groups
    // skip from Btn2 to Btn4.
    target.mVgBtn4NeedFinishForms = Utils.findRequiredViewAsType(source, R.id.ll_home_need_finish_forms, "field 'mVgBtn4NeedFinishForms'", ViewGroup.class);
    target.mVgBtn5Query = Utils.findRequiredViewAsType(source, R.id.ll_home_query, "field 'mVgBtn5Query'", ViewGroup.class);
    target.mTvIconMinePatient = Utils.findRequiredViewAsType(source, R.id.tv_icon_mine_patient, "field 'mTvIconMinePatient'", AutofitCheckedTextView.class);
    target.mTvIconFollowUp = Utils.findRequiredViewAsType(source, R.id.tv_icon_follow_up, "field 'mTvIconFollowUp'", AutofitCheckedTextView.class);
    target.mTvIconNeedFinishForms = Utils.findRequiredViewAsType(source, R.id.tv_icon_need_finish_forms, "field 'mTvIconNeedFinishForms'", AutofitCheckedTextView.class);
    target.mTvIconQuery = Utils.findRequiredViewAsType(source, R.id.tv_icon_query, "field 'mTvIconQuery'", AutofitCheckedTextView.class);
    target.mTvIconMinePatientTips = Utils.findRequiredViewAsType(source, R.id.tv_icon_mine_patient_tips, "field 'mTvIconMinePatientTips'", CheckedTextView.class);
    target.mTvIconFollowUpTips = Utils.findRequiredViewAsType(source, R.id.tv_icon_follow_up_tips, "field 'mTvIconFollowUpTips'", CheckedTextView.class);
    target.mTvIconNeedFinishFormsTips = Utils.findRequiredViewAsType(source, R.id.tv_icon_need_finish_forms_tips, "field 'mTvIconNeedFinishFormsTips'", CheckedTextView.class);
    target.mTvIconQueryTips = Utils.findRequiredViewAsType(source, R.id.tv_icon_query_tips, "field 'mTvIconQueryTips'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    V27HomeHeaderView.HeadViewsSpecial target = this.target;
    // A repeat unbind throws here rather than silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the twelve fields set in the constructor are nulled, in the same grouping of groups,
    // icons and tips.
    target.mVgBtn1MinePatient = null;
    target.mVgBtn2FollowUp = null;
    target.mVgBtn4NeedFinishForms = null;
    target.mVgBtn5Query = null;
    target.mTvIconMinePatient = null;
    target.mTvIconFollowUp = null;
    target.mTvIconNeedFinishForms = null;
    target.mTvIconQuery = null;
    target.mTvIconMinePatientTips = null;
    target.mTvIconFollowUpTips = null;
    target.mTvIconNeedFinishFormsTips = null;
    target.mTvIconQueryTips = null;
  }
}
