/*
 * Fills the sdv, tv and sblv fields of a CustomToastViews from an inflated view and nulls them
 * again on unbind. CustomToastForHigher triggers it through ButterKnife.bind.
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

public class CustomToastViews_ViewBinding implements Unbinder {
  private CustomToastViews target;

  @UiThread
  public CustomToastViews_ViewBinding(CustomToastViews target, View source) {
    this.target = target;

    // Required lookups throw when an id is missing or the view has another type.
    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv_dialog_alert_icon, "field 'sdv'", SimpleDraweeView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_alert_tips, "field 'tv'", TextView.class);
    target.sblv = Utils.findRequiredViewAsType(source, R.id.sblv, "field 'sblv'", SunBabyLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomToastViews target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdv = null;
    target.tv = null;
    target.sblv = null;
  }
}
