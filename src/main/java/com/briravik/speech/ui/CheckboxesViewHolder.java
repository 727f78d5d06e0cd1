/*
 * Holds one RecyclerView row whose single CheckBox is assigned into mCb by ButterKnife as soon as
 * the holder is constructed.
 */
package com.briravik.speech.ui;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;

class CheckboxesViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cb)
    CheckBox mCb;

    public CheckboxesViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
