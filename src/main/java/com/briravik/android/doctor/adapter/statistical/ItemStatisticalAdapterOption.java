/*
 * Binds one ranked statistics entry per row, showing its rank, name and visit completion rate.
 * Tapping a row opens the patient list screen for that entry's uid. The owning fragment is held
 * weakly and read only at click time, to build and launch the Intent. A single Views holder is
 * rebound on every bindView, so its fields only describe the row being bound.
 */
package com.briravik.android.doctor.adapter.statistical;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.master_center.MasterCenterPatientListActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.statistical.response.ItemStatisticalResponse;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.lang.ref.WeakReference;

public class ItemStatisticalAdapterOption extends SimpleRecycleAdapter.SimpleAdapterOption<ItemStatisticalResponse.StatisticalData.StatisticalItem>
{
	private Views views = new Views();
	/**
	 * Held weakly so this option does not keep the fragment reachable. The click path reads it
	 * back with get().
	 */
	private WeakReference<Fragment> fragmentRef;

	public ItemStatisticalAdapterOption(Fragment fragment)
	{
		fragmentRef = new WeakReference<>(fragment);
	}

	@Override
	public void bindView(ItemStatisticalResponse.StatisticalData.StatisticalItem data, int position, @NonNull HeaderRecycleViewHolder baseViewHolder)
	{
		ButterKnife.bind(views , baseViewHolder.itemView);

		// Every branch sets both flags because row views are reused: a row first bound at position
		// 0 and later at position 7 must drop its activated state. Positions 0, 1 and 2 each get
		// their own enabled/activated pair, and all later positions share the fourth pair.
		switch (position)
		{
			case 0:
				views.mTvNumber.setEnabled(true);
				views.mTvNumber.setActivated(true);
				break;
			case 1:
				views.mTvNumber.setEnabled(false);
				views.mTvNumber.setActivated(true);
				break;
			case 2:
				views.mTvNumber.setEnabled(false);
				views.mTvNumber.setActivated(false);
				break;
			default:
				views.mTvNumber.setEnabled(true);
				views.mTvNumber.setActivated(false);
				break;
		}

		// The shown rank is one-based, so position 0 shows 1 and position 9 shows 10.
		views.mTvNumber.setText(String.valueOf(position + 1));
		views.mTvName.setText(data.name);
		// TextUtils.isEmpty treats null and empty alike, so a missing rate is replaced by 0 before
		// the percent pattern is applied.
		String mVisitCompRate = CommonUtils.format2("%s%%" , new Object[]{TextUtils.isEmpty(data.visitCompRate) ?
				"0" : data.visitCompRate});
		views.mTvRate.setText(mVisitCompRate);

		// The listener is replaced on every bind. It forwards the group and child ids that the
		// holder reports at click time.
		baseViewHolder.setOnRootItemClickListener((groupId , childId , itemPosition , viewType , isHeader , rootView ,
		                  holder) -> openPatientList(baseViewHolder , groupId , childId , itemPosition ,
				viewType , isHeader , rootView , holder));
	}

	private void openPatientList(HeaderRecycleViewHolder baseViewHolder , int groupId , int childId , int itemPosition ,
	                             int viewType , boolean isHeader , View rootView , HeaderRecycleViewHolder holder)
	{
		// The entry is fetched again from the adapter by groupId and childId rather than taken
		// from the bind-time data. The tap therefore uses whatever item the adapter holds at that
		// moment.
		ItemStatisticalResponse.StatisticalData.StatisticalItem curData =
				(ItemStatisticalResponse.StatisticalData.StatisticalItem) baseViewHolder.getHeaderAdapter().getItem(groupId , childId);

		// The fragment's context is the Intent source, and the entry's uid travels under the
		// siteId extra.
		Intent dataIntent = new Intent(fragmentRef.get().getContext() , MasterCenterPatientListActivity.class);
		dataIntent.putExtra("siteId" , curData.uid);
		ActivityAnimUtils.startActivity(fragmentRef.get() , dataIntent);
	}

	@Override
	public int getLayoutId(int position)
	{
		return R.layout.layout_item_item_info_statistical;
	}

	@Override
	public int getItemViewType(int position)
	{
		return 0;
	}

	public static class Views
	{
		@BindView(R.id.tv_number)
		public TextView mTvNumber;
		@BindView(R.id.tv_master_center_name)
		public TextView mTvName;
		@BindView(R.id.tv_rate)
		public TextView mTvRate;
	}
}
