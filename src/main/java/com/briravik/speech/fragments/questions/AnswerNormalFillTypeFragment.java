/*
 * Shows a fast-field question as a vertical list with one row per small field, drawn by
 * NormalFillAdapter. setData must run before the view is created, because onCreateView reads mData
 * with no null check. setSelectionAnswerListener must also come first, because the listener is
 * handed to the adapter only once, while the view is being built. While the fragment sits in an
 * AnswerActivity, a ParseObserver is registered with that activity so that each notification
 * redraws the whole list, and onDetach removes it again.
 */
package com.briravik.speech.fragments.questions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.activity.AnswerActivity;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.interfaces.GetCallbackListener;
import com.briravik.speech.interfaces.SelectionAnswerListener;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * Fast Field 题型详情Fragment
 */
public class AnswerNormalFillTypeFragment extends Fragment {

    /**
     * Built in onCreateView and null until then, which is why ParseObserver checks it before
     * refreshing.
     */
    public NormalFillAdapter mAdapter;
    public QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField mData;
    @BindView(R.id.rv_inner)
    public RecyclerView mRvInner;
    /**
     * Copied into the adapter only in onCreateView, so setting it afterwards does not reach an
     * adapter that already exists.
     */
    public SelectionAnswerListener<String> mSelectionAnswerListener;
    //进行语音答题时需要
    private ParseObserver mParseObserver = new ParseObserver(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_num_1_line_type, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvInner.setLayoutManager(linearLayoutManager);
        boolean showLongType = mData.isShowLongType();
        mAdapter = new NormalFillAdapter(this, mData.mSmallFields,showLongType);
        mRvInner.setAdapter(mAdapter);
        FragmentActivity activity = getActivity();
        // Registration only happens under AnswerActivity; under any other host the rows are never
        // redrawn by parse notifications.
        if (activity instanceof AnswerActivity) {
            ((AnswerActivity) activity).registerParseObserver(mParseObserver);
        }
        mAdapter.setSelectionAnswerListener(mSelectionAnswerListener);
        return view;
    }

    public void setSelectionAnswerListener(SelectionAnswerListener<String> selectionAnswerListener) {
        this.mSelectionAnswerListener = selectionAnswerListener;
    }

    public void setGetCallbackListener(GetCallbackListener getCallbackListener) {
        getCallbackListener.getCallback(dialog -> {

        });
    }

    public void setData(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField data) {
        mData = data;
    }

    @Override
    public void onDetach() {
        // Undoes the registration made in onCreateView so that the activity stops notifying this
        // fragment. getActivity still returns the host here because super.onDetach runs last.
        FragmentActivity activity = getActivity();
        if (activity instanceof AnswerActivity) {
            ((AnswerActivity) activity).unregisterParseObserver(mParseObserver);
        }
        super.onDetach();
    }

    //作为observer的时候可以动态改变文本显示
    private static class ParseObserver implements Observer {

        /**
         * Held weakly so that the observer kept by the activity does not keep a detached fragment
         * in memory; once the reference is cleared, update does nothing.
         */
        private WeakReference<AnswerNormalFillTypeFragment> mFragment;

        ParseObserver(AnswerNormalFillTypeFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void update(Observable o, Object arg) {
            // Both checks are needed: the fragment may already be collected, and a notification
            // can arrive before onCreateView has created the adapter.
            AnswerNormalFillTypeFragment fragment = mFragment.get();
            if (fragment != null) {
                NormalFillAdapter adapter = fragment.mAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
