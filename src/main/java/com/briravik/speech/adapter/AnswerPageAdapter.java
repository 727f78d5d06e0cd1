/*
 * Shows FastField entries in a RecyclerView, where each row holds a title and a container into
 * which a new AnswerVoiceFillTypeFragment is placed on every bind. The fragment goes in through
 * the host activity's support fragment manager. If the activity is gone or is not a
 * FragmentActivity, the row shows its title but gets no fragment. The list is shared by reference
 * with the caller.
 */
package com.briravik.speech.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.fragments.questions.AnswerVoiceFillTypeFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class AnswerPageAdapter extends RecyclerView.Adapter<AnswerPageAdapter.SimpleViewHolder> {
    private static final int DEFAULT_ITEM_COUNT = 5;

    private int mCurrentItemId = 0;
    private final Context mContext;
    private WeakReference<Activity> mActivity;
    private final RecyclerView mRecyclerView;

    private final List<QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField> mItems;

    public AnswerPageAdapter(Activity activity, RecyclerView recyclerView, List<QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField> dataList) {
        mContext = activity;
        mActivity = new WeakReference<>(activity);
        mRecyclerView = recyclerView;
        mItems = dataList;
    }

    /**
     * Only notifies RecyclerView. The caller must already have inserted the entry into the shared
     * list at position, or the count and the notifications fall out of step.
     */
    public void addItem(int position) {
        notifyItemInserted(position);
    }

    /**
     * Removes from the list first, so getItemCount is already one smaller when RecyclerView reacts
     * to the removal notice.
     */
    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.layout_item_page_answer, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimpleViewHolder holder, final int position) {
        View item = holder.itemView;
        QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField field = mItems.get(position);
        // A null entry returns early and leaves a recycled holder showing the title and fragment
        // from its earlier bind.
        if (field == null) return;
        holder.mTvTitle.setText(field.name);
        // A new fragment is made on every bind. replace then drops whatever fragment this holder's
        // container got from an earlier bind.
        AnswerVoiceFillTypeFragment fragment = new AnswerVoiceFillTypeFragment();
        fragment.setData(field);
        Activity activity = mActivity.get();
        // Replace targets the container by its id, which each view holder sets to a unique value.
        if (activity instanceof FragmentActivity)
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(holder.mFlContainer.getId(), fragment).commit();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title) public TextView mTvTitle;
        @BindView(R.id.container) public ViewGroup mFlContainer;

        public SimpleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Every inflated row starts with the same container id from the layout. Giving each
            // holder its own id keeps the fragment transactions of different rows from landing in
            // the same view.
            mFlContainer.setId(View.generateViewId());
        }
    }
}
