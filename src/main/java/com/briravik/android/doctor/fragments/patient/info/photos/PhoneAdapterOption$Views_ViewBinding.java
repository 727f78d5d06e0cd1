/*
 * Finds five required views of a phone list row by id and stores them in PhoneAdapterOption.Views;
 * unbind clears them all once. The connection label and the left view are looked up as plain View
 * with no type cast. A second unbind throws because the target is already null.
 */
package com.briravik.android.doctor.fragments.patient.info.photos;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PhoneAdapterOption$Views_ViewBinding implements Unbinder {
  private PhoneAdapterOption.Views target;

  @UiThread
  public PhoneAdapterOption$Views_ViewBinding(PhoneAdapterOption.Views target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tv'", TextView.class);
    target.mIbDel = Utils.findRequiredViewAsType(source, R.id.ib_del, "field 'mIbDel'", ImageButton.class);
    target.mTvIsConnected = Utils.findRequiredView(source, R.id.tv_is_connected, "field 'mTvIsConnected'");
    target.mViewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'mViewLeft'");
    target.mIvIsChecked = Utils.findRequiredViewAsType(source, R.id.iv_is_checked, "field 'mIvIsChecked'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAdapterOption.Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.mIbDel = null;
    target.mTvIsConnected = null;
    target.mViewLeft = null;
    target.mIvIsChecked = null;
  }
}
