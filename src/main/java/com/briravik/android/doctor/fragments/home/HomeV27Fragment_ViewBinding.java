/*
 * Binds the app bar layout and toolbar of a HomeV27Fragment from its root view and releases them
 * again in unbind, which can succeed once per binding.
 */
package com.briravik.android.doctor.fragments.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.briravik.android.doctor.R;

public class HomeV27Fragment_ViewBinding implements Unbinder
{
    private HomeV27Fragment target;

    @UiThread
    public HomeV27Fragment_ViewBinding(HomeV27Fragment target, View source)
    {
        this.target = target;
        // Both views are required; a missing id or a wrong view type fails during construction.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }


    @Override
    @CallSuper
    public void unbind()
    {
        HomeV27Fragment temp = target;
        if (temp == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first turns a repeated unbind into the exception above.
        target = null;

        temp.mAppBarLayout = null;
        temp.mToolbar =null;
    }
}
