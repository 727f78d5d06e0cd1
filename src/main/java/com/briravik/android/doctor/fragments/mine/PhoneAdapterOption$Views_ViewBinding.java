/*
 * Fills the four row-view fields of PhoneAdapterOption.Views from one row's item view and nulls
 * them on unbind, with the same one-time unbind rule as the fragment binder.
 */
package com.briravik.android.doctor.fragments.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class PhoneAdapterOption$Views_ViewBinding implements Unbinder {
    private PhoneAdapterOption.Views target;

    @UiThread
    public PhoneAdapterOption$Views_ViewBinding(PhoneAdapterOption.Views target, View source) {
        this.target = target;

        // Each id must exist in the row layout, and tv, mIbDel and mIvIsChecked are cast to the
        // widget type given.
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv_choose_item, "field 'tv'", TextView.class);
        target.mIbDel = Utils.findRequiredViewAsType(source, R.id.ib_del, "field 'mIbDel'", ImageButton.class);
        target.mViewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'mViewLeft'");
        target.mIvIsChecked = Utils.findRequiredViewAsType(source, R.id.iv_is_checked, "field 'mIvIsChecked'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PhoneAdapterOption.Views target = this.target;
        // Unbinding the same holder twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
        target.mIbDel = null;
        target.mViewLeft = null;
        target.mIvIsChecked = null;
    }
}
