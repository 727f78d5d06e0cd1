/*
 * Looks up the three text views of one visit row by id, stores them in the fields of a VisitViews
 * holder, and clears those fields again on unbind.
 */
package com.briravik.android.doctor.adapter.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomeMasterCenterPatientListOption$Views$VisitViews_ViewBinding implements Unbinder {
    private HomeMasterCenterPatientListOption.Views.VisitViews target;

    @UiThread
    public HomeMasterCenterPatientListOption$Views$VisitViews_ViewBinding(HomeMasterCenterPatientListOption.Views.VisitViews target, View source) {
        this.target = target;

        // Each lookup is required, so a layout without the id fails here at bind time rather than
        // later as a null field.
        target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
        target.mTvForm = Utils.findRequiredViewAsType(source, R.id.tv_visit_form, "field 'mTvForm'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_visit_status, "field 'mTvStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMasterCenterPatientListOption.Views.VisitViews target = this.target;
        // The target reference also marks whether the binding is live: a second unbind finds it
        // null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVisitName = null;
        target.mTvForm = null;
        target.mTvStatus = null;
    }
}
