/*
 * Holds one notification row for a RecyclerView, binding its NotificationItem view from the
 * notification_item id through ButterKnife when constructed.
 */
package com.briravik.android.doctor.fragments.notify;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.ui.view.NotificationItem;

class HomeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.notification_item)
    NotificationItem mItem;

    public HomeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
