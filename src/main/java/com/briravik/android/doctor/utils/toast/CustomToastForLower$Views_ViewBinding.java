/*
 * Binds the three views of the alert layout into a CustomToastForLower.Views holder and clears
 * them again on unbind.
 */
package com.briravik.android.doctor.utils.toast;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.SunBabyLoadingView;

public class CustomToastForLower$Views_ViewBinding implements Unbinder {
  private CustomToastForLower.Views target;

  @UiThread
  public CustomToastForLower$Views_ViewBinding(CustomToastForLower.Views target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws with the quoted field
    // name.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv_dialog_alert_icon, "field 'sdv'", SimpleDraweeView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_alert_tips, "field 'tv'", TextView.class);
    target.sblv = Utils.findRequiredViewAsType(source, R.id.sblv, "field 'sblv'", SunBabyLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomToastForLower.Views target = this.target;
    // unbind works only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the holder.
    target.sdv = null;
    target.tv = null;
    target.sblv = null;
  }
}
