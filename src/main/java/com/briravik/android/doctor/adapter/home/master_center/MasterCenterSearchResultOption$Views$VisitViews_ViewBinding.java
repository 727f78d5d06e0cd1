/*
 * Binds the three text views of one visit entry into a Views.VisitViews holder and clears them on
 * unbind. The adapter option calls ButterKnife.bind with this holder against a different visit
 * view each time, so each call replaces the previous three references. All three ids are required
 * in whatever view is passed.
 */
package com.briravik.android.doctor.adapter.home.master_center;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class MasterCenterSearchResultOption$Views$VisitViews_ViewBinding implements Unbinder {
    private MasterCenterSearchResultOption.Views.VisitViews target;

    @UiThread
    public MasterCenterSearchResultOption$Views$VisitViews_ViewBinding(MasterCenterSearchResultOption.Views.VisitViews target, View source) {
        this.target = target;

        target.mTvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'mTvVisitName'", TextView.class);
        target.mTvForm = Utils.findRequiredViewAsType(source, R.id.tv_visit_form, "field 'mTvForm'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_visit_status, "field 'mTvStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterCenterSearchResultOption.Views.VisitViews target = this.target;
        // Each binding object unbinds once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvVisitName = null;
        target.mTvForm = null;
        target.mTvStatus = null;
    }
}
