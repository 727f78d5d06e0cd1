package com.briravik.android.doctor.dialogs.patient;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PhotoUploadDialogFragment$Views_ViewBinding implements Unbinder
{
    private PhotoUploadDialogFragment.Views target;

    @UiThread
    public PhotoUploadDialogFragment$Views_ViewBinding(final PhotoUploadDialogFragment.Views target,
                                                        final View source) {
        this.target = target;

        target.mTvCurrentSize = Utils.findRequiredViewAsType(source, R.id.tv_current_size, "field 'mTvCurrentSize'", TextView.class);
        target.mIbClose = Utils.findRequiredViewAsType(source, R.id.ib_close, "field 'mIbClose'", ImageButton.class);
        target.mTvHideInfo = Utils.findRequiredViewAsType(source, R.id.tv_hide_info, "field 'mTvHideInfo'", TextView.class);
        target.mTvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'mTvTotalSize'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
        target.mStvProgress = Utils.findRequiredViewAsType(source, R.id.stv_progress, "field 'mStvProgress'", TextView.class);
        target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoUploadDialogFragment.Views target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCurrentSize = null;
        target.mIbClose = null;
        target.mTvHideInfo = null;
        target.mTvTotalSize = null;
        target.mTvStatus = null;
        target.mTvTitle = null;
        target.mPb = null;
        target.mStvProgress = null;
        target.mBtn = null;
    }
}
