/*
 * Copies the activity's five views into its fields when created and sets them back to null in
 * unbind. The activity must not use those fields after unbind.
 */
package com.briravik.android.doctor.activity.item;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.android.doctor.R;

/**
 * Fills HistoryInfoActivity's bound fields from its window; each lookup must find a view of the
 * given type.
 */
public class HistoryInfoActivity_ViewBinding implements Unbinder {
    private HistoryInfoActivity target;

    @UiThread
    public HistoryInfoActivity_ViewBinding(HistoryInfoActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the window or the view is not of the stated
        // type. The quoted name only labels that error.
        target.sdvBg = Utils.findRequiredViewAsType(source, R.id.sdv_bg, "field 'sdvBg'", SimpleDraweeView.class);
        target.sdvIcon = Utils.findRequiredViewAsType(source, R.id.sdv_icon, "field 'sdvIcon'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_history_title, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_item_history_tips, "field 'tvTips'", TextView.class);
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'btn'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HistoryInfoActivity target = this.target;
        // The target is cleared before the fields, so a second unbind finds null here and throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.sdvBg = null;
        target.sdvIcon = null;
        target.tvTitle = null;
        target.tvTips = null;
        target.btn = null;
    }
}
