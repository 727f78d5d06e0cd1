/*
 * Copies three text views out of a row view into a MigrateViews.VisitViews holder and clears them
 * again later. ButterKnife.bind reaches this binder when it is given such a holder, and the
 * Unbinder it returns is the object that calls unbind. The constructor writes the fields in place,
 * so the holder can be used as soon as the constructor returns.
 */
package com.briravik.android.doctor.adapter.home.master_center;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class MasterCenterSearchResultOption$MigrateViews$VisitViews_ViewBinding implements Unbinder {
    private MasterCenterSearchResultOption.MigrateViews.VisitViews target;

    @UiThread
    public MasterCenterSearchResultOption$MigrateViews$VisitViews_ViewBinding(MasterCenterSearchResultOption.MigrateViews.VisitViews target, View source) {
        this.target = target;

        target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
        target.mTvForm = Utils.findRequiredViewAsType(source, R.id.tv_visit_form, "field 'mTvForm'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_visit_status, "field 'mTvStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterCenterSearchResultOption.MigrateViews.VisitViews target = this.target;
        // A second call finds target already null and throws, so each binding object can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVisitName = null;
        target.mTvForm = null;
        target.mTvStatus = null;
    }
}
