/*
 * Binds the top-level filter holder: only the clear button is looked up by id here, and unbind
 * nulls it. The four section holders are bound by their own calls from bindAll.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanFilterFragment$Views_ViewBinding implements Unbinder {
  private PlanFilterFragment.Views target;

  @UiThread
  public PlanFilterFragment$Views_ViewBinding(PlanFilterFragment.Views target, View source) {
    this.target = target;

    target.mBtnClear = Utils.findRequiredViewAsType(source, R.id.btn_plan_filter_clear, "field 'mBtnClear'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanFilterFragment.Views target = this.target;
    // Throws on a second unbind, as target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClear = null;
  }
}
