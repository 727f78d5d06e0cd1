/*
 * Binds the five row views of a ChoosePhoneListDialogFragment list item onto its Views holder, and
 * nulls them on unbind. Unlike the call row holder it looks up no delete button, so the choose row
 * layout need not contain one. Each lookup fails with an exception naming the field when its id is
 * absent.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ChoosePhoneListDialogFragment$CallPhoneAdapterHelperOption$Views_ViewBinding implements Unbinder {
  private ChoosePhoneListDialogFragment.CallPhoneAdapterHelperOption.Views target;

  @UiThread
  public ChoosePhoneListDialogFragment$CallPhoneAdapterHelperOption$Views_ViewBinding(ChoosePhoneListDialogFragment.CallPhoneAdapterHelperOption.Views target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tv'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tb'", ToggleButton.class);
    target.container = Utils.findRequiredView(source, R.id.rl_item_choose_container, "field 'container'");
    target.lineTop = Utils.findRequiredView(source, R.id.view_line_separator_choose_top, "field 'lineTop'");
    target.lineBottom = Utils.findRequiredView(source, R.id.view_line_separator_choose_bottom, "field 'lineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePhoneListDialogFragment.CallPhoneAdapterHelperOption.Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.tv = null;
    target.tb = null;
    target.container = null;
    target.lineTop = null;
    target.lineBottom = null;
  }
}
