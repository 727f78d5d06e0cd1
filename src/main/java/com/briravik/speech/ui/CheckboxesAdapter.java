/*
 * Feeds option strings to a RecyclerView as checkbox rows whose checked state lives in the owning
 * CheckboxesPopup. Each bind asks the popup whether the option is checked. Each user toggle adds
 * the option to, or removes it from, the popup's list, using the row's current adapter position.
 */
package com.briravik.speech.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.speech.R;

import java.lang.ref.WeakReference;
import java.util.List;

class CheckboxesAdapter extends RecyclerView.Adapter<CheckboxesViewHolder> {

    private List<String> mData;

    /**
     * The popup is held weakly so the adapter does not keep it reachable.
     */
    private WeakReference<CheckboxesPopup> mPopup;

    public CheckboxesAdapter(CheckboxesPopup popup, List<String> data) {
        mPopup = new WeakReference<>(popup);
        mData = data;
    }

    @NonNull
    @Override
    public CheckboxesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_dialog_checkboxes_type, parent, false);
        return new CheckboxesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckboxesViewHolder holder, int position) {
        String s = mData.get(position);
        if (!TextUtils.isEmpty(s)) {
            // The trimmed value is written back into the shared list, while this bind still uses
            // the untrimmed local s.
            mData.set(position, s.trim());
        }
        holder.mCb.setText(s);
        holder.mCb.setTag(holder);
        boolean hasData = mPopup.get().hasCheckedData(s);
        // The old listener is detached before setChecked, so reusing a recycled row does not fire
        // it and change the popup's selection.
        holder.mCb.setOnCheckedChangeListener(null);
        holder.mCb.setChecked(hasData);
        holder.mCb.setOnCheckedChangeListener((button, checked) -> {
            // The holder stored as the tag gives the row's position at click time, not at bind
            // time.
            RecyclerView.ViewHolder tagHolder = (RecyclerView.ViewHolder) button.getTag();
            String option = mData.get(tagHolder.getAdapterPosition());
            if (checked) {
                mPopup.get().addCheckedData(option);
            } else {
                mPopup.get().removeCheckedData(option);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
