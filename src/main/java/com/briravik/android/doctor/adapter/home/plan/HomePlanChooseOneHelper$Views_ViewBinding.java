/*
 * Looks up the five row views of a HomePlanChooseOneHelper.Views holder by id from a row's root
 * view, and clears them again on unbind. ButterKnife's findRequired methods throw if a view with
 * that id is absent, so the row layout must contain all five ids. unbind may run only once after
 * construction.
 */
package com.briravik.android.doctor.adapter.home.plan;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomePlanChooseOneHelper$Views_ViewBinding implements Unbinder {
  /**
   * Holds the target from construction until unbind; null marks that unbind has already run.
   */
  private HomePlanChooseOneHelper.Views boundViews;

  @UiThread
  public HomePlanChooseOneHelper$Views_ViewBinding(HomePlanChooseOneHelper.Views target,
      View source) {
    this.boundViews = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tv'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tb'", ToggleButton.class);
    target.container = Utils.findRequiredView(source, R.id.rl_item_choose_container, "field 'container'");
    target.topLine = Utils.findRequiredView(source, R.id.view_line_separator_choose_top, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.view_line_separator_choose_bottom, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePlanChooseOneHelper.Views target = this.boundViews;
    // A second unbind throws here instead of silently nulling fields of a holder that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundViews = null;

    target.tv = null;
    target.tb = null;
    target.container = null;
    target.topLine = null;
    target.bottomLine = null;
  }
}
