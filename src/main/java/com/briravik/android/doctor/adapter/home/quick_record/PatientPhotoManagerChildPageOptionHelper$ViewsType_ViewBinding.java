/*
 * Binds the three views of one photo grid cell, the thumbnail drawee, the name label and the
 * delete checkbox, into a ViewsType holder by resource id, and nulls them again on unbind.
 */
package com.briravik.android.doctor.adapter.home.quick_record;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class PatientPhotoManagerChildPageOptionHelper$ViewsType_ViewBinding implements Unbinder {
  private PatientPhotoManagerChildPageOptionHelper.ViewsType target;

  @UiThread
  public PatientPhotoManagerChildPageOptionHelper$ViewsType_ViewBinding(PatientPhotoManagerChildPageOptionHelper.ViewsType target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the layout or holds
    // a view of a different type.
    target.mSdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSdv'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mCbIsDel = Utils.findRequiredViewAsType(source, R.id.cb_is_del, "field 'mCbIsDel'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientPhotoManagerChildPageOptionHelper.ViewsType target = this.target;
    // A second unbind throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdv = null;
    target.mTvName = null;
    target.mCbIsDel = null;
  }
}
