/*
 * Binds eight views of EditPatientV4Fragment into its @BindView fields and nulls them on unbind.
 * The constructor looks up each view by id in the inflated source view; Butter Knife's Utils fails
 * when a view is missing or of the wrong type. A second unbind() throws, so the binding is cleared
 * exactly once.
 */
package com.briravik.android.doctor.fragments.patient.create;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class EditPatientV4Fragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which marks the binding as cleared.
     */
    private EditPatientV4Fragment target;

    @UiThread
    public EditPatientV4Fragment_ViewBinding(EditPatientV4Fragment target, View source) {
        this.target = target;

        target.rlNumber = Utils.findRequiredView(source, R.id.rl_add_patient_add_number, "field 'rlNumber'");
        target.rlCheckCode = Utils.findRequiredView(source, R.id.rl_add_patient_add_check_code, "field 'rlCheckCode'");
        target.rlName = Utils.findRequiredView(source, R.id.rl_add_patient_add_name, "field 'rlName'");
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_add_patient_submit, "field 'btnSubmit'", Button.class);
        target.tvCheckCode = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_check_code, "field 'tvCheckCode'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_name, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_number, "field 'tvNumber'", TextView.class);
        target.tvCheckCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_check_code_tips, "field 'tvCheckCodeTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPatientV4Fragment target = this.target;
        // A repeated call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Must list the same fields as the constructor, or the fragment keeps references to
        // detached views.
        target.rlNumber = null;
        target.rlCheckCode = null;
        target.rlName = null;
        target.btnSubmit = null;
        target.tvCheckCode = null;
        target.tvName = null;
        target.tvNumber = null;
        target.tvCheckCodeTips = null;
    }
}
