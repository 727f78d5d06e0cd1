package com.briravik.speech.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base type for every answer-result row holder, so one adapter can return any of them.
 */
class AnswerResultViewHolder extends RecyclerView.ViewHolder {
    public AnswerResultViewHolder(View itemView) {
        super(itemView);
    }
}
