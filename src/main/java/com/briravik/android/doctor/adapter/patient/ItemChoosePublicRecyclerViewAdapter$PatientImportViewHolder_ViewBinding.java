/*
 * Connects the three views of one choose-public row to its PatientImportViewHolder and disconnects
 * them again. The constructor looks up each id with Butter Knife's Utils, which throws and names
 * the field if a view is missing or has the wrong type. unbind releases the views and rejects a
 * repeated call.
 */
package com.briravik.android.doctor.adapter.patient;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ItemChoosePublicRecyclerViewAdapter$PatientImportViewHolder_ViewBinding implements Unbinder {
  private ItemChoosePublicRecyclerViewAdapter.PatientImportViewHolder target;

  @UiThread
  public ItemChoosePublicRecyclerViewAdapter$PatientImportViewHolder_ViewBinding(
      ItemChoosePublicRecyclerViewAdapter.PatientImportViewHolder target, View source) {
    this.target = target;

    target.colorBg = Utils.findRequiredView(source, R.id.rl_item_choose_public, "field 'colorBg'");
    target.number = Utils.findRequiredViewAsType(source, R.id.tv_item_choose_public, "field 'number'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb_item_choose_public, "field 'cb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemChoosePublicRecyclerViewAdapter.PatientImportViewHolder target = this.target;
    // Reached on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorBg = null;
    target.number = null;
    target.cb = null;
  }
}
