/*
 * Binds the confirm dialog's view fields to the views in its inflated layout by resource ID, and
 * clears them again on unbind. It is created by ButterKnife.bind in
 * SendMessageConfirmDialogFragment.onCreateView. Each required lookup throws an exception naming
 * the field if the view is missing or has the wrong type.
 */
package com.briravik.android.doctor.dialogs.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.ellipsize.EllipsizeTextView;
import com.briravik.android.doctor.R;

public class SendMessageConfirmDialogFragment_ViewBinding implements Unbinder {
    private SendMessageConfirmDialogFragment target;

    @UiThread
    public SendMessageConfirmDialogFragment_ViewBinding(SendMessageConfirmDialogFragment target, View source) {
        this.target = target;

        target.mEtv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'mEtv'", EllipsizeTextView.class);
        target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
        target.mChangePhone = Utils.findRequiredView(source, R.id.tv_change_phone, "field 'mChangePhone'");
        target.mTvTheOtherPhone = Utils.findRequiredViewAsType(source, R.id.tv_the_other_phone, "field 'mTvTheOtherPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendMessageConfirmDialogFragment target = this.target;
        // A second unbind throws, because the first call already cleared target. After unbinding,
        // the fragment's view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtv = null;
        target.mBtnOk = null;
        target.mBtnClose = null;
        target.mChangePhone = null;
        target.mTvTheOtherPhone = null;
    }
}
