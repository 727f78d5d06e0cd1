/*
 * Connects the two buttons of a patient row's hidden control area to the fields of a
 * ContainerViews object and releases them later. The constructor fills the fields, and unbind
 * clears them and works only once.
 */
package com.briravik.android.doctor.adapter.patient;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientHomeAdapter$PatientHomeViewHolder$ContainerViews_ViewBinding implements Unbinder {
    private PatientHomeAdapter.PatientHomeViewHolder.ContainerViews target;

    @UiThread
    public PatientHomeAdapter$PatientHomeViewHolder$ContainerViews_ViewBinding(PatientHomeAdapter.PatientHomeViewHolder.ContainerViews target, View source) {
        this.target = target;

        // Each lookup searches source by id and checks the view's type. The quoted text names the
        // field in the error raised when the id is absent.
        target.btnChangeGroup = Utils.findRequiredViewAsType(source, R.id.btn_patient_home_lv_item_change_group, "field 'btnChangeGroup'", Button.class);
        target.btnUnbind = Utils.findRequiredViewAsType(source, R.id.btn_patient_home_lv_item_unbind, "field 'btnUnbind'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientHomeAdapter.PatientHomeViewHolder.ContainerViews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnChangeGroup = null;
        target.btnUnbind = null;
    }
}
