/*
 * Fills the ten view fields of a PatientsFragment.FilterBarViews from an inflated layout, then
 * clears them again. The constructor looks up each id under source and assigns it to the target.
 * unbind drops the target reference and nulls every field. ButterKnife.bind(filterBarViews, root)
 * in PatientsFragment finds this class by its name and calls the constructor, so one binding
 * serves one bind and one unbind.
 */
package com.briravik.android.doctor.fragments.home.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.briravik.android.doctor.R;

/**
 * @see PatientsFragment.FilterBarViews
 */

public class PatientsFragment$FilterBarViews_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null afterwards marks the binding as released.
     */
    private PatientsFragment.FilterBarViews target;

    @UiThread
    public PatientsFragment$FilterBarViews_ViewBinding(PatientsFragment.FilterBarViews target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException naming the quoted field when the id is
        // absent under source, so a layout missing any of these views fails at bind time.
        target.rlStatus = butterknife.internal.Utils.findRequiredView(source, R.id.rl_home_filter_status, "field 'rlStatus'");
        target.rlTime = butterknife.internal.Utils.findRequiredView(source, R.id.rl_home_filter_time, "field 'rlTime'");
        target.rlVisit = butterknife.internal.Utils.findRequiredView(source, R.id.rl_home_filter_visit, "field 'rlVisit'");
        target.rlCrc = butterknife.internal.Utils.findRequiredView(source, R.id.rl_home_filter_crc, "field 'rlCrc'");
        // findRequiredViewAsType also casts the found view to the given class, and fails the same
        // way if the view has another type.
        target.tvStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_home_filter_status, "field 'tvStatus'", TextView.class);
        target.tvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_home_filter_time, "field 'tvTime'", TextView.class);
        target.tvVisit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_home_filter_visit, "field 'tvVisit'", TextView.class);
        target.tvCrc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_home_filter_crc, "field 'tvCrc'", TextView.class);
        target.llHomeFilterBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_home_filter_bar, "field 'llHomeFilterBar'", ViewGroup.class);
        target.mBtnFilter = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'mBtnFilter'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientsFragment.FilterBarViews target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlStatus = null;
        target.rlTime = null;
        target.rlVisit = null;
        target.rlCrc = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.tvVisit = null;
        target.tvCrc = null;
        target.llHomeFilterBar = null;
        target.mBtnFilter = null;
    }
}
