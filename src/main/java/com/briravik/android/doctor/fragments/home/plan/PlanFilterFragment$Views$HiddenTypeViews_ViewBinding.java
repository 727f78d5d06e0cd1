/*
 * Looks up the single hidden-type check box by id in a root view and stores it in a
 * HiddenTypeViews holder. unbind clears both that field and the stored target, so it works only
 * once.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PlanFilterFragment$Views$HiddenTypeViews_ViewBinding implements Unbinder {
  private PlanFilterFragment.Views.HiddenTypeViews target;

  @UiThread
  public PlanFilterFragment$Views$HiddenTypeViews_ViewBinding(
      PlanFilterFragment.Views.HiddenTypeViews target, View source) {
    this.target = target;

    // This fails with IllegalStateException if the layout lacks this id or the view there is not a
    // CheckBox.
    target.mCbHiddenTypeAll = Utils.findRequiredViewAsType(source, R.id.cb_plan_filter_hidden_type_all, "field 'mCbHiddenTypeAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanFilterFragment.Views.HiddenTypeViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbHiddenTypeAll = null;
  }
}
