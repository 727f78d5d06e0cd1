/*
 * ButterKnife binding for GroupPlanCreChoosePatientActivity: the constructor finds the cancel and
 * next buttons in source and writes them into the activity's public fields, and unbind sets both
 * back to null.
 */
package com.briravik.android.doctor.activity.plan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class GroupPlanCreChoosePatientActivity_ViewBinding implements Unbinder {
  private GroupPlanCreChoosePatientActivity activity;

  @UiThread
  public GroupPlanCreChoosePatientActivity_ViewBinding(GroupPlanCreChoosePatientActivity activity,
      View source) {
    this.activity = activity;

    activity.cancel = Utils.findRequiredViewAsType(source, R.id.btn_create_group_plan_cancel, "field 'cancel'", Button.class);
    activity.submit = Utils.findRequiredViewAsType(source, R.id.btn_create_group_plan_next, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPlanCreChoosePatientActivity activity = this.activity;
    // A second unbind finds activity already null and throws, so each binding can be released only
    // once.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.cancel = null;
    activity.submit = null;
  }
}
