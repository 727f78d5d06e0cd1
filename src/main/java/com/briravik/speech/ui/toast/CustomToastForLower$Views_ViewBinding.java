/*
 * Binds the three views of the alert layout into a CustomToastForLower.Views holder, and clears
 * them again on unbind. The constructor looks up each id in the inflated source view. A lookup
 * fails with an exception naming the field if the id is missing or the view has another type.
 */
package com.briravik.speech.ui.toast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.speech.R;
import com.briravik.speech.ui.SunBabyLoadingView;

public class CustomToastForLower$Views_ViewBinding implements Unbinder {
  private CustomToastForLower.Views target;

  @UiThread
  public CustomToastForLower$Views_ViewBinding(CustomToastForLower.Views target, View source) {
    this.target = target;

    target.sdv = Utils.findRequiredViewAsType(source, R.id.iv_dialog_alert_icon, "field 'sdv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_alert_tips, "field 'tv'", TextView.class);
    target.sblv = Utils.findRequiredViewAsType(source, R.id.voice_sblv, "field 'sblv'", SunBabyLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomToastForLower.Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind hits the check above and throws.
    this.target = null;

    target.sdv = null;
    target.tv = null;
    target.sblv = null;
  }
}
