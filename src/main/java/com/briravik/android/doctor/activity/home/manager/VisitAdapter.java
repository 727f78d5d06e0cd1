/*
 * Shows a list of visits as checkboxes, one row per entry, and keeps the chosen visit's uid in
 * selectedId. onBindViewHolder derives each row's checked state from a comparison with selectedId.
 * Each row's change listener rewrites selectedId and then rebinds every row, so only rows whose
 * uid equals it stay checked.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;

import java.util.List;

class VisitAdapter extends RecyclerView.Adapter<VisitViewHolder>
{
	private List<VisitListResponse.Visit.VisitData> visits;
	public String selectedId;
	
	public VisitAdapter(List<VisitListResponse.Visit.VisitData> visits)
	{
		this.visits = visits;
	}
	
	@NonNull
	@Override
	public VisitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_visit, parent, false);
		return new VisitViewHolder(v);
	}
	
	@Override
	public void onBindViewHolder(@NonNull VisitViewHolder holder, int position)
	{
		VisitListResponse.Visit.VisitData visit = visits.get(position);
		// Detaching first stops the setChecked calls below from firing a listener from an earlier
		// binding of this recycled holder, which would overwrite selectedId.
		holder.mCb.setOnCheckedChangeListener(null);
		
		// TextUtils.equals treats two nulls as equal, so a null uid matches while selectedId is
		// still null.
		if (TextUtils.equals(visit.uid, selectedId))
		{
			holder.mCb.setChecked(true);
		}
		else
		{
			holder.mCb.setChecked(false);
		}
		
		
		holder.mCb.setText(visit.name);
		// The holder is tagged so the listener reads the row's adapter position at click time, not
		// the position captured at bind time.
		holder.mCb.setTag(holder);
		holder.mCb.setOnCheckedChangeListener((button, isChecked) -> {
			RecyclerView.ViewHolder tag = (RecyclerView.ViewHolder) button.getTag();
			VisitListResponse.Visit.VisitData visitData = visits.get(tag.getAdapterPosition());
			if (isChecked)
			{
				selectedId = visitData.uid;
			}
			else
			{
				selectedId = "";
			}
			// The full rebind is posted to a later message-loop turn instead of running inside the
			// checkbox's own change dispatch. The rebind is what unchecks the row selected before.
			new Handler().post(this::refreshList);
		});
	}
	
	private void refreshList()
	{
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount()
	{
		return visits.size();
	}
}
