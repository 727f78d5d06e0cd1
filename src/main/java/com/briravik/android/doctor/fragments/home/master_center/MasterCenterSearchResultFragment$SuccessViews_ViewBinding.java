/*
 * Binds the search result fragment's SuccessViews holder: the swipe layout and the list are found
 * by id in the source view and stored in the holder, and unbind() nulls them again. A second
 * unbind() throws.
 */
package com.briravik.android.doctor.fragments.home.master_center;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class MasterCenterSearchResultFragment$SuccessViews_ViewBinding implements Unbinder {
    private MasterCenterSearchResultFragment.SuccessViews views;

    @UiThread
    public MasterCenterSearchResultFragment$SuccessViews_ViewBinding(MasterCenterSearchResultFragment.SuccessViews views, View source) {
        this.views = views;
        views.mSSRL = Utils.findRequiredViewAsType(source, R.id.ssrl, "field 'mSSRL'", SuperSwipeRefreshLayout.class);
        views.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MasterCenterSearchResultFragment.SuccessViews target = this.views;
        if (target == null) {
            // Reached when unbind() has already run, because the holder reference is null then.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.views = null;

        target.mSSRL = null;
        target.mRv = null;
    }
}
