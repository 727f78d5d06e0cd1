/*
 * Binds the four views of a NotificationTop to its fields from a source view, and clears them
 * again. The constructor looks up each id under source and fails if a view is missing or has the
 * wrong type. unbind works once; a second call finds target null and throws.
 */
package com.briravik.android.doctor.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class NotificationTop_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private NotificationTop target;

  @UiThread
  public NotificationTop_ViewBinding(NotificationTop target, View source) {
    this.target = target;

    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_home_notification_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_notification_tips, "field 'mTvTips'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_notification_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationTop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvTips = null;
    target.mTvDate = null;
  }
}
