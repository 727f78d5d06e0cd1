/*
 * Binds the two text views of ActionHistoryAdapterOption.Views to children of a row's root and
 * nulls them again on unbind. A second unbind throws, because the first one clears the stored
 * target.
 */
package com.briravik.android.doctor.adapter.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.FixedTextView;

public class ActionHistoryAdapterOption$Views_ViewBinding implements Unbinder {
  private ActionHistoryAdapterOption.Views target;

  @UiThread
  public ActionHistoryAdapterOption$Views_ViewBinding(ActionHistoryAdapterOption.Views target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // tv_content must be a FixedTextView; a missing id or a view of another class makes the lookup
    // throw.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", FixedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionHistoryAdapterOption.Views target = this.target;
    // Once the first unbind has cleared target, any later call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvContent = null;
  }
}
