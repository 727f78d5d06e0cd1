/*
 * Renders one remark into a row inflated from the plan info note layout, filling its title,
 * creation date and content. It acts as a single-type option for the recycler adapter.
 */
package com.briravik.android.doctor.adapter.plan.info;

import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.plan.response.PlanPatientInfoResponse;

public class PlanInfoOptionHelper extends SimpleRecycleAdapter.SimpleAdapterOption<PlanPatientInfoResponse.DataBean.RemarksBean>
{
	/**
	 * One holder is shared by every row. Each bindView rebinds its fields to the current row's
	 * root view, so they only ever point at the last bound row.
	 */
	private Views views = new Views();

	@Override
	public void bindView(PlanPatientInfoResponse.DataBean.RemarksBean data, int position, @NonNull HeaderRecycleViewHolder baseViewHolder)
	{
		// This must run before the setText calls. Otherwise the fields would still reference an
		// earlier row, or be null on the very first bind.
		ButterKnife.bind(views , baseViewHolder.getRootView());
		views.tvTitle.setText(data.getTitle());
		views.tvDate.setText(data.getCreatedAt());
		views.tvContent.setText(data.getContent());
	}

	@Override
	public int getLayoutId(int position)
	{
		return R.layout.layout_item_plan_info_note;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Always 0, since every remark row uses the same layout.
		return 0;
	}

	public static class Views
	{
		@BindView(R.id.tv_item_plan_info_note_title)
		public TextView tvTitle;

		@BindView(R.id.tv_item_plan_info_note_date)
		public TextView tvDate;

		@BindView(R.id.tv_item_plan_info_note_content)
		public TextView tvContent;
	}
}
