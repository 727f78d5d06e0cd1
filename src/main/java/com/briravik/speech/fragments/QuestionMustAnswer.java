/*
 * Holds one row of the required-question list, binding its text view from the row layout when
 * constructed.
 */
package com.briravik.speech.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R2;

class QuestionMustAnswer extends RecyclerView.ViewHolder {
    @BindView(R2.id.tv)
    public TextView mTv;
    public QuestionMustAnswer(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
