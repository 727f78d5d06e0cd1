/*
 * View holder for a one-line fill item. ButterKnife.bind in the constructor runs the matching
 * binding, which sets these four fields and the parent's shared views from itemView.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;

class NormalFillNum1LineViewHolder extends NormalFillViewHolder {
    @BindView(R.id.content) public View mViewContent;
    @BindView(R.id.view_line) public View mViewLine;
    /**
     * This field hides the parent's package-private mViewClickMask; both bindings assign theirs
     * from the same view id.
     */
    @BindView(R.id.view_click_mask) public View mViewClickMask;
    @BindView(R.id.tv_description) public TextView mTvDescription;

    NormalFillNum1LineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
