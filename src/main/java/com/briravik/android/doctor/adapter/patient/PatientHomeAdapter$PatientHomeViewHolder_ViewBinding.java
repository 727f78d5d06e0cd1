/*
 * Connects the views of one patient list row to the public fields of a PatientHomeViewHolder and
 * releases them again. The constructor looks up ten views inside the row's root view and stores
 * them on the holder. unbind nulls the same ten fields and drops the holder reference, so each
 * instance can be unbound only once. The control area is fetched as a ViewGroup because the
 * adapter adds an inflated layout into it.
 */
package com.briravik.android.doctor.adapter.patient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.DraweeView;
import com.briravik.android.doctor.R;

public class PatientHomeAdapter$PatientHomeViewHolder_ViewBinding implements Unbinder {
    private PatientHomeAdapter.PatientHomeViewHolder target;

    @UiThread
    public PatientHomeAdapter$PatientHomeViewHolder_ViewBinding(PatientHomeAdapter.PatientHomeViewHolder target, View source) {
        this.target = target;

        // Untyped findRequiredView is used for fields declared as plain View, which serve as click
        // targets and containers. The typed lookups also check the view's class.
        target.rlContainer = Utils.findRequiredView(source, R.id.rl_patient_home_item_container, "field 'rlContainer'");
        target.sdvFace = Utils.findRequiredViewAsType(source, R.id.sdv_patient_home_item_face, "field 'sdvFace'", DraweeView.class);
        target.tbControl = Utils.findRequiredViewAsType(source, R.id.tb_patient_home_item, "field 'tbControl'", ToggleButton.class);
        target.rlItem = Utils.findRequiredView(source, R.id.rl_patient_data, "field 'rlItem'");
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_patient_home_item_number, "field 'tvNumber'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_patient_home_item_name, "field 'tvName'", TextView.class);
        target.phoneContainer = Utils.findRequiredView(source, R.id.ml_item_patient_home_phone, "field 'phoneContainer'");
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_home_item_phone, "field 'tvPhone'", TextView.class);
        target.controlContainer = Utils.findRequiredViewAsType(source, R.id.fl_patient_home_lv_item_control_container, "field 'controlContainer'", ViewGroup.class);
        target.flClickMask = Utils.findRequiredView(source, R.id.fl_patient_home_lv_control_click_mask, "field 'flClickMask'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientHomeAdapter.PatientHomeViewHolder target = this.target;
        // Reading and clearing target before the fields are touched makes a second unbind fail
        // with this message instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContainer = null;
        target.sdvFace = null;
        target.tbControl = null;
        target.rlItem = null;
        target.tvNumber = null;
        target.tvName = null;
        target.phoneContainer = null;
        target.tvPhone = null;
        target.controlContainer = null;
        target.flClickMask = null;
    }
}
