/*
 * Connects a WaitUploadRecordOptionHelper.Views holder to one inflated row. The constructor looks
 * up each of the eight row widgets by resource id inside the given root view and stores it in the
 * holder's matching public field. unbind clears those same fields so the holder no longer points
 * at the row. ButterKnife's findRequiredViewAsType throws when an id is missing or its view has
 * the wrong type, so the layout must contain all eight. Each binding can be unbound once.
 */
package com.briravik.android.doctor.adapter.patient.info.records;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.CustomToggleButton;

public class WaitUploadRecordOptionHelper$Views_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private WaitUploadRecordOptionHelper.Views views;

  @UiThread
  public WaitUploadRecordOptionHelper$Views_ViewBinding(WaitUploadRecordOptionHelper.Views target,
      View source) {
    this.views = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_record_title, "field 'tvTitle'", TextView.class);
    target.tbControl = Utils.findRequiredViewAsType(source, R.id.tb_item_patient_record_control, "field 'tbControl'", CustomToggleButton.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_record_current_time, "field 'tvCurrentTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_record_current_end_time, "field 'tvEndTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_record_status, "field 'tvStatus'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_record_time, "field 'tvRecordTime'", TextView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.seek_bar_item_patient_record_time_control, "field 'sb'", SeekBar.class);
    target.mApUploadProgress = Utils.findRequiredViewAsType(source, R.id.ap_upload_progress, "field 'mApUploadProgress'", ArcProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitUploadRecordOptionHelper.Views target = this.views;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the check above instead of
    // clearing a holder again.
    this.views = null;

    target.tvTitle = null;
    target.tbControl = null;
    target.tvCurrentTime = null;
    target.tvEndTime = null;
    target.tvStatus = null;
    target.tvRecordTime = null;
    target.sb = null;
    target.mApUploadProgress = null;
  }
}
