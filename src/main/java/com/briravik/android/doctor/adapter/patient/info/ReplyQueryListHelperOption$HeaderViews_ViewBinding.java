/*
 * Holds the lookup of a header row's TextView by id from a root view, and the clearing of it. The
 * constructor must run before unbind, and unbind can succeed only once.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ReplyQueryListHelperOption$HeaderViews_ViewBinding implements Unbinder {
  private ReplyQueryListHelperOption.HeaderViews target;

  @UiThread
  public ReplyQueryListHelperOption$HeaderViews_ViewBinding(ReplyQueryListHelperOption.HeaderViews target,
      View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyQueryListHelperOption.HeaderViews target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing it twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
