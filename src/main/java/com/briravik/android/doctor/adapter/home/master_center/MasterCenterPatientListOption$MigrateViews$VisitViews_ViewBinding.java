/*
 * Binds the three visit TextViews of a row (visit name, form and status ids) into a
 * MigrateViews.VisitViews object and later clears them. The constructor must run first. unbind
 * drops the stored target before nulling the fields, so a second unbind throws
 * IllegalStateException instead of touching the object again.
 */
package com.briravik.android.doctor.adapter.home.master_center;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class MasterCenterPatientListOption$MigrateViews$VisitViews_ViewBinding implements Unbinder {
    private MasterCenterPatientListOption.MigrateViews.VisitViews target;

    @UiThread
    public MasterCenterPatientListOption$MigrateViews$VisitViews_ViewBinding(MasterCenterPatientListOption.MigrateViews.VisitViews target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field when the id is missing under source
        // or the view is not a TextView.
        target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
        target.mTvForm = Utils.findRequiredViewAsType(source, R.id.tv_visit_form, "field 'mTvForm'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_visit_status, "field 'mTvStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterCenterPatientListOption.MigrateViews.VisitViews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVisitName = null;
        target.mTvForm = null;
        target.mTvStatus = null;
    }
}
