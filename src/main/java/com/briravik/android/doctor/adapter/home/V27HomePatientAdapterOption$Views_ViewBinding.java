/*
 * Binds the fields of a V27HomePatientAdapterOption.Views holder to views found by ID under a root
 * view, and clears them again on unbind. The constructor fills every field at once and fails fast
 * on a missing or mistyped view; unbind may succeed only once per instance.
 */
package com.briravik.android.doctor.adapter.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class V27HomePatientAdapterOption$Views_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private V27HomePatientAdapterOption.Views target;

  @UiThread
  public V27HomePatientAdapterOption$Views_ViewBinding(V27HomePatientAdapterOption.Views target,
      View source) {
    this.target = target;

    // Required lookups throw when the ID is absent under source, putting the quoted field name
    // into the error message; the AsType variants also check the view's class.
    target.mRlFace = Utils.findRequiredView(source, R.id.rl_face, "field 'mRlFace'");
    target.mIbPhotoManager = Utils.findRequiredViewAsType(source, R.id.ib_photo_manager, "field 'mIbPhotoManager'", ImageButton.class);
    target.mIbRecordUpload = Utils.findRequiredViewAsType(source, R.id.ib_record_upload, "field 'mIbRecordUpload'", ImageButton.class);
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
    target.mTvIsDiscontinued = Utils.findRequiredViewAsType(source, R.id.tv_is_discontinued, "field 'mTvIsDiscontinued'", TextView.class);
    target.rlContainer = Utils.findRequiredView(source, R.id.container, "field 'rlContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    V27HomePatientAdapterOption.Views target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call fails at the check above.
    this.target = null;

    target.mRlFace = null;
    target.mIbPhotoManager = null;
    target.mIbRecordUpload = null;
    target.sdvFace = null;
    target.mTvNumber = null;
    target.mTvName = null;
    target.mTvCreateTime = null;
    target.mTvIsDiscontinued = null;
    target.rlContainer = null;
  }
}
