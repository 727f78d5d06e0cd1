/*
 * Binds and releases the five row views of a HomeFollowUpChooseOneHelper.Views holder: the
 * constructor looks each view up by id inside the source row and stores it on the target, and
 * unbind later clears every one of those fields.
 */
package com.briravik.android.doctor.adapter.home.follow_up;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomeFollowUpChooseOneHelper$Views_ViewBinding implements Unbinder {
  private HomeFollowUpChooseOneHelper.Views target;

  @UiThread
  public HomeFollowUpChooseOneHelper$Views_ViewBinding(HomeFollowUpChooseOneHelper.Views target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id makes binding fail, and the quoted field name is
    // the one its error message reports.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tv'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tb'", ToggleButton.class);
    target.container = Utils.findRequiredView(source, R.id.rl_item_choose_container, "field 'container'");
    target.topLine = Utils.findRequiredView(source, R.id.view_line_separator_choose_top, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.view_line_separator_choose_bottom, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFollowUpChooseOneHelper.Views target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tb = null;
    target.container = null;
    target.topLine = null;
    target.bottomLine = null;
  }
}
