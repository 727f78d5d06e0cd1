/*
 * Supplies the pages of a fragment-state pager, building one AnswerContainerFragment for each
 * FastField in the list given to the constructor. Listeners are kept in public fields on the
 * adapter. Each new page gets small forwarding callbacks that read those fields only when the page
 * fires an event. So a listener set or replaced after a page was built still gets that page's
 * events, and a null field makes the event drop silently.
 */
package com.briravik.speech.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lsjwzh.widget.recyclerviewpager.FragmentStatePagerAdapter;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.fragments.questions.AnswerContainerFragment;
import com.briravik.speech.interfaces.GetCallbackListener;
import com.briravik.speech.interfaces.GetResultCallback;
import com.briravik.speech.interfaces.UploadBeginListener;
import com.briravik.speech.interfaces.UploadFinishListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class AnswerFragmentPageAdapter extends FragmentStatePagerAdapter {
    private static final int DEFAULT_ITEM_COUNT = 5;

    private int mCurrentItemId = 0;
    private final Context mContext;
    private WeakReference<Activity> mActivity;

    /**
     * Kept by reference, not copied, with one page per entry, so changes the owner makes to this
     * list show up directly in getItemCount and getItem.
     */
    private final List<QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField> mItems;

    public UploadFinishListener mUploadFinishListener;
    public GetCallbackListener mGetCallbackListener;
    public UploadBeginListener mUploadBeginListener;
    public GetResultCallback<String> mGetTextResultCallback;
    public GetResultCallback<Object> mGetResultCallback;

    public AnswerFragmentPageAdapter(FragmentManager fm, Activity activity,
                                     List<QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField> dataList) {
        super(fm);
        mContext = activity;
        mActivity = new WeakReference<>(activity);
        mItems = dataList;
    }

    @Override
    public Fragment getItem(int position, Fragment.SavedState savedState) {
        AnswerContainerFragment fragment = new AnswerContainerFragment();
        fragment.setUploadFinishListener(result -> {
            if (mUploadFinishListener != null) mUploadFinishListener.uploadFinish(result);
        });
        fragment.setUploadBeginListener(new UploadBeginListener() {
            @Override
            public void uploadBegin() {
                if (mUploadBeginListener != null)
                    mUploadBeginListener.uploadBegin();
            }
        });
        fragment.setGetResultCallback((tag, obj) -> {
            if (mGetResultCallback != null)
                mGetResultCallback.setResult(tag, obj);
        });
        fragment.setGetTextResultCallback((tag, text) -> {
            if (mGetTextResultCallback != null)
                mGetTextResultCallback.setResult(tag, text);
        });
        // Unlike the forwarders above, this listener is handed over as it stands at build time. A
        // later setGetCallbackListener call does not reach pages that already exist.
        fragment.setGetCallbackListener(mGetCallbackListener);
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
     * The setters only replace the fields that the forwarders read, so they take effect for pages
     * already built as well as for later ones.
     */
    public void setUploadFinishListener(UploadFinishListener listener) {
        mUploadFinishListener = listener;
    }

    public void setGetCallbackListener(GetCallbackListener listener) {
        mGetCallbackListener = listener;
    }

    public void setUploadBeginListener(UploadBeginListener listener) {
        mUploadBeginListener = listener;
    }

    public void setGetTextResultCallback(GetResultCallback<String> callback) {
        mGetTextResultCallback = callback;
    }

    public void setGetResultCallback(GetResultCallback<Object> callback) {
        mGetResultCallback = callback;
    }
}
