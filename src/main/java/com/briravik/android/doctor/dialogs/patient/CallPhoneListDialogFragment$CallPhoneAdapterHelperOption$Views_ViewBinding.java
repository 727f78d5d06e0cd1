/*
 * Binds the six row views of a CallPhoneListDialogFragment list item onto a Views holder, and
 * clears them again on unbind. The constructor looks up each id under the given root view and
 * stores it in the matching public field. Unbind nulls those fields and drops the target, so it
 * works once per binding and a second call throws IllegalStateException.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class CallPhoneListDialogFragment$CallPhoneAdapterHelperOption$Views_ViewBinding implements Unbinder {
  private CallPhoneListDialogFragment.CallPhoneAdapterHelperOption.Views target;

  @UiThread
  public CallPhoneListDialogFragment$CallPhoneAdapterHelperOption$Views_ViewBinding(CallPhoneListDialogFragment.CallPhoneAdapterHelperOption.Views target,
      View source) {
    this.target = target;

    // A typed lookup fails with an exception naming the field when the id is missing from the row
    // or the view has another class; the untyped lookups below only require the id to be present.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tv'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb_choose_item, "field 'tb'", ToggleButton.class);
    target.container = Utils.findRequiredView(source, R.id.rl_item_choose_container, "field 'container'");
    target.lineTop = Utils.findRequiredView(source, R.id.view_line_separator_choose_top, "field 'lineTop'");
    target.lineBottom = Utils.findRequiredView(source, R.id.view_line_separator_choose_bottom, "field 'lineBottom'");
    // Only this row holder has a delete button, so the call row layout must contain ib_del.
    target.mIbDel = Utils.findRequiredViewAsType(source, R.id.ib_del, "field 'mIbDel'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPhoneListDialogFragment.CallPhoneAdapterHelperOption.Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tb = null;
    target.container = null;
    target.lineTop = null;
    target.lineBottom = null;
    target.mIbDel = null;
  }
}
