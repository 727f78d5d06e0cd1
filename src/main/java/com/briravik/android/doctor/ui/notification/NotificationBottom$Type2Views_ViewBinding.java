/*
 * Binds both NotificationBottom.Type2Views buttons, btn_positive and btn_navigate, from a source
 * view, and nulls them on unbind. ButterKnife.bind(type2Views, source) finds this class by its
 * name. Binding throws if either id is missing or its view is not a Button. Unbinding twice throws
 * because the first unbind clears target.
 */
package com.briravik.android.doctor.ui.notification;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class NotificationBottom$Type2Views_ViewBinding implements Unbinder {
  private NotificationBottom.Type2Views target;

  @UiThread
  public NotificationBottom$Type2Views_ViewBinding(NotificationBottom.Type2Views target,
      View source) {
    this.target = target;

    target.mBtnPositive = Utils.findRequiredViewAsType(source, R.id.btn_positive, "field 'mBtnPositive'", Button.class);
    target.mBtnNavigate = Utils.findRequiredViewAsType(source, R.id.btn_navigate, "field 'mBtnNavigate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationBottom.Type2Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPositive = null;
    target.mBtnNavigate = null;
  }
}
