/*
 * Holds the title and progress text views of a load row; ButterKnife.bind fills both from the item
 * view when the holder is created.
 */
package com.briravik.speech.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;

class LoadViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_type_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_choose_num)
    public TextView mTvChooseNum;

    public LoadViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
