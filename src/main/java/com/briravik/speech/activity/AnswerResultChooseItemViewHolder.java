/*
 * Holds the single text view of a choice row; ButterKnife.bind fills mTv from the item view when
 * the holder is created.
 */
package com.briravik.speech.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;

class AnswerResultChooseItemViewHolder extends AnswerResultViewHolder {
    @BindView(R.id.tv)
    public TextView mTv;

    public AnswerResultChooseItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
