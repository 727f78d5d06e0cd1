/*
 * Connects the fields of a PatientPlanHelperOption.PatientPlanType1Views holder to the views of
 * one visit row, and later disconnects them. The constructor fills all ten fields from the source
 * view by id and type. unbind drops the holder and sets the same ten fields back to null, and it
 * may be called only once per binding.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientPlanHelperOption$PatientPlanType1Views_ViewBinding implements Unbinder {
    /**
     * This is the holder whose fields are filled. unbind sets it to null, and that null is how a
     * repeat call is detected.
     */
    private PatientPlanHelperOption.PatientPlanType1Views target;

    @UiThread
    public PatientPlanHelperOption$PatientPlanType1Views_ViewBinding(PatientPlanHelperOption.PatientPlanType1Views target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under source and the view to be of the given class.
        // Otherwise it fails with an exception whose message carries the quoted field text.
        target.ivPlanIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_patient_info_plan_icon, "field 'ivPlanIcon'", ImageView.class);
        target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_plan_date, "field 'tvPlanDate'", TextView.class);
        target.tvMasterCenter = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_plan_master_center, "field 'tvMasterCenter'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_plan_phone, "field 'tvPhone'", TextView.class);
        target.ivDoctorStatus = Utils.findRequiredViewAsType(source, R.id.iv_item_patient_info_plan_doctor_status, "field 'ivDoctorStatus'", ImageView.class);
        target.ivPatientStatus = Utils.findRequiredViewAsType(source, R.id.iv_item_patient_info_plan_patient_status, "field 'ivPatientStatus'", ImageView.class);
        target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_plan_type, "field 'tvPlanType'", TextView.class);
        target.tvPlanNoteCount = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_plan_note_count, "field 'tvPlanNoteCount'", TextView.class);
        target.tvPlanStatus = Utils.findRequiredViewAsType(source, R.id.tv_item_patient_plan_status, "field 'tvPlanStatus'", TextView.class);
        // The id ending in an underscore is a separate view from the patient status image above,
        // and it is bound as a TextView.
        target.mPatientStatus = Utils.findRequiredViewAsType(source, R.id.iv_item_patient_info_plan_patient_status_, "field 'mPatientStatus'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PatientPlanHelperOption.PatientPlanType1Views target = this.target;
        // A second unbind finds target already null, so it throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the holder from keeping references to this row's views after
        // unbinding.
        target.ivPlanIcon = null;
        target.tvPlanDate = null;
        target.tvMasterCenter = null;
        target.tvPhone = null;
        target.ivDoctorStatus = null;
        target.ivPatientStatus = null;
        target.tvPlanType = null;
        target.tvPlanNoteCount = null;
        target.tvPlanStatus = null;
        target.mPatientStatus = null;
    }
}
