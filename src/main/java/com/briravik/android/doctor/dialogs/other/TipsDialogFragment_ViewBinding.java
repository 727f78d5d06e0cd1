/*
 * Looks up the tips dialog's text, picture and OK button views by resource ID in the inflated
 * layout and assigns them to the fragment's fields, then sets them to null on unbind. A missing or
 * wrongly typed view causes an exception naming the field.
 */
package com.briravik.android.doctor.dialogs.other;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.ellipsize.EllipsizeTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class TipsDialogFragment_ViewBinding implements Unbinder {
    private TipsDialogFragment target;

    @UiThread
    public TipsDialogFragment_ViewBinding(TipsDialogFragment target, View source) {
        this.target = target;

        target.mEtv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'mEtv'", EllipsizeTextView.class);
        target.mSdvPic = Utils.findRequiredViewAsType(source, R.id.sdv_pic, "field 'mSdvPic'", SimpleDraweeView.class);
        target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TipsDialogFragment target = this.target;
        // Unbinding twice throws because the first call already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtv = null;
        target.mSdvPic = null;
        target.mBtnOk = null;
    }
}
