/*
 * Wires the dialog's view fields to the views in its layout and clears them again on unbind. The
 * constructor finds each id in source and casts it, and throws if a view is missing or of the
 * wrong type. unbind may be called only once; after it, the five fields are null.
 */
package com.briravik.android.doctor.dialogs.patient;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

/**
 * Binds the five required views of ChoosePhoneListDialogFragment (fragment_dialog_call_phone).
 */
public class ChoosePhoneListDialogFragment_ViewBinding implements Unbinder {
    private ChoosePhoneListDialogFragment target;

    @UiThread
    public ChoosePhoneListDialogFragment_ViewBinding(ChoosePhoneListDialogFragment target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent or the view is not of the given
        // class, and the quoted text names the field in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_dialog_call_phone, "field 'rv'", RecyclerView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_call_phone_cancel, "field 'btnCancel'", Button.class);
        target.mTvCallPhonePlanTips = Utils.findRequiredViewAsType(source, R.id.tv_call_phone_plan_tips, "field 'mTvCallPhonePlanTips'", TextView.class);
        target.mTvCallPhoneBindTips = Utils.findRequiredViewAsType(source, R.id.tv_call_phone_bind_tips, "field 'mTvCallPhoneBindTips'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePhoneListDialogFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are nulled, so later calls see the
        // bindings as cleared.
        this.target = null;

        target.rv = null;
        target.btnCancel = null;
        target.mTvCallPhonePlanTips = null;
        target.mTvCallPhoneBindTips = null;
        target.mTvTips = null;
    }
}
