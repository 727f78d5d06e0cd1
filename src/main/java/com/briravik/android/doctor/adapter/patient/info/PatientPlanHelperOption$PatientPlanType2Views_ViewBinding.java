/*
 * Connects the three fields of a PatientPlanHelperOption.PatientPlanType2Views holder, the
 * follow-up row, to views found by id in a source view. unbind clears them again and may run only
 * once, because it forgets the holder first.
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

public class PatientPlanHelperOption$PatientPlanType2Views_ViewBinding implements Unbinder {
    private PatientPlanHelperOption.PatientPlanType2Views target;

    @UiThread
    public PatientPlanHelperOption$PatientPlanType2Views_ViewBinding(PatientPlanHelperOption.PatientPlanType2Views target, View source) {
        this.target = target;

        // Fails with an exception naming the quoted field if the id is absent or the view is not
        // of the given class.
        target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_patient_info_plan_follow_up_type_icon, "field 'ivTypeIcon'", ImageView.class);
        target.tvFollowUpType = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_plan_follow_up_type, "field 'tvFollowUpType'", TextView.class);
        target.tvFollowUpDate = Utils.findRequiredViewAsType(source, R.id.tv_patient_info_plan_follow_up_date, "field 'tvFollowUpDate'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PatientPlanHelperOption.PatientPlanType2Views target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call throw
        // IllegalStateException.
        this.target = null;

        target.ivTypeIcon = null;
        target.tvFollowUpType = null;
        target.tvFollowUpDate = null;
    }
}
