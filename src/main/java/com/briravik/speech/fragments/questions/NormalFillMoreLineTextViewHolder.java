/*
 * Holds one multi-line fill row and binds its divider line, description container, description
 * text, show-description text and click mask by id.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;

class NormalFillMoreLineTextViewHolder extends NormalFillViewHolder {
    @BindView(R.id.view_line)
    public View mViewLine;

    //描述布局（内含TextView描述的）
    @BindView(R.id.view_content)
    public View mViewContent;
    //多行文本的描述
    @BindView(R.id.tv_description)
    public TextView mTvDescription;
    @BindView(R.id.view_show_description)
    public TextView mViewShowDescription;

    @BindView(R.id.view_click_mask)
    public View mViewClickMask;


    /**
     * Binding runs after the base constructor, so these fields are still unset while the
     * NormalFillViewHolder constructor executes.
     */
    NormalFillMoreLineTextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);


    }
}
