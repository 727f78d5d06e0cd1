/*
 * Connects the fragment's recyclerView field to the inflated layout when ButterKnife.bind runs,
 * and fails if that view is missing. unbind clears the field again; a second unbind throws,
 * because the first one sets the fragment reference to null.
 */
package com.briravik.android.doctor.fragments.notify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class NotifyWithRequestFragment_ViewBinding implements Unbinder {
    private NotifyWithRequestFragment fragment;

    @UiThread
    public NotifyWithRequestFragment_ViewBinding(NotifyWithRequestFragment fragment, View source) {
        this.fragment = fragment;
        // Required view
        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifyWithRequestFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.fragment = null;
        fragment.mRecyclerView = null;
    }
}
