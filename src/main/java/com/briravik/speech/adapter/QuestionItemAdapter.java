/*
 * Lists question items as check boxes. Each toggle writes the box's state into its item's
 * isSelected flag, then passes the change to one optional outside listener. Every bind restores
 * the checked state from the item, so selections survive scrolling and view recycling. The list is
 * held by reference, so its items are changed in place.
 */
package com.briravik.speech.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse;

import java.lang.ref.WeakReference;
import java.util.List;

public class QuestionItemAdapter extends RecyclerView.Adapter<QuestionItemAdapter.QuestionItemViewHolder> {

    private final List<OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.QuestionTypeListItem> mData;
    private WeakReference<Fragment> mFragment;
    private CompoundButton.OnCheckedChangeListener
            mOnCheckedChangeListener;

    public QuestionItemAdapter(Fragment fragment, List<OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.QuestionTypeListItem> data) {
        mData = data;
        mFragment = new WeakReference<Fragment>(fragment);
    }

    @NonNull
    @Override
    public QuestionItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_choose_question,
                        parent, false);
        return new QuestionItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionItemViewHolder viewHolder, int i) {
        final OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.QuestionTypeListItem item = mData.get(i);
        viewHolder.mTv.setText(item.name);
        // Cleared before setChecked. Otherwise restoring a recycled box's state would fire the
        // listener left from its previous bind and overwrite that earlier item's flag.
        viewHolder.mTv.setOnCheckedChangeListener(null);
        viewHolder.mTv.setChecked(item.isSelected);
        viewHolder.mTv.setTag(viewHolder);
        // The lambda captures this bind's item, so a toggle updates only the item now shown. The
        // flag is written before the outside listener runs, so that listener already sees the new
        // state in the list.
        viewHolder.mTv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            QuestionItemViewHolder holder = (QuestionItemViewHolder) buttonView.getTag();
            item.isSelected = isChecked;
            if (mOnCheckedChangeListener != null)
                mOnCheckedChangeListener
                        .onCheckedChanged(buttonView, isChecked);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class QuestionItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        public CheckBox mTv;

        public QuestionItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Read at each toggle, so it may be set or replaced after rows are bound. Null turns
     * forwarding off while the items still get updated.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }
}
