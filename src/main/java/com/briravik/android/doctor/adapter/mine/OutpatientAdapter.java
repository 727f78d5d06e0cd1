/*
 * Shows a list of TipsBean entries, each as a row with its title and creation time, and reports
 * row taps to an optional listener. addItems appends to the backing list and clear empties it, and
 * each is followed by a full notifyDataSetChanged. onCreateViewHolder inflates
 * layout_item_outpatient_list, and onBindViewHolder delegates to bindItem, which reads the item at
 * the holder's layout position.
 */
package com.briravik.android.doctor.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.user.response.HoursSetResponse;

import java.util.ArrayList;
import java.util.List;

public class OutpatientAdapter extends RecyclerView.Adapter {

  /**
   * The adapter owns this list; addAll copies the caller's elements into it, so later changes to
   * the caller's list are not seen. A null list passed to the constructor or to addItems makes
   * addAll throw.
   */
  private List<HoursSetResponse.DataBean.TipsBean> items = new ArrayList<>();

  private OnItemClickListener listener;

  public OutpatientAdapter(List<HoursSetResponse.DataBean.TipsBean> items) {
    addItems(items);
  }

  public interface OnItemClickListener {
    void onItemClick(int position, HoursSetResponse.DataBean.TipsBean tip);
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public void addItems(List<HoursSetResponse.DataBean.TipsBean> items) {
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void clear() {
    this.items.clear();
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // Every row reports type 2; that value reaches createItemViewHolder, which always inflates the
    // same layout.
    return 2;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ViewHolder) holder, position);
  }

  public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.layout_item_outpatient_list, parent, false);
    return new ViewHolder(view);
  }

  public void bindItem(ViewHolder holder, int position) {
    // The index comes from holder.getLayoutPosition, not from the position argument; it selects
    // the item and is also what the listener receives.
    final int pos = getPosition(holder);
    final HoursSetResponse.DataBean.TipsBean item = items.get(pos);
    // A click handler is attached only if a listener is already set at bind time, so a listener
    // set later reaches a row only after that row is bound again. The lambda keeps the pos and
    // item from this bind.
    if (holder != null && listener != null) {
      holder.itemView.setOnClickListener(view -> notifyItemClick(pos, item, view));
    }
    holder.messageView.setText(item.getTitle());
    holder.timeView.setText(item.getCreatedAt());
  }

  private void notifyItemClick(int pos, HoursSetResponse.DataBean.TipsBean item, View view) {
    // Forwards the position and item captured at bind time; the clicked view is not passed on.
    this.listener.onItemClick(pos, item);
  }


  public static class ViewHolder extends RecyclerView.ViewHolder {
    TextView messageView;
    TextView timeView;

    public ViewHolder(View itemView) {
      super(itemView);
      messageView = itemView.findViewById(R.id.textView_message);
      timeView = itemView.findViewById(R.id.textView_time);
    }

  }


  @Override
  public int getItemCount() {
    return items.size();
  }

  public int getPosition(RecyclerView.ViewHolder holder) {
    return holder.getLayoutPosition();
  }
}
