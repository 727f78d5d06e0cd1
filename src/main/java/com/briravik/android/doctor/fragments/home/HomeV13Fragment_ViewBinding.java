/*
 * Binds four views that HomeV13Fragment reads through @BindView fields from its inflated layout:
 * the scroll view, app bar, toolbar and header widget. unbind releases them by nulling those
 * fields again.
 */
package com.briravik.android.doctor.fragments.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.widgets.HomeHeaderView;

public class HomeV13Fragment_ViewBinding implements Unbinder
{
    private HomeV13Fragment target;

    @UiThread
    public HomeV13Fragment_ViewBinding(HomeV13Fragment target, View source)
    {
        this.target = target;
        // Every lookup is required, so a layout that lacks any of these ids, or holds a different
        // view type, fails here rather than later.
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mHomeHeaderView = Utils.findRequiredViewAsType(source, R.id.home_header_view, "field 'mHomeHeaderView'", HomeHeaderView.class);
    }


    @Override
    @CallSuper
    public void unbind()
    {
        HomeV13Fragment temp = target;
        if (temp == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes any second unbind throw.
        target = null;

        temp.sv = null;
        temp.mAppBarLayout = null;
        temp.mToolbar =null;
        temp.mHomeHeaderView =null;
    }
}
