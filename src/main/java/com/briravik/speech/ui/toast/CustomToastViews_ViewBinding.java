/*
 * Fills the three view fields of a CustomToastViews holder from an inflated alert layout, and
 * nulls them again on unbind. Each lookup fails with an exception naming the field when the id is
 * missing or the view has another type.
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

public class CustomToastViews_ViewBinding implements Unbinder {
  private CustomToastViews target;

  @UiThread
  public CustomToastViews_ViewBinding(CustomToastViews target, View source) {
    this.target = target;

    target.sdv = Utils.findRequiredViewAsType(source, R.id.iv_dialog_alert_icon, "field 'sdv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_alert_tips, "field 'tv'", TextView.class);
    target.sblv = Utils.findRequiredViewAsType(source, R.id.voice_sblv, "field 'sblv'", SunBabyLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomToastViews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind hits the check above and throws.
    this.target = null;

    target.sdv = null;
    target.tv = null;
    target.sblv = null;
  }
}
