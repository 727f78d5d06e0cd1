/*
 * Wires the three views of WaitUploadCalledRecordListFragment.Views to a layout and later releases
 * them. The constructor looks each view up by id in the given root and stores it on the target.
 * unbind then drops the target and nulls those fields, so it must follow the constructor and can
 * run only once.
 */
package com.briravik.android.doctor.fragments.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class WaitUploadCalledRecordListFragment$Views_ViewBinding implements Unbinder {
  private WaitUploadCalledRecordListFragment.Views target;

  @UiThread
  public WaitUploadCalledRecordListFragment$Views_ViewBinding(WaitUploadCalledRecordListFragment.Views target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'ssrl'", SuperSwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mLLNoWifiTips = Utils.findRequiredView(source, R.id.ll_wait_upload_record_no_wifi_tips, "field 'mLLNoWifiTips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitUploadCalledRecordListFragment.Views target = this.target;
    // A second unbind finds the target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssrl = null;
    target.rv = null;
    target.mLLNoWifiTips = null;
  }
}
