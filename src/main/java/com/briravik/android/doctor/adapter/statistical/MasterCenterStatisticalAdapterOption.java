/*
 * Shows one visit entry per row in the statistical details layout: its name and its to-be-visited,
 * ongoing, out-of-window and completed values. No click handling is attached to these rows.
 */
package com.briravik.android.doctor.adapter.statistical;

import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.statistical.response.MasterCenterStatisticalResponse;

public class MasterCenterStatisticalAdapterOption extends SimpleRecycleAdapter.SimpleAdapterOption<MasterCenterStatisticalResponse.McsItem>
{
	/**
	 * Shared by all rows and rebound on each bindView, so its fields refer only to the row
	 * currently being bound.
	 */
	private Views views = new Views();

	@Override
	public void bindView(MasterCenterStatisticalResponse.McsItem data, int position, @NonNull HeaderRecycleViewHolder baseViewHolder)
	{
		// Must come first, so that the setText calls below write into this row's views rather than
		// an earlier row's.
		ButterKnife.bind(views , baseViewHolder.itemView);

		views.mTvVisitName.setText(data.name);
		// Each value is shown exactly as delivered on the item, with no default substituted for a
		// missing one.
		views.mTvNeedVisits.setText(data.toBeVisit);
		views.mTvOnGoingVisits.setText(data.ongoingVisit);
		views.mTvOOWVisits.setText(data.outOfWindowVisit);
		views.mTvFinishVisit.setText(data.completedVisit);
	}

	@Override
	public int getLayoutId(int position)
	{
		return R.layout.layout_item_statistical_details;
	}

	@Override
	public int getItemViewType(int position)
	{
		// A single view type, matching the single layout returned by getLayoutId.
		return 0;
	}

	public static class Views
	{
		@BindView(R.id.tv_visit_name)
		public TextView mTvVisitName;
		@BindView(R.id.tv_need_visits)
		public TextView mTvNeedVisits;
		@BindView(R.id.tv_oow_visits)
		public TextView mTvOOWVisits;
		@BindView(R.id.tv_on_going_visits)
		public TextView mTvOnGoingVisits;
		@BindView(R.id.tv_finish_visits)
		public TextView mTvFinishVisit;
	}
}
