/*
 * Binds the two bottom-bar buttons of a NoteEditActivity.BottomViews holder to views found under a
 * source view, and clears them again on unbind.
 */
package com.briravik.android.doctor.activity.patient;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class NoteEditActivity$BottomViews_ViewBinding implements Unbinder {
    private NoteEditActivity.BottomViews target;

    @UiThread
    public NoteEditActivity$BottomViews_ViewBinding(NoteEditActivity.BottomViews target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with this id is under source, and the quoted
        // field name appears in that error.
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_patient_note_create_delete, "field 'btnDelete'", Button.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_patient_note_create_add, "field 'btnAdd'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NoteEditActivity.BottomViews target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDelete = null;
        target.btnAdd = null;
    }
}
