/*
 * Binds the text view field of NotificationMiddle.Type1Views to the platform id android.R.id.text1
 * in a source view, and nulls it on unbind. ButterKnife.bind(type1Views, source) finds this class
 * by its name. The lookup throws if that id is missing or its view is not a TextView, and a second
 * unbind throws IllegalStateException.
 */
package com.briravik.android.doctor.ui.notification;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationMiddle$Type1Views_ViewBinding implements Unbinder {
  private NotificationMiddle.Type1Views target;

  @UiThread
  public NotificationMiddle$Type1Views_ViewBinding(NotificationMiddle.Type1Views target,
      View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mTv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationMiddle.Type1Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
  }
}
