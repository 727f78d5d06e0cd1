/*
 * Binds the follow-up step's four buttons and six text views to the fragment's public fields by
 * view id, and sets them all back to null on unbind. findRequiredViewAsType throws an exception
 * naming the field when a view is missing or does not have the requested class, so the layout must
 * contain every id listed here.
 */
package com.briravik.android.doctor.fragments.stepbystep;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class StepByStepSecondForFollowUpFragment_ViewBinding implements Unbinder {
    private StepByStepSecondForFollowUpFragment target;

    @UiThread
    public StepByStepSecondForFollowUpFragment_ViewBinding(StepByStepSecondForFollowUpFragment target, View source) {
        // The target reference is the only state this binder keeps, and unbind later uses it to
        // reach the same fragment.
        this.target = target;

        target.btnOutWindow = Utils.findRequiredViewAsType(source, R.id.btn_step_by_step_second_out_window, "field 'btnOutWindow'", Button.class);
        target.btnWillOutWindow = Utils.findRequiredViewAsType(source, R.id.btn_step_by_step_second_will_out_window, "field 'btnWillOutWindow'", Button.class);
        target.btnWillStartFollowup = Utils.findRequiredViewAsType(source, R.id.btn_step_by_step_second_will_start_follow_up, "field 'btnWillStartFollowup'", Button.class);
        target.btnAll = Utils.findRequiredViewAsType(source, R.id.btn_step_by_step_second_all, "field 'btnAll'", Button.class);
        // The text views come in pairs, one pair for each follow-up group: a has-or-none label and
        // a number view, which the fragment updates together.
        target.tvOutWindowHas = Utils.findRequiredViewAsType(source, R.id.tv_step_by_step_second_out_window_has, "field 'tvOutWindowHas'", TextView.class);
        target.tvOutWindowNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_by_step_second_out_window_number, "field 'tvOutWindowNumber'", TextView.class);
        target.tvWillOutWindowHas = Utils.findRequiredViewAsType(source, R.id.tv_step_by_step_second_will_out_window_has, "field 'tvWillOutWindowHas'", TextView.class);
        target.tvWillOutWindowNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_by_step_second_will_out_window_number, "field 'tvWillOutWindowNumber'", TextView.class);
        target.tvWillStartFollowUpHas = Utils.findRequiredViewAsType(source, R.id.tv_step_by_step_second_will_start_follow_up_has, "field 'tvWillStartFollowUpHas'", TextView.class);
        target.tvWillStartFollowUpNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_by_step_second_will_start_follow_up_number, "field 'tvWillStartFollowUpNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepByStepSecondForFollowUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because the target is nulled first, a second unbind throws at the check above instead of
        // clearing the fields again.
        this.target = null;

        // All ten fields are released, so the fragment keeps no references to the bound views.
        target.btnOutWindow = null;
        target.btnWillOutWindow = null;
        target.btnWillStartFollowup = null;
        target.btnAll = null;
        target.tvOutWindowHas = null;
        target.tvOutWindowNumber = null;
        target.tvWillOutWindowHas = null;
        target.tvWillOutWindowNumber = null;
        target.tvWillStartFollowUpHas = null;
        target.tvWillStartFollowUpNumber = null;
    }
}
