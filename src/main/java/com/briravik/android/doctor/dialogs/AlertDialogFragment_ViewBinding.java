/*
 * Binds the views of AlertDialogFragment: the constructor looks up the icon, text and loading
 * views by id in the inflated layout and stores them in the fragment's public fields.
 */
package com.briravik.android.doctor.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.SunBabyLoadingView;

public class AlertDialogFragment_ViewBinding implements Unbinder {
  private AlertDialogFragment target;

  @UiThread
  public AlertDialogFragment_ViewBinding(AlertDialogFragment target, View source) {
    this.target = target;

    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv_dialog_alert_icon, "field 'sdv'", SimpleDraweeView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_alert_tips, "field 'tv'", TextView.class);
    target.sblv = Utils.findRequiredViewAsType(source, R.id.sblv, "field 'sblv'", SunBabyLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialogFragment target = this.target;
    // Unbinding twice is rejected, because the target is cleared on the first call and the fields
    // it held are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv = null;
    target.tv = null;
    target.sblv = null;
  }
}
