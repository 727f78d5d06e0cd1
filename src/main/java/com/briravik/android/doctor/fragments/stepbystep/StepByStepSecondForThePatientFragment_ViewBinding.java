/*
 * Binds btnSearch and et on the target fragment from the source view when constructed, and clears
 * them in unbind; a second unbind throws.
 */
package com.briravik.android.doctor.fragments.stepbystep;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

/**
 * Binds the two required views of StepByStepSecondForThePatientFragment.
 */
public class StepByStepSecondForThePatientFragment_ViewBinding implements Unbinder {
    private StepByStepSecondForThePatientFragment target;

    @UiThread
    public StepByStepSecondForThePatientFragment_ViewBinding(StepByStepSecondForThePatientFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or of another type; the quoted text
        // names the field in that error.
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_step_by_step_search, "field 'btnSearch'", Button.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et_step_by_step_search_et, "field 'et'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepByStepSecondForThePatientFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a second unbind fails the null check above.
        this.target = null;

        target.btnSearch = null;
        target.et = null;
    }
}
