/*
 * Binds the view pager and tab layout of HomePlanContainerFragment by id from a source view into
 * its fields, and unbind sets both back to null. Each lookup fails at once when its id is missing
 * or the view has another type, and a second unbind throws because target is already cleared.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.LockedScrollViewPager;
import com.briravik.android.doctor.ui.widgets.CustomTabLayout;

public class HomePlanContainerFragment_ViewBinding implements Unbinder {
    private HomePlanContainerFragment target;

    @UiThread
    public HomePlanContainerFragment_ViewBinding(HomePlanContainerFragment target, View source) {
        this.target = target;

        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", LockedScrollViewPager.class);
        target.mTb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'mTb'", CustomTabLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomePlanContainerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVp = null;
        target.mTb = null;
    }
}
