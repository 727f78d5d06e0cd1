/*
 * Fills the public view fields of a PatientFormWebViewFragment.Views holder from an inflated
 * layout, and clears them again on unbind. The constructor looks up each field's view by its
 * layout id under the given root. Plain View fields get the raw view, and typed fields are cast to
 * their declared class. unbind() can run only once per binding, because the stored target is the
 * guard.
 */
package com.briravik.android.doctor.fragments.patient.info.forms.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.briravik.android.doctor.R;

public class PatientFormWebViewFragment$Views_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is non-null from construction until the first unbind(), and that
   * is how a repeated unbind is detected.
   */
  private PatientFormWebViewFragment.Views target;

  /**
   * Each lookup is a required one, so if the inflated layout lacks any of these ids, ButterKnife
   * throws at bind time and names the field through its description string. No lookup is left null
   * quietly.
   */
  @UiThread
  public PatientFormWebViewFragment$Views_ViewBinding(PatientFormWebViewFragment.Views target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view, so a layout that gives one of these ids to
    // a view of an incompatible class fails here rather than later in the fragment.
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_patient_form, "field 'mWebView'", WebView.class);
    target.mFloatBtnPushToPatient = Utils.findRequiredViewAsType(source, R.id.fab_push_form_to_patient, "field 'mFloatBtnPushToPatient'", FloatingActionButton.class);
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_patient__icon, "field 'sdvFace'", SimpleDraweeView.class);
    // Fields declared as plain View are bound without a cast, so any view class under these ids is
    // accepted.
    target.mBtnGroupEditing = Utils.findRequiredView(source, R.id.btn_group_editing, "field 'mBtnGroupEditing'");
    target.mBtnGroupQueried = Utils.findRequiredView(source, R.id.btn_group_queried, "field 'mBtnGroupQueried'");
    target.mBtnReplyResponse = Utils.findRequiredView(source, R.id.btn_reply_response, "field 'mBtnReplyResponse'");
    target.mBtnGroupNoSubmit = Utils.findRequiredView(source, R.id.btn_group_nosubmit, "field 'mBtnGroupNoSubmit'");
    target.mBtnGroupSign = Utils.findRequiredView(source, R.id.btn_group_sign, "field 'mBtnGroupSign'");
    target.mBtnGroupNoSign = Utils.findRequiredView(source, R.id.btn_group_nosign, "field 'mBtnGroupNoSign'");
    target.mBtnGroupUneditable = Utils.findRequiredView(source, R.id.btn_group_uneditable, "field 'mBtnGroupUneditable'");
    target.mBtnSignResponse = Utils.findRequiredView(source, R.id.btn_sign_response, "field 'mBtnSignResponse'");
    target.mTvPatientNumber = Utils.findRequiredViewAsType(source, R.id.response_subject_code, "field 'mTvPatientNumber'", TextView.class);
    target.mTvPatientCode = Utils.findRequiredViewAsType(source, R.id.response_subject_identifier, "field 'mTvPatientCode'", TextView.class);
    target.mTvSiteName = Utils.findRequiredViewAsType(source, R.id.response_site_name, "field 'mTvSiteName'", TextView.class);
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.response_reason, "field 'mTvReason'", TextView.class);
    target.mBtnSubmitResponse = Utils.findRequiredView(source, R.id.btn_submit_response, "field 'mBtnSubmitResponse'");
    target.mBtnSaveResponse = Utils.findRequiredView(source, R.id.btn_save_response, "field 'mBtnSaveResponse'");
    target.mBtnValidateResponse = Utils.findRequiredView(source, R.id.btn_validate_response, "field 'mBtnValidateResponse'");
    target.mBtnAbandonResponse = Utils.findRequiredView(source, R.id.btn_abandon_response, "field 'mBtnAbandonResponse'");
    target.mBtnRevisenResponse = Utils.findRequiredView(source, R.id.btn_revise_response, "field 'mBtnRevisenResponse'");
    target.mLLFormTips = Utils.findRequiredViewAsType(source, R.id.ll_form_tips, "field 'mLLFormTips'", ViewGroup.class);
    target.mVgReplyQueryRoot = Utils.findRequiredViewAsType(source, R.id.reply_query_root, "field 'mVgReplyQueryRoot'", ViewGroup.class);
    target.webViewMask = Utils.findRequiredView(source, R.id.webview_mask, "field 'webViewMask'");
    target.mBtnShowPatientInfo = Utils.findRequiredView(source, R.id.ib_show_patient_info, "field 'mBtnShowPatientInfo'");
    target.llPatientInfo = Utils.findRequiredViewAsType(source, R.id.ll_patient_info, "field 'llPatientInfo'", ViewGroup.class);
  }

  @Override
  @CallSuper public void unbind() {
    PatientFormWebViewFragment.Views target = this.target;
    // A null target means unbind() already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that the guard is already set while the fields
    // are nulled.
    this.target = null;

    target.mPb = null;
    target.mWebView = null;
    target.mFloatBtnPushToPatient = null;
    target.sdvFace = null;
    target.mBtnGroupEditing = null;
    target.mBtnGroupQueried = null;
    target.mBtnReplyResponse = null;
    target.mBtnGroupNoSubmit = null;
    target.mBtnGroupSign = null;
    target.mBtnGroupNoSign = null;
    target.mBtnGroupUneditable = null;
    target.mBtnSignResponse = null;
    target.mTvPatientNumber = null;
    target.mTvPatientCode = null;
    target.mTvSiteName = null;
    target.mTvReason = null;
    target.mBtnSubmitResponse = null;
    target.mBtnSaveResponse = null;
    target.mBtnValidateResponse = null;
    target.mBtnAbandonResponse = null;
    target.mBtnRevisenResponse = null;
    target.mLLFormTips = null;
    target.mVgReplyQueryRoot = null;
    target.webViewMask = null;
    target.mBtnShowPatientInfo = null;
    target.llPatientInfo = null;
  }
}
