/*
 * Binds the list, the cancel button and the two tip views of the call dialog layout onto
 * CallPhoneListDialogFragment, and clears them on unbind. ButterKnife.bind in the fragment's
 * onCreateView reaches this constructor, so the fields are set before the fragment reads them. A
 * second unbind throws IllegalStateException.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class CallPhoneListDialogFragment_ViewBinding implements Unbinder {
  private CallPhoneListDialogFragment target;

  @UiThread
  public CallPhoneListDialogFragment_ViewBinding(CallPhoneListDialogFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_dialog_call_phone, "field 'rv'", RecyclerView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_call_phone_cancel, "field 'btnCancel'", Button.class);
    // The tip views are looked up untyped, matching the plain View fields that the fragment only
    // shows or hides.
    target.mTvCallPhonePlanTips = Utils.findRequiredView(source, R.id.tv_call_phone_plan_tips, "field 'mTvCallPhonePlanTips'");
    target.mTvCallPhoneBindTips = Utils.findRequiredView(source, R.id.tv_call_phone_bind_tips, "field 'mTvCallPhoneBindTips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPhoneListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.btnCancel = null;
    target.mTvCallPhonePlanTips = null;
    target.mTvCallPhoneBindTips = null;
  }
}
