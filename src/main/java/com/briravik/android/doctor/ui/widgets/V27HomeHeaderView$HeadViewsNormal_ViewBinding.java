/*
 * Connects a V27HomeHeaderView.HeadViewsNormal holder to an inflated header layout, and later
 * disconnects it. The constructor looks up fifteen views by resource ID under the given source
 * view: five clickable groups, five count icons and five tip labels. It stores each view, cast to
 * its declared type, in the holder's public fields, and unbind nulls the same fields again. The
 * binding keeps the holder in target, and unbind clears it, so each binding can be unbound only
 * once.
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

public class V27HomeHeaderView$HeadViewsNormal_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private V27HomeHeaderView.HeadViewsNormal target;

  /**
   * Runs on the UI thread, after the header layout has been inflated into source.
   */
  @UiThread
  public V27HomeHeaderView$HeadViewsNormal_ViewBinding(V27HomeHeaderView.HeadViewsNormal target,
      View source) {
    this.target = target;

    // Each lookup searches the source hierarchy for the ID. It throws, with a message naming the
    // quoted field, if the view is missing or is not of the given class. A layout that lacks any
    // of these IDs therefore stops binding at that line instead of leaving a null field.
    target.mVgBtn1MinePatient = Utils.findRequiredViewAsType(source, R.id.ll_home_mine_patient, "field 'mVgBtn1MinePatient'", ViewGroup.class);
    target.mVgBtn2FollowUp = Utils.findRequiredViewAsType(source, R.id.ll_home_follow_up, "field 'mVgBtn2FollowUp'", ViewGroup.class);
    target.mVgBtn3CenterPatient = Utils.findRequiredViewAsType(source, R.id.ll_home_center_patient, "field 'mVgBtn3CenterPatient'", ViewGroup.class);
    target.mVgBtn4NeedFinishForms = Utils.findRequiredViewAsType(source, R.id.ll_home_need_finish_forms, "field 'mVgBtn4NeedFinishForms'", ViewGroup.class);
    target.mVgBtn5Query = Utils.findRequiredViewAsType(source, R.id.ll_home_query, "field 'mVgBtn5Query'", ViewGroup.class);
    // The five count icons are AutofitCheckedTextView, so the header can both set their text and
    // read or set their checked state.
    target.mTvIconMinePatient = Utils.findRequiredViewAsType(source, R.id.tv_icon_mine_patient, "field 'mTvIconMinePatient'", AutofitCheckedTextView.class);
    target.mTvIconFollowUp = Utils.findRequiredViewAsType(source, R.id.tv_icon_follow_up, "field 'mTvIconFollowUp'", AutofitCheckedTextView.class);
    target.mTvIconCenterPatient = Utils.findRequiredViewAsType(source, R.id.tv_icon_center_patient, "field 'mTvIconCenterPatient'", AutofitCheckedTextView.class);
    target.mTvIconNeedFinishForms = Utils.findRequiredViewAsType(source, R.id.tv_icon_need_finish_forms, "field 'mTvIconNeedFinishForms'", AutofitCheckedTextView.class);
    target.mTvIconQuery = Utils.findRequiredViewAsType(source, R.id.tv_icon_query, "field 'mTvIconQuery'", AutofitCheckedTextView.class);
    // The tip labels are plain CheckedTextView. The header sets their text and checked state but
    // never reads them back.
    target.mTvIconMinePatientTips = Utils.findRequiredViewAsType(source, R.id.tv_icon_mine_patient_tips, "field 'mTvIconMinePatientTips'", CheckedTextView.class);
    target.mTvIconFollowUpTips = Utils.findRequiredViewAsType(source, R.id.tv_icon_follow_up_tips, "field 'mTvIconFollowUpTips'", CheckedTextView.class);
    target.mTvIconCenterPatientTips = Utils.findRequiredViewAsType(source, R.id.tv_icon_center_patient_tips, "field 'mTvIconCenterPatientTips'", CheckedTextView.class);
    target.mTvIconNeedFinishFormsTips = Utils.findRequiredViewAsType(source, R.id.tv_icon_need_finish_forms_tips, "field 'mTvIconNeedFinishFormsTips'", CheckedTextView.class);
    target.mTvIconQueryTips = Utils.findRequiredViewAsType(source, R.id.tv_icon_query_tips, "field 'mTvIconQueryTips'", CheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local variable so that the fields can still be cleared after this.target is
    // nulled below.
    V27HomeHeaderView.HeadViewsNormal target = this.target;
    // A second unbind finds target already null and throws here, so each binding is cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call, even if clearing
    // the fields is interrupted.
    this.target = null;

    // Dropping the view references means the holder no longer keeps the inflated views reachable
    // through itself.
    target.mVgBtn1MinePatient = null;
    target.mVgBtn2FollowUp = null;
    target.mVgBtn3CenterPatient = null;
    target.mVgBtn4NeedFinishForms = null;
    target.mVgBtn5Query = null;
    target.mTvIconMinePatient = null;
    target.mTvIconFollowUp = null;
    target.mTvIconCenterPatient = null;
    target.mTvIconNeedFinishForms = null;
    target.mTvIconQuery = null;
    target.mTvIconMinePatientTips = null;
    target.mTvIconFollowUpTips = null;
    target.mTvIconCenterPatientTips = null;
    target.mTvIconNeedFinishFormsTips = null;
    target.mTvIconQueryTips = null;
  }
}
