/*
 * Binds the views of one patient quick-record row into a Views holder by resource id: the face
 * area and drawee, the photo-manager and upload buttons, the number, name and discontinued labels,
 * and the row container. Every field is set back to null on unbind.
 */
package com.briravik.android.doctor.adapter.home.quick_record;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class PatientQuickRecordAdapterOption$Views_ViewBinding implements Unbinder {
  private PatientQuickRecordAdapterOption.Views target;

  @UiThread
  public PatientQuickRecordAdapterOption$Views_ViewBinding(PatientQuickRecordAdapterOption.Views target,
      View source) {
    this.target = target;

    // The face area and the container are looked up as plain Views, with no type check.
    target.mRlFace = Utils.findRequiredView(source, R.id.rl_face, "field 'mRlFace'");
    target.mIbPhotoManager = Utils.findRequiredViewAsType(source, R.id.ib_photo_manager, "field 'mIbPhotoManager'", ImageButton.class);
    target.mIbRecordUpload = Utils.findRequiredViewAsType(source, R.id.ib_record_upload, "field 'mIbRecordUpload'", ImageButton.class);
    target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_item_home_face, "field 'sdvFace'", SimpleDraweeView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIsDiscontinued = Utils.findRequiredViewAsType(source, R.id.tv_is_discontinued, "field 'mTvIsDiscontinued'", TextView.class);
    target.rlContainer = Utils.findRequiredView(source, R.id.container, "field 'rlContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientQuickRecordAdapterOption.Views target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlFace = null;
    target.mIbPhotoManager = null;
    target.mIbRecordUpload = null;
    target.sdvFace = null;
    target.mTvNumber = null;
    target.mTvName = null;
    target.mTvIsDiscontinued = null;
    target.rlContainer = null;
  }
}
