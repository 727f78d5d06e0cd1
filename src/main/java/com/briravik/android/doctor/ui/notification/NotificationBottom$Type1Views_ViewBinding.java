/*
 * Binds the button field of NotificationBottom.Type1Views to the btn_home view inside a source
 * view, and clears it on unbind; ButterKnife.bind(type1Views, source) finds this class by its
 * name. findRequiredViewAsType throws if the id is missing or the view is not a Button. A second
 * unbind throws IllegalStateException because the first one nulls target.
 */
package com.briravik.android.doctor.ui.notification;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class NotificationBottom$Type1Views_ViewBinding implements Unbinder {
  private NotificationBottom.Type1Views target;

  @UiThread
  public NotificationBottom$Type1Views_ViewBinding(NotificationBottom.Type1Views target,
      View source) {
    this.target = target;

    target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'mBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationBottom.Type1Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtn = null;
  }
}
