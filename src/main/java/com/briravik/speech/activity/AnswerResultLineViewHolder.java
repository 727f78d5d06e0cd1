/*
 * Holder for separator rows; it binds no views and keeps no state.
 */
package com.briravik.speech.activity;

import android.view.View;

class AnswerResultLineViewHolder extends AnswerResultViewHolder {
    public AnswerResultLineViewHolder(View itemView) {
        super(itemView);
    }
}
