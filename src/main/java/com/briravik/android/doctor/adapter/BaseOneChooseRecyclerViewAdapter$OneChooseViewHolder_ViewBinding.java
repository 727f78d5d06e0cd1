/*
 * Binds OneChooseViewHolder's tv and tb fields to the row's text view and toggle button, looked up
 * by id under the source view, and nulls them again on unbind. The constructor fails when either
 * view is missing or of the wrong type, and the failure message names the field. A second unbind
 * throws, because the first call clears the target.
 */
package com.briravik.android.doctor.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class BaseOneChooseRecyclerViewAdapter$OneChooseViewHolder_ViewBinding implements Unbinder {
  private BaseOneChooseRecyclerViewAdapter.OneChooseViewHolder target;

  @UiThread
  public BaseOneChooseRecyclerViewAdapter$OneChooseViewHolder_ViewBinding(
      BaseOneChooseRecyclerViewAdapter.OneChooseViewHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tv'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tb'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseOneChooseRecyclerViewAdapter.OneChooseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tb = null;
  }
}
