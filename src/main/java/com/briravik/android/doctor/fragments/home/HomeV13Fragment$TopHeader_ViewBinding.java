/*
 * Looks up the five header views of a HomeV13Fragment.TopHeader inside a given root view and
 * stores them in that holder's public fields. unbind later nulls the same fields. The constructor
 * does all the binding at once, and unbind is the only other operation, succeeding once per
 * instance.
 */
package com.briravik.android.doctor.fragments.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briravik.android.doctor.R;

public class HomeV13Fragment$TopHeader_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as released.
     */
    private HomeV13Fragment.TopHeader target;

    @UiThread
    public HomeV13Fragment$TopHeader_ViewBinding(HomeV13Fragment.TopHeader target, View source)
    {
        this.target = target;
        // Each lookup fails at once if the id is absent or the view has another type, and the
        // quoted field name goes into that failure message.
        target.mVgHideAtScrollUpContainer = Utils.findRequiredViewAsType(source, R.id.rl_hide_at_scroll_up_container, "field 'mVgHideAtScrollUpContainer'", ViewGroup.class);
        target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
        target.mIbChangeItemAndMasterCenter = Utils.findRequiredViewAsType(source, R.id.ib_change_item_and_master_center, "field 'mIbChangeItemAndMasterCenter'", ImageButton.class);
        target.mTvMasterCenterName = Utils.findRequiredViewAsType(source, R.id.tv_master_center_name, "field 'mTvMasterCenterName'", TextView.class);
        target.mFlChildTbContainer = Utils.findRequiredViewAsType(source, R.id.fl_child_toolbar_container, "field 'mFlChildTbContainer'", ViewGroup.class);
    }


    @Override
    @CallSuper
    public void unbind()
    {
        HomeV13Fragment.TopHeader temp = target;
        if (temp == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a second unbind reaches the exception above
        // instead of running again.
        target = null;

        temp.mVgHideAtScrollUpContainer = null;
        temp.mTvItemName = null;
        temp.mIbChangeItemAndMasterCenter = null;
        temp.mTvMasterCenterName = null;
        temp.mFlChildTbContainer =null;
    }
}
