/*
 * Lists required questions by name, one layout_item_must_answer row each, read straight from the
 * list given to the constructor. The fragment is held only through a weak reference, so the
 * adapter does not keep it alive.
 */
package com.briravik.speech.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.speech.R;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.QuestionTypeListItem;

import java.lang.ref.WeakReference;
import java.util.List;

class QuestionMustAnswerAdapter extends RecyclerView.Adapter<QuestionMustAnswer> {
    private WeakReference<Fragment> mFragment;
    /**
     * Held by reference, not copied; changes to the caller's list show after a notify call.
     */
    private final List<QuestionTypeListItem> mData;

    public QuestionMustAnswerAdapter(Fragment fragment, List<QuestionTypeListItem> data) {
        this.mData = data;
        this.mFragment = new WeakReference<>(fragment);
    }

    @NonNull
    @Override
    public QuestionMustAnswer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_must_answer, parent, false);
        return new QuestionMustAnswer(v);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionMustAnswer holder, int position) {
        // Position runs from 0 to getItemCount() - 1, so it always indexes mData.
        QuestionTypeListItem item = mData.get(position);
        holder.mTv.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
