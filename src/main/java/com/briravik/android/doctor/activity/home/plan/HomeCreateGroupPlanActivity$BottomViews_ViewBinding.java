/*
 * Binds the save and send buttons of the plan-creation bottom bar into a BottomViews holder by
 * resource id, and clears them again on unbind. A binding can be unbound only once: the target
 * reference is nulled, and a second call throws.
 */
package com.briravik.android.doctor.activity.home.plan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomeCreateGroupPlanActivity$BottomViews_ViewBinding implements Unbinder {
  private HomeCreateGroupPlanActivity.BottomViews target;

  @UiThread
  public HomeCreateGroupPlanActivity$BottomViews_ViewBinding(
      HomeCreateGroupPlanActivity.BottomViews target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view isn't a Button, so the source
    // layout must contain both buttons.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_plan_create_save, "field 'btnSave'", Button.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_plan_create_send, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCreateGroupPlanActivity.BottomViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.btnSend = null;
  }
}
