/*
 * Fills the public view fields of PatientRecordOptionHelper.Views from one inflated record row,
 * and clears them again. Each ButterKnife.bind call in the helper creates one of these bindings.
 * The constructor looks up all seven views by id, and unbind nulls them.
 */
package com.briravik.android.doctor.adapter.patient.info.records;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.CustomToggleButton;

public class PatientRecordOptionHelper$Views_ViewBinding implements Unbinder {
    private PatientRecordOptionHelper.Views target;

    @UiThread
    public PatientRecordOptionHelper$Views_ViewBinding(PatientRecordOptionHelper.Views target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted field name only feeds that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_record_title, "field 'tvTitle'", TextView.class);
        target.tbControl = Utils.findRequiredViewAsType(source, R.id.tb_item_patient_record_control, "field 'tbControl'", CustomToggleButton.class);
        target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_record_current_time, "field 'tvCurrentTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_record_current_end_time, "field 'tvEndTime'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_record_status, "field 'tvStatus'", TextView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_record_time, "field 'tvRecordTime'", TextView.class);
        target.sb = Utils.findRequiredViewAsType(source, R.id.seek_bar_item_patient_record_time_control, "field 'sb'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientRecordOptionHelper.Views target = this.target;
        // The target is dropped on the first unbind, so a second call finds null and throws
        // instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tbControl = null;
        target.tvCurrentTime = null;
        target.tvEndTime = null;
        target.tvStatus = null;
        target.tvRecordTime = null;
        target.sb = null;
    }
}
