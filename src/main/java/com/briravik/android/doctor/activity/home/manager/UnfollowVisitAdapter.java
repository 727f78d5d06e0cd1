/*
 * Shows visits as a grid of checkboxes in which at most one is selected, tracked by uid in
 * selectedVisitId rather than by position. The visit list is the instance passed in, shared with
 * the activity, which also reads and writes selectedVisitId directly. Checking a box records its
 * uid and then schedules a full rebind, which unchecks whichever box was selected before.
 */
package com.briravik.android.doctor.activity.home.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;

import java.util.List;

class UnfollowVisitAdapter extends RecyclerView.Adapter<UnfollowVisitViewHolder> {

    private List<VisitListResponse.Visit.VisitData> visits;
    public String selectedVisitId;

    public UnfollowVisitAdapter(List<VisitListResponse.Visit.VisitData> visits) {
        this.visits = visits;
    }

    @NonNull
    @Override
    public UnfollowVisitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_visit, parent, false);
        return new UnfollowVisitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnfollowVisitViewHolder holder, int position) {
        VisitListResponse.Visit.VisitData data = visits.get(position);
        // The listener is removed before the checked state is set, so rebinding a recycled holder
        // is not taken as a user change that would alter the selection.
        holder.mCb.setOnCheckedChangeListener(null);
        if (TextUtils.equals(data.uid, selectedVisitId)) {
            holder.mCb.setChecked(true);
        } else {
            holder.mCb.setChecked(false);
        }
        holder.mCb.setText(data.name);
        // The holder is stored as the tag so the shared listener can find the item's current
        // position.
        holder.mCb.setTag(holder);
        holder.mCb.setOnCheckedChangeListener(this::onItemCheckedChanged);
    }

    private void onItemCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) buttonView.getTag();
        VisitListResponse.Visit.VisitData data = visits.get(viewHolder.getAdapterPosition());
        if (isChecked) {
            selectedVisitId = data.uid;
        } else {
            // Unchecking the selected box stores an empty string, which matches no uid unless a
            // uid is itself empty.
            selectedVisitId = "";
        }
        // The rebind is posted to run after this callback returns, rather than redrawing the list
        // while the checkbox is still dispatching its change.
        new Handler().post(this::refresh);
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visits.size();
    }
}
