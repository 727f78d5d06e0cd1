/*
 * Finds the item's required checkbox by id and stores it in the holder, failing during
 * construction if it is missing or is not a CheckBox. unbind clears the field, and a second call
 * throws IllegalStateException because the target reference is already null.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class UnfollowVisitViewHolder_ViewBinding implements Unbinder {
    private UnfollowVisitViewHolder target;

    @UiThread
    public UnfollowVisitViewHolder_ViewBinding(UnfollowVisitViewHolder target, View source) {
        this.target = target;

        target.mCb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCb'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnfollowVisitViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCb = null;
    }
}
