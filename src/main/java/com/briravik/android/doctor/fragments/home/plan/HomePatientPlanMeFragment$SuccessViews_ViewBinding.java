/*
 * Binds the two required views of the plan list screen, found by id in a source view, into a
 * HomePatientPlanMeFragment.SuccessViews holder, and unbind clears them again. Each lookup fails
 * at once if its id is missing or the view has another type.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;
import com.briravik.android.doctor.R;

public class HomePatientPlanMeFragment$SuccessViews_ViewBinding implements Unbinder {
    private HomePatientPlanMeFragment.SuccessViews target;

    @UiThread
    public HomePatientPlanMeFragment$SuccessViews_ViewBinding(HomePatientPlanMeFragment.SuccessViews target, View source) {
        this.target = target;

        target.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_home_plan_today, "field 'ssrl'", SuperSwipeRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_home_plan, "field 'rv'", SwipeMenuRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomePatientPlanMeFragment.SuccessViews target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ssrl = null;
        target.rv = null;
    }
}
