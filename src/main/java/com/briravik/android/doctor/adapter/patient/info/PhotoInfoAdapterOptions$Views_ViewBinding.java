/*
 * Connects the single image field of PhotoInfoAdapterOptions.Views to the view with id sdv in a
 * row. unbind clears that field and forgets the holder, so a second unbind throws
 * IllegalStateException.
 */
package com.briravik.android.doctor.adapter.patient.info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

public class PhotoInfoAdapterOptions$Views_ViewBinding implements Unbinder {
    private PhotoInfoAdapterOptions.Views target;

    @UiThread
    public PhotoInfoAdapterOptions$Views_ViewBinding(PhotoInfoAdapterOptions.Views target, View source) {
        this.target = target;

        // Fails with an exception naming mSDV if the id is missing or the view is not a
        // SimpleDraweeView.
        target.mSDV = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'mSDV'", SimpleDraweeView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PhotoInfoAdapterOptions.Views target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSDV = null;
    }
}
