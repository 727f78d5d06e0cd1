/*
 * Shows one question category: a heading from setTitle, the category name, and its optional
 * questions in a three-column grid where cell width follows name length. setData splits the
 * category's questions. Those with required "1" go to mMustData and are marked selected. The rest
 * go to mOptionalData, which both the grid adapter and the span lookup read. setTitle and setData
 * may run before or after onCreateView: values are kept in fields and applied when the views
 * exist, and an existing adapter is refreshed. Grid checks are relayed to the listener from
 * setOnCheckedChangeListener, and the must-answer button opens a dialog listing mMustData.
 */
package com.briravik.speech.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.R2;
import com.briravik.speech.adapter.QuestionItemAdapter;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.QuestionTypeListItem;

import java.util.ArrayList;
import java.util.List;

public class QuestionItemFragment extends Fragment {
    @BindView(R2.id.title)
    public TextView mTypeTitle;
    @BindView(R2.id.tv_type_title)
    public TextView mItemsTitle;
    @BindView(R2.id.rv)
    public RecyclerView mRv;
    @BindView(R2.id.rl_question_item)
    public ViewGroup mRlItem;
    @BindView(R2.id.tv_must_answer)
    public View mTvMustAnswer;
    /**
     * Only non-required questions; this same list object is handed to the adapter and read by the
     * span lookup, so it is filled in place and never replaced.
     */
    private List<QuestionTypeListItem> mOptionalData = new ArrayList<>();
    /**
     * Questions whose required field is exactly "1"; they appear only in the must-answer dialog.
     */
    public List<QuestionTypeListItem> mMustData = new ArrayList<>();
    public QuestionTypeListTypeItem mTypeData;
    public QuestionItemAdapter mAdapter;
    public String mTitle;
    /**
     * Read at event time by the adapter relay in onCreateView, so a listener set after the view
     * exists still receives checks; while null, checks are dropped.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_item, container, false);
        ButterKnife.bind(this, view);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRv.setLayoutManager(manager);
        // Longer question names take wider cells in the three-column grid
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position indexes mOptionalData directly, so the adapter must show exactly this list
                // in this order.
                QuestionTypeListItem item = mOptionalData.get(position);
                final int length;
                if (null != item && !TextUtils.isEmpty(item.name)) {
                    length = item.name.length();
                } else {
                    length = 0;
                }
                // Example: "abc" (3 chars) takes 1 of 3 columns, "abcdef" (6) takes 2, and
                // "abcdefg" (7) fills a whole row; a null item or empty name counts as length 0
                // and takes 1.
                if (length <= 3) {
                    return 1;
                } else if (length <= 6) {
                    return 2;
                } else {
                    return 3;
                }
            }
        });
        mAdapter = new QuestionItemAdapter(this, mOptionalData);
        mRv.setAdapter(mAdapter);
        initData();
        // Applies values that setTitle or setData stored before the views were bound.
        mTypeTitle.setText(mTitle);
        if (null != mTypeData) {
            mItemsTitle.setText(mTypeData.name);
        }
        mTvMustAnswer.setOnClickListener(v -> {
            MustAnswerListDialogFragment dialog = new MustAnswerListDialogFragment();
            dialog.setData(this.mMustData);
            dialog.show(getChildFragmentManager(), "MUST_ANSWER");
        });
        mRlItem.setOnClickListener(v -> getActivity().onBackPressed());
        mAdapter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (null != mOnCheckedChangeListener) {
                mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
        });
        return view;
    }

    public void setData(QuestionTypeListTypeItem typeData) {
        this.mTypeData = typeData;
        if (null != mItemsTitle) {
            mItemsTitle.setText(mTypeData.name);
        }
        // With no question list the type data is still kept, but both lists stay as they were.
        if (null == typeData.questionTypeListItem) return;
        // Each call appends to the two lists without clearing them, so passing the same category
        // twice lists its questions twice.
        for (QuestionTypeListItem questionTypeListItem : typeData.questionTypeListItem) {
            // Only the exact string "1" counts as required; null or any other value goes to the
            // optional grid.
            if (TextUtils.equals(questionTypeListItem.required, "1")) {
                mMustData.add(questionTypeListItem);
                questionTypeListItem.isSelected = true;
            } else {
                mOptionalData.add(questionTypeListItem);
            }
        }
        // Before onCreateView there is no adapter; the one created there reads the already-filled
        // list.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setTitle(String title) {
        this.mTitle = title;
        if (null != mTypeTitle) {
            mTypeTitle.setText(mTitle);
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    private void initData() {
    }

    private void initDebugData() {
    }
}
