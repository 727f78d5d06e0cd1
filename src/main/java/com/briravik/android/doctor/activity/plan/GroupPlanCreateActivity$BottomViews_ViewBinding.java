/*
 * ButterKnife binding for GroupPlanCreateActivity.BottomViews: it looks up the save and send
 * buttons in the inflated bottom bar and stores them in the holder, which is why those fields are
 * public.
 */
package com.briravik.android.doctor.activity.plan;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class GroupPlanCreateActivity$BottomViews_ViewBinding implements Unbinder {
  private GroupPlanCreateActivity.BottomViews bottomViews;

  @UiThread
  public GroupPlanCreateActivity$BottomViews_ViewBinding(GroupPlanCreateActivity.BottomViews bottomViews,
      View source) {
    this.bottomViews = bottomViews;

    // findRequiredViewAsType fails if source lacks the id or the view is not a Button, so the
    // layout must contain both.
    bottomViews.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_plan_create_save, "field 'btnSave'", Button.class);
    bottomViews.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_plan_create_send, "field 'btnSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupPlanCreateActivity.BottomViews bottomViews = this.bottomViews;
    if (bottomViews == null) throw new IllegalStateException("Bindings already cleared.");
    this.bottomViews = null;

    bottomViews.btnSave = null;
    bottomViews.btnSend = null;
  }
}
