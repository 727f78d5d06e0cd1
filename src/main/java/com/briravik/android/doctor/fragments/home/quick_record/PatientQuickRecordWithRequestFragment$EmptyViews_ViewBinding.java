/*
 * ButterKnife binding that looks up the required tv_tips1 view in the source view, casts it to
 * TextView and stores it in EmptyViews.mTv; unbind sets the field back to null.
 */
package com.briravik.android.doctor.fragments.home.quick_record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientQuickRecordWithRequestFragment$EmptyViews_ViewBinding implements Unbinder {
  private PatientQuickRecordWithRequestFragment.EmptyViews target;

  @UiThread
  public PatientQuickRecordWithRequestFragment$EmptyViews_ViewBinding(
      PatientQuickRecordWithRequestFragment.EmptyViews target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientQuickRecordWithRequestFragment.EmptyViews target = this.target;
    // Because the target is nulled on the first unbind, a second unbind throws, so each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
