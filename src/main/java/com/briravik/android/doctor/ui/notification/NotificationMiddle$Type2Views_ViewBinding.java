/*
 * Binds the four NotificationMiddle.Type2Views fields from a source view and nulls all four on
 * unbind: a Fresco SimpleDraweeView for the picture, plus TextViews for the title, author and
 * date. ButterKnife.bind(type2Views, source) finds this class by its name. Every lookup is
 * required, so the constructor throws if the source lacks any of the four ids or holds a view of
 * another type. Unbinding twice throws IllegalStateException because target is cleared first.
 */
package com.briravik.android.doctor.ui.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class NotificationMiddle$Type2Views_ViewBinding implements Unbinder {
  private NotificationMiddle.Type2Views target;

  @UiThread
  public NotificationMiddle$Type2Views_ViewBinding(NotificationMiddle.Type2Views target,
      View source) {
    this.target = target;

    target.mSdv = Utils.findRequiredViewAsType(source, R.id.sdv_home_pic, "field 'mSdv'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_notification_author, "field 'mTvAuthor'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_notification_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationMiddle.Type2Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdv = null;
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvDate = null;
  }
}
