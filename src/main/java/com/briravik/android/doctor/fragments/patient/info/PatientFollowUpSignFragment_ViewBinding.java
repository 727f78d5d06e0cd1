/*
 * Binds the four view fields of PatientFollowUpSignFragment from its inflated layout and clears
 * them again. The constructor looks up each view by id and expected type; ButterKnife's
 * findRequiredViewAsType throws if a view is missing or of the wrong type. unbind nulls those
 * fields and may run only once, because it clears the stored target and a second call finds it
 * null and throws.
 */
package com.briravik.android.doctor.fragments.patient.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PatientFollowUpSignFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private PatientFollowUpSignFragment target;

    @UiThread
    public PatientFollowUpSignFragment_ViewBinding(PatientFollowUpSignFragment target, View source) {
        this.target = target;
        // The description string names the field in the exception thrown when the view is absent.
        target.tvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_patient_follow_up_sign_visit_name, "field 'tvVisitName'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_patient_follow_up_sign_pwd, "field 'etPwd'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_patient_follow_up_sign, "field 'btnSubmit'", Button.class);
        target.tbShowPwd = Utils.findRequiredViewAsType(source, R.id.tb_patient_follow_up_sign_show_pwd, "field 'tbShowPwd'", ToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientFollowUpSignFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvVisitName = null;
        target.etPwd = null;
        target.btnSubmit = null;
        target.tbShowPwd = null;
    }
}
