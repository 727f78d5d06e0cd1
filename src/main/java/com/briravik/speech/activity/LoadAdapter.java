/*
 * Binds each string of the shared list to a row and fills the row's progress text with counts
 * drawn at random, anew on every bind. Rows come from one layout and one holder type.
 */
package com.briravik.speech.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.speech.R;
import com.briravik.speech.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.List;

class LoadAdapter extends RecyclerView.Adapter<LoadViewHolder> {
    private WeakReference<Activity> mActivity;
    private List<String> mData;

    public LoadAdapter(Activity activity, List<String> data) {
        mData = data;
        mActivity = new WeakReference<>(activity);
    }

    @NonNull
    @Override
    public LoadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_load, viewGroup, false);
        return new LoadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LoadViewHolder holder, int i) {
        final String data = mData.get(i);
        holder.mTvTitle.setText(data);
        // totalNum runs from 5 to 24; chooseNum starts at 5 and, for totalNum above 5, stays below
        // it, so totalNum 15 gives 5 to 14.
        final int totalNum = (int) (5.0 + (Math.random() * 20));
        final int chooseNum = (int) (5.0 + (Math.random() * (totalNum - 5)));
        final String str = CommonUtils.convertStringWithLocale("已完成：%d/%d", chooseNum, totalNum);
        holder.mTvChooseNum.setText(str);
        // Only totalNum 5 forces chooseNum to 5 as well, the one case in which the text is
        // activated.
        if (totalNum == chooseNum) {
            holder.mTvChooseNum.setActivated(true);
        } else {
            holder.mTvChooseNum.setActivated(false);
        }
        holder.itemView.setOnClickListener(v -> {

        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
