/*
 * Connects a PlanChooseDialogFragment to three views of its inflated layout. The constructor looks
 * each view up by id and stores it in the target's fields. unbind nulls those same fields and
 * drops the target.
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

public class PlanChooseDialogFragment_ViewBinding implements Unbinder {
    private PlanChooseDialogFragment target;

    @UiThread
    public PlanChooseDialogFragment_ViewBinding(PlanChooseDialogFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_dialog_call_phone, "field 'rv'", RecyclerView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_call_phone_cancel, "field 'btnCancel'", Button.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlanChooseDialogFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of quietly
        // doing nothing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.btnCancel = null;
        target.mTvTitle = null;
    }
}
