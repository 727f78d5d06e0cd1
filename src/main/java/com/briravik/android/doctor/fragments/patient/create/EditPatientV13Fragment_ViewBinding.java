/*
 * Wires the views of an EditPatientV13Fragment layout into that fragment's fields and later clears
 * them. The constructor looks up each view by id in the inflated source view and stores it in the
 * matching fragment field. Butter Knife's Utils fails the lookup when a view is missing, and the
 * typed lookups also fail when the view has the wrong class. unbind() nulls every field again so
 * the fragment stops holding views after its view is destroyed. A binding can be cleared only
 * once; a second unbind() throws.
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

public class EditPatientV13Fragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills; unbind() sets it to null, which is how a cleared
     * binding is recognised.
     */
    private EditPatientV13Fragment target;

    /**
     * Runs on the UI thread after the layout is inflated. The quoted text passed with each id
     * names the field, so a failing lookup reports which field had no view.
     */
    @UiThread
    public EditPatientV13Fragment_ViewBinding(EditPatientV13Fragment target, View source) {
        this.target = target;

        // The rl* fields are plain View, so only their presence is checked; the TextView and
        // Button fields are checked for presence and type.
        target.rlNumber = Utils.findRequiredView(source, R.id.rl_add_patient_add_number, "field 'rlNumber'");
        target.rlCheckCode = Utils.findRequiredView(source, R.id.rl_add_patient_add_check_code, "field 'rlCheckCode'");
        target.rlAge = Utils.findRequiredView(source, R.id.rl_add_patient_add_age, "field 'rlAge'");
        target.rlPhone = Utils.findRequiredView(source, R.id.rl_add_patient_add_phone, "field 'rlPhone'");
        target.tvPatientNumberTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_number_tips, "field 'tvPatientNumberTips'", TextView.class);
        target.tvCheckCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_check_code_tips, "field 'tvCheckCodeTips'", TextView.class);
        target.tvAgeTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_age_tips, "field 'tvAgeTips'", TextView.class);
        target.tvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_phone_tips, "field 'tvPhoneTips'", TextView.class);
        target.rlName = Utils.findRequiredView(source, R.id.rl_add_patient_add_name, "field 'rlName'");
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_add_patient_submit, "field 'btnSubmit'", Button.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_number, "field 'tvNumber'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_gender, "field 'tvGender'", TextView.class);
        target.tvCheckCode = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_check_code, "field 'tvCheckCode'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_age, "field 'tvAge'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_phone, "field 'tvPhone'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_name, "field 'tvName'", TextView.class);
        target.rlManager = Utils.findRequiredView(source, R.id.rl_add_patient_manager, "field 'rlManager'");
        target.rlGender = Utils.findRequiredView(source, R.id.rl_add_patient_add_gender, "field 'rlGender'");
        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_manager, "field 'tvManager'", TextView.class);
        target.tvManagerTips = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_manager_tips, "field 'tvManagerTips'", TextView.class);
        target.tvManagerMust = Utils.findRequiredViewAsType(source, R.id.tv_add_patient_manager_must, "field 'tvManagerMust'", TextView.class);
    }

    /**
     * Reads the target into a local before nulling the field, so the fragment's fields can still
     * be cleared after the binding has marked itself done.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditPatientV13Fragment target = this.target;
        // Calling unbind() a second time finds the target already null and throws, so the owner
        // must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must match the fields set in the constructor; a field assigned there but
        // missing here keeps a reference to a detached view.
        target.rlNumber = null;
        target.rlCheckCode = null;
        target.rlAge = null;
        target.rlPhone = null;
        target.tvPatientNumberTips = null;
        target.tvCheckCodeTips = null;
        target.tvAgeTips = null;
        target.tvPhoneTips = null;
        target.rlName = null;
        target.btnSubmit = null;
        target.tvNumber = null;
        target.tvGender = null;
        target.tvCheckCode = null;
        target.tvAge = null;
        target.tvPhone = null;
        target.tvName = null;
        target.rlManager = null;
        target.rlGender = null;
        target.tvManager = null;
        target.tvManagerTips = null;
        target.tvManagerMust = null;
    }
}
