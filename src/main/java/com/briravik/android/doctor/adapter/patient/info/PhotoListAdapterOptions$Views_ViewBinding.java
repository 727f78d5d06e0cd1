/*
 * Connects the name and date text fields of PhotoListAdapterOptions.Views to a row's views by id.
 * unbind clears both fields and the held target, after which another unbind call throws
 * IllegalStateException.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PhotoListAdapterOptions$Views_ViewBinding implements Unbinder {
    private PhotoListAdapterOptions.Views target;

    @UiThread
    public PhotoListAdapterOptions$Views_ViewBinding(PhotoListAdapterOptions.Views target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the quoted field if the id is missing or the
        // view is not a TextView.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_photo_name, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_photo_date, "field 'tvDate'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PhotoListAdapterOptions.Views target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvDate = null;
    }
}
