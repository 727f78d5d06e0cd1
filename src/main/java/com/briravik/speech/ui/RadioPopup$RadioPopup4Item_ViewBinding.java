/*
 * Fills the RadioGroup and four RadioButtons of a RadioPopup4Item from the source view by id and
 * type, failing when any is missing, and nulls all five fields on unbind; RadioPopup.initAt4Item
 * reaches it through ButterKnife.bind.
 */
package com.briravik.speech.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;

public class RadioPopup$RadioPopup4Item_ViewBinding implements Unbinder {
  private RadioPopup.RadioPopup4Item target;

  @UiThread
  public RadioPopup$RadioPopup4Item_ViewBinding(RadioPopup.RadioPopup4Item target, View source) {
    this.target = target;

    // All five lookups run in the constructor, so the holder is fully populated as soon as the
    // binding object exists.
    target.mRg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'mRg'", RadioGroup.class);
    target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'mRb1'", RadioButton.class);
    target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'mRb2'", RadioButton.class);
    target.mRb3 = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'mRb3'", RadioButton.class);
    target.mRb4 = Utils.findRequiredViewAsType(source, R.id.rb4, "field 'mRb4'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioPopup.RadioPopup4Item target = this.target;
    // Repeat calls throw because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRg = null;
    target.mRb1 = null;
    target.mRb2 = null;
    target.mRb3 = null;
    target.mRb4 = null;
  }
}
