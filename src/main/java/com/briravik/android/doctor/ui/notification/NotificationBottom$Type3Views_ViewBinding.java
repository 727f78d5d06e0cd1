/*
 * Binds the tv_tips TextView of NotificationBottom.Type3Views from a source view and nulls it on
 * unbind. ButterKnife.bind(type3Views, source) finds this class by its name. A missing or wrongly
 * typed view makes the lookup throw, and a second unbind throws IllegalStateException because
 * target is already cleared.
 */
package com.briravik.android.doctor.ui.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class NotificationBottom$Type3Views_ViewBinding implements Unbinder {
  private NotificationBottom.Type3Views target;

  @UiThread
  public NotificationBottom$Type3Views_ViewBinding(NotificationBottom.Type3Views target,
      View source) {
    this.target = target;

    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationBottom.Type3Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
  }
}
