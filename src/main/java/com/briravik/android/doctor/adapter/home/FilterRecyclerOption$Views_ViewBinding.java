/*
 * Connects the label TextView and the ToggleButton of a filter row to the tv and tg fields of a
 * Views object, and unbind clears both fields. Each ButterKnife.bind call on a Views instance
 * creates one of these for the given root view.
 */
package com.briravik.android.doctor.adapter.home;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class FilterRecyclerOption$Views_ViewBinding implements Unbinder {
  private FilterRecyclerOption.Views target;

  @UiThread
  public FilterRecyclerOption$Views_ViewBinding(FilterRecyclerOption.Views target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tv'", TextView.class);
    // If the row layout lacks either id or the view has a different type, this throws, so both
    // views are required.
    target.tg = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tg'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterRecyclerOption.Views target = this.target;
    // Unbinding twice throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tg = null;
  }
}
