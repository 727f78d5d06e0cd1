/*
 * Holds the single checkbox of a visit item, bound from the item view when the holder is created.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;

class UnfollowVisitViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cb)
    public CheckBox mCb;

    public UnfollowVisitViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
