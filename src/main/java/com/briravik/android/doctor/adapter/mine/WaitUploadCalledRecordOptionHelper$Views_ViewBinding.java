/*
 * Binds the eight row widgets of a call-record upload item into a
 * WaitUploadCalledRecordOptionHelper.Views holder and later releases them. The constructor looks
 * up each widget by id in the given root view and stores it in the matching public field. unbind
 * nulls those fields and may run only once per binding.
 */
package com.briravik.android.doctor.adapter.mine;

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

public class WaitUploadCalledRecordOptionHelper$Views_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private WaitUploadCalledRecordOptionHelper.Views target;

  /**
   * Each lookup is required, so a missing id or a widget of another type makes Utils throw with
   * the field name in the message. The layout must therefore contain all eight ids.
   */
  @UiThread
  public WaitUploadCalledRecordOptionHelper$Views_ViewBinding(WaitUploadCalledRecordOptionHelper.Views target,
      View source) {
    this.target = target;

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
    WaitUploadCalledRecordOptionHelper.Views target = this.target;
    // The reference is cleared before the fields are nulled, so any later call fails here instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
