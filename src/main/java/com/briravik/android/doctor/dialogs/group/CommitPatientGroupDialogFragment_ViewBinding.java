/*
 * Connects the three view fields of CommitPatientGroupDialogFragment to views in the inflated
 * layout, and clears them again when unbind is called.
 */
package com.briravik.android.doctor.dialogs.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class CommitPatientGroupDialogFragment_ViewBinding implements Unbinder {
    private CommitPatientGroupDialogFragment target;

    @UiThread
    public CommitPatientGroupDialogFragment_ViewBinding(CommitPatientGroupDialogFragment target,
                                                        View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type; the
        // quoted field name only appears in that error.
        target.et = Utils.findRequiredViewAsType(source, R.id.met_patient_group_dialog_create, "field 'et'", EditText.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_create_patient_group_cancel, "field 'btnCancel'", Button.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_create_patient_group_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommitPatientGroupDialogFragment target = this.target;
        // A second unbind throws, because the first one nulls target; the views are then released
        // so the fragment keeps no references to them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et = null;
        target.btnCancel = null;
        target.btnSubmit = null;
    }
}
