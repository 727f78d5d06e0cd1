/*
 * ButterKnife binding for the per-row Views holder. The constructor finds the row's text, toggle,
 * container and two separator views inside the given root and assigns them, and unbind nulls them
 * again. bindView calls ButterKnife.bind for every row it binds, so the holder's fields always
 * point at the row bound last.
 */
package com.briravik.android.doctor.dialogs.other;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class BaseChooseOneListDialogFragment$ChooseOneAdapterHelperOption$Views_ViewBinding implements Unbinder {
  private BaseChooseOneListDialogFragment.ChooseOneAdapterHelperOption.Views target;

  @UiThread
  public BaseChooseOneListDialogFragment$ChooseOneAdapterHelperOption$Views_ViewBinding(BaseChooseOneListDialogFragment.ChooseOneAdapterHelperOption.Views target, View source) {
    this.target = target;

    // findRequiredView throws when an id is absent from the row layout; the quoted text names the
    // field in that error.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tv'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tb'", ToggleButton.class);
    target.container = Utils.findRequiredView(source, R.id.rl_item_choose_container, "field 'container'");
    target.topLine = Utils.findRequiredView(source, R.id.view_line_separator_choose_top, "field 'topLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.view_line_separator_choose_bottom, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChooseOneListDialogFragment.ChooseOneAdapterHelperOption.Views target = this.target;
    // Clearing the target first means a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tb = null;
    target.container = null;
    target.topLine = null;
    target.bottomLine = null;
  }
}
