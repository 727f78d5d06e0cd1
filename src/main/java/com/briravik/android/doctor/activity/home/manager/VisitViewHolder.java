/*
 * Holds the checkbox of one visit row. ButterKnife fills mCb during construction, so it is set
 * before the adapter binds the row.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;

class VisitViewHolder extends RecyclerView.ViewHolder
{
	@BindView(R.id.cb)
	public CheckBox mCb;
	
	public VisitViewHolder(View itemView)
	{
		super(itemView);
		ButterKnife.bind(this, itemView);
	}
}
