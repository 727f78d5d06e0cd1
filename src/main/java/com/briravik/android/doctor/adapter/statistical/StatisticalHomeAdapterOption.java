/*
 * Binds one statistics site per row, showing its rank, name, patient, out-of-window, ongoing and
 * visit counts. Tapping a row opens the per-site statistical screen for that row. The rank column
 * can be hidden through hideNumber, which is read on every bind. The owning fragment is held
 * weakly and used at click time both as the Intent's source and as the launcher. One Views holder
 * is rebound for each row, so its fields only reflect the last bound row.
 */
package com.briravik.android.doctor.adapter.statistical;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.statistical.MasterCenterStatisticalActivity;
import com.briravik.android.doctor.domain.statistical.response.StatisticalHomeResponse;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.lang.ref.WeakReference;

public class StatisticalHomeAdapterOption extends SimpleRecycleAdapter.SimpleAdapterOption<StatisticalHomeResponse.StatisticalData.StatisticalItem>
{
	/**
	 * Read on every bindView, so rows already on screen keep their old visibility until they are
	 * bound again.
	 */
	public boolean hideNumber;
	private Views views = new Views();
	private WeakReference<Fragment> fragmentRef;

	public StatisticalHomeAdapterOption(Fragment fragment)
	{
		fragmentRef = new WeakReference<>(fragment);
	}

	public void setHideNumber(boolean hideNumber)
	{
		this.hideNumber = hideNumber;
	}

	@Override
	public void bindView(StatisticalHomeResponse.StatisticalData.StatisticalItem data, int position, @NonNull HeaderRecycleViewHolder baseViewHolder)
	{
		ButterKnife.bind(views , baseViewHolder.itemView);

		// Position 0 sets both flags, 1 only activated, 2 neither, and 3 onward only enabled.
		// Every branch sets both flags because recycled rows keep their earlier states.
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
		// The rank text is set even when it is about to be hidden. Turning hideNumber off later
		// therefore only needs a rebind.
		views.mTvNumber.setText(String.valueOf(position + 1));
		// Both branches set visibility explicitly, since a reused row may still be GONE from an
		// earlier bind.
		if (hideNumber)
		{
			views.mTvNumber.setVisibility(View.GONE);
		}
		else
		{
			views.mTvNumber.setVisibility(View.VISIBLE);
		}
		views.mTvMasterCenterName.setText(data.name);
		views.mTvPatientCount.setText(data.subjects);
		views.mTvOOW_Patients.setText(data.subjectsOow);
		views.mTvOnGoingPatients.setText(data.subjectsOngoing);
		views.mTvVisits.setText(data.visits);

		//处理点击事件
		baseViewHolder.setOnRootItemClickListener((groupId , childId , itemPosition , viewType , isHeader , rootView , holder) ->
						openStatisticalDetail(groupId , childId , itemPosition , viewType , isHeader , rootView , holder));

	}

	/**
	 * Resolves the tapped item through the holder's adapter by groupId and childId, then starts
	 * the site statistics screen. The item's uid is passed as siteId and the visit-menu flag is
	 * set to true.
	 */
	private void openStatisticalDetail(int groupId , int childId , int itemPosition , int viewType , boolean isHeader ,
	                                   View rootView , HeaderRecycleViewHolder holder)
	{
		Fragment fragment = fragmentRef.get();
		StatisticalHomeResponse.StatisticalData.StatisticalItem itemData =
				(StatisticalHomeResponse.StatisticalData.StatisticalItem) holder.getHeaderAdapter().getItem(groupId , childId);

		// The fragment's activity, rather than its context, serves as the Intent source here.
		Intent dataIntent = new Intent(fragment.getActivity() , MasterCenterStatisticalActivity.class);
		dataIntent.putExtra("siteId" , itemData.uid);
		dataIntent.putExtra("isNeedShowMasterCenterVisitMenu" , true);

		ActivityAnimUtils.startActivity(fragment , dataIntent);
	}

	@Override
	public int getLayoutId(int position)
	{
		return R.layout.layout_item_statistical_home;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Always 0, since every row uses the one statistics home layout.
		return 0;
	}

	public static class Views
	{
		@BindView(R.id.tv_number)
		public TextView mTvNumber;
		@BindView(R.id.tv_master_center_name)
		public TextView mTvMasterCenterName;
		@BindView(R.id.tv_patient_count)
		public TextView mTvPatientCount;
		@BindView(R.id.tv_oow_patients)
		public TextView mTvOOW_Patients;
		@BindView(R.id.tv_on_going_patients)
		public TextView mTvOnGoingPatients;
		@BindView(R.id.tv_visits)
		public TextView mTvVisits;
	}
}
