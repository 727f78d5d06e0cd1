/*
 * Binds the tv and tb fields of OneChooseViews to the row's text view and toggle button, found by
 * id under the source view, and sets them back to null on unbind. Binding throws when either view
 * is absent or of another type. Unbinding twice throws, because the first call clears the target.
 */
package com.briravik.android.doctor.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public final class SimpleOneChooseRecyclerAdapter$SimpleOneChooseOption$OneChooseViews_ViewBinding implements Unbinder {
  private SimpleOneChooseRecyclerAdapter.SimpleOneChooseOption.OneChooseViews target;

  @UiThread
  public SimpleOneChooseRecyclerAdapter$SimpleOneChooseOption$OneChooseViews_ViewBinding(
      SimpleOneChooseRecyclerAdapter.SimpleOneChooseOption.OneChooseViews target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tv'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tb'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    SimpleOneChooseRecyclerAdapter.SimpleOneChooseOption.OneChooseViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tb = null;
  }
}
