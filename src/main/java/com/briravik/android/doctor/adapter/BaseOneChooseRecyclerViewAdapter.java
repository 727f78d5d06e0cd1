/*
 * Base adapter for single-choice lists where each row is a label plus a toggle button. Every bind
 * stores the holder as the row's tag and routes both the row click and the toggle's checked change
 * to the adapter itself. A row click becomes a click on the toggle, so selection arrives only
 * through onCheckedChanged, which subclasses must supply. Subclasses also fill in row content
 * through bindItem.
 */
package com.briravik.android.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.BaseResponse;

public abstract class BaseOneChooseRecyclerViewAdapter<V extends BaseResponse> extends RecyclerView.Adapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final LayoutInflater inflater;

    public BaseOneChooseRecyclerViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_item_choose, parent, false);
        return new OneChooseViewHolder(itemView);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OneChooseViewHolder oChooseHolder = (OneChooseViewHolder) holder;
        // The tag lets onClick get from the clicked root view back to its holder.
        oChooseHolder.rootView.setTag(holder);
        oChooseHolder.tb.setOnCheckedChangeListener(this);
        oChooseHolder.rootView.setOnClickListener(this);

        bindItem(holder, position);
    }

    @Override public void onClick(View v) {
        Object tag = v.getTag();
        if (null == tag) return;
        if (tag instanceof RecyclerView.ViewHolder) {
            // Every holder this adapter creates in onCreateViewHolder is a OneChooseViewHolder, so
            // the cast holds for tags set in onBindViewHolder.
            OneChooseViewHolder holder = (OneChooseViewHolder) tag;
            holder.tb.performClick();
        }
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position);

    public static class OneChooseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_choose_item) public TextView tv;
        @BindView(R.id.tb_choose_item) public ToggleButton tb;

        public View rootView;

        public OneChooseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }
    }
}
