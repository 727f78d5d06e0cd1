/*
 * Holds a question title row's text, tips and edit views; ButterKnife.bind fills all three from
 * the item view during construction, before the adapter binds any data.
 */
package com.briravik.speech.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;

class AnswerResultTitleViewHolder extends AnswerResultViewHolder {
    @BindView(R.id.tv)
    public TextView mTv;
    @BindView(R.id.tv_tips)
    public TextView mTvTips;
    @BindView(R.id.tv_edit)
    public TextView mTvEdit;

    public AnswerResultTitleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
