/*
 * Abstract RecyclerView holder that declares the views shared by fill-question items. It does not
 * bind them itself; the one-line subclass calls ButterKnife.bind in its constructor to get them
 * set.
 */
package com.briravik.speech.fragments.questions;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.speech.R;

abstract class NormalFillViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title) public TextView mTvTitle;
    @BindView(R.id.tv_content) public TextView mTvContent;
    @BindView(R.id.view_click_mask) View mViewClickMask;
    @BindView(R.id.tv_result) TextView mTvResult;
    @BindView(R.id.sdv) SimpleDraweeView mSdv;

    NormalFillViewHolder(View itemView) {
        super(itemView);
    }

}
