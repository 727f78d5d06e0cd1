/*
 * Assigns the view holder's CheckBox from the source view by id and type, failing when it is
 * missing or of another type, and clears that field again on unbind.
 */
package com.briravik.speech.ui;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class CheckboxesViewHolder_ViewBinding implements Unbinder {
  private CheckboxesViewHolder target;

  @UiThread
  public CheckboxesViewHolder_ViewBinding(CheckboxesViewHolder target, View source) {
    this.target = target;

    target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckboxesViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCb = null;
  }
}
