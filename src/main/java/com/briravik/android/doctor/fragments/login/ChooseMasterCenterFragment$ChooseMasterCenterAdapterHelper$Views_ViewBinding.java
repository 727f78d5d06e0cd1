/*
 * Attaches the four views of one master-center row to a Views holder and detaches them again. The
 * constructor looks up each view by id under the given root and casts it to its field's type.
 * unbind nulls the stored target before it clears the fields, so a second unbind throws
 * IllegalStateException.
 */
package com.briravik.android.doctor.fragments.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class ChooseMasterCenterFragment$ChooseMasterCenterAdapterHelper$Views_ViewBinding implements Unbinder {
  private ChooseMasterCenterFragment.ChooseMasterCenterAdapterHelper.Views target;

  @UiThread
  public ChooseMasterCenterFragment$ChooseMasterCenterAdapterHelper$Views_ViewBinding(ChooseMasterCenterFragment.ChooseMasterCenterAdapterHelper.Views target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the exception raised when the id is missing under
    // source or the view there has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_choose_master_center_name, "field 'tvName'", TextView.class);
    target.tvPI = Utils.findRequiredViewAsType(source, R.id.tv_item_choose_master_center_pi, "field 'tvPI'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_item_choose_master_center_code, "field 'tvCode'", TextView.class);
    target.ivIsJoined = Utils.findRequiredViewAsType(source, R.id.iv_item_choose_master_is_joined, "field 'ivIsJoined'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMasterCenterFragment.ChooseMasterCenterAdapterHelper.Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPI = null;
    target.tvCode = null;
    target.ivIsJoined = null;
  }
}
