/*
 * Binds the first step's two buttons to the fragment's public fields by view id and clears them on
 * unbind; findRequiredViewAsType throws when a view is missing or has another class.
 */
package com.briravik.android.doctor.fragments.stepbystep;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class StepByStepFirstFragment_ViewBinding implements Unbinder {
    private StepByStepFirstFragment target;

    @UiThread
    public StepByStepFirstFragment_ViewBinding(StepByStepFirstFragment target, View source) {
        this.target = target;

        target.btnPlanFollowUp = Utils.findRequiredViewAsType(source, R.id.btn_step_by_step_first_plan_follow_up, "field 'btnPlanFollowUp'", Button.class);
        target.btnThePatient = Utils.findRequiredViewAsType(source, R.id.btn_step_by_step_first_plan_the_patient, "field 'btnThePatient'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepByStepFirstFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call hits this check and
        // throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnPlanFollowUp = null;
        target.btnThePatient = null;
    }
}
