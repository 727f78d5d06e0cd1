/*
 * Binds the follow-up notes fragment's SuccessViews holder: the list and the swipe layout are
 * found by id in the source view and assigned, and unbind() nulls them. The holder reference is
 * cleared first, so a second unbind() throws.
 */
package com.briravik.android.doctor.fragments.home.notes;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.briravik.android.doctor.R;

public class FollowUpNotesListWithRequestFragment$SuccessViews_ViewBinding implements Unbinder {
    private FollowUpNotesListWithRequestFragment.SuccessViews views;

    @UiThread
    public FollowUpNotesListWithRequestFragment$SuccessViews_ViewBinding(FollowUpNotesListWithRequestFragment.SuccessViews views, View source) {
        this.views = views;
        // Fails with a message naming field 'rv' if the id is missing or the view is not a
        // RecyclerView.
        views.rv = Utils.findRequiredViewAsType(source, R.id.rv_follow_up_notes, "field 'rv'", RecyclerView.class);
        views.ssrl = Utils.findRequiredViewAsType(source, R.id.ssrl_follow_up_note_list, "field 'ssrl'", SuperSwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowUpNotesListWithRequestFragment.SuccessViews target = this.views;
        if (target == null) {
            // Thrown on a repeat call, since the first call left the holder reference null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.views = null;

        target.rv = null;
        target.ssrl = null;
    }
}
