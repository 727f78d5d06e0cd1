package com.briravik.speech.adapter;

import androidx.fragment.app.Fragment;

import com.lsjwzh.widget.recyclerviewpager.FragmentStatePagerAdapter;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.briravik.speech.domain.response.OldQuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem;
import com.briravik.speech.fragments.QuestionItemFragment;

import java.util.List;
import java.util.Locale;

/**
 * One page per module for the module chooser: a QuestionItemFragment with the module's questions,
 * titled with the page number, e.g. "2/5". The list is held, not copied.
 */
public class QuestionTypeListAdapter extends FragmentStatePagerAdapter {
    private final RecyclerViewPager mRvp;
    private final List<QuestionTypeListTypeItem> mItems;

    public QuestionTypeListAdapter(Fragment fragment, RecyclerViewPager rvp, List<QuestionTypeListTypeItem> items) {
        super(fragment.getChildFragmentManager());
        mRvp = rvp;
        mItems = items;
    }

    @Override
    public Fragment getItem(int position, Fragment.SavedState savedState) {
        QuestionItemFragment fragment = new QuestionItemFragment();
        // Pages count from 1, e.g. position 1 of 5 is titled "2/5". The total is read on every
        // call, so pages made later show the current size of the held list.
        fragment.setTitle(String.format(Locale.getDefault(), "%d/%d", position + 1, mItems.size()));
        fragment.setData(mItems.get(position));
        return fragment;
    }

    @Override
    public void onDestroyItem(int position, Fragment fragment) {
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Goes back to the first page, for a list that is loaded again.
     */
    public void reset() {
        // This only moves the pager back to the start. The list and the fragments already made are
        // left as they are.
        mRvp.scrollToPosition(0);
    }
}
