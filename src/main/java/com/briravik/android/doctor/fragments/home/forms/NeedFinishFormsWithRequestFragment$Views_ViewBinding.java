/*
 * Binds the two fields of NeedFinishFormsWithRequestFragment.Views to an inflated layout and
 * releases them again. The constructor finds rv_need_finish_forms as a RecyclerView and ssrl as a
 * SuperSwipeRefreshLayout, both required, and stores them on the target; unbind clears both fields
 * and drops the stored target.
 */
package com.briravik.android.doctor.fragments.home.forms;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class NeedFinishFormsWithRequestFragment$Views_ViewBinding implements Unbinder {
    private NeedFinishFormsWithRequestFragment.Views target;

    @UiThread
    public NeedFinishFormsWithRequestFragment$Views_ViewBinding(NeedFinishFormsWithRequestFragment.Views target, View source) {
        this.target = target;

        target.mRV = Utils.findRequiredViewAsType(source, R.id.rv_need_finish_forms, "field 'mRV'", RecyclerView.class);
        target.mSSRL = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'mSSRL'", SuperSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NeedFinishFormsWithRequestFragment.Views target = this.target;
        // Because target is set to null on the first call, a second unbind throws, so each binding
        // can be released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRV = null;
        target.mSSRL = null;
    }
}
