/*
 * Popup that shows a field's options as a grid of checkboxes with Submit and Reset buttons. The
 * list of checked options is owned here, and the adapter reads and updates it row by row. Submit
 * reports the field name and a copy of that list to the listener, and Reset clears the list and
 * redraws every row.
 */
package com.briravik.speech.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.domain.response.QuestionTypeListResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckboxesPopup extends BasicPopup {

    private QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField mData;
    private boolean is4Item;
    private int mChoiceAt = -1;
    private String mChoiceOption;
    /**
     * This is a list, not a set: add keeps duplicates, and remove drops only the first match.
     */
    private List<String> mCheckedData = new ArrayList<>();

    private OnCheckedListener mOnCheckedListener;

    public interface OnCheckedListener {
        void onChecked(String field, List<String> result);
    }

    private Views mViews = new Views();

    public View mView;
    public GridLayoutManager mLayoutManager;
    public CheckboxesAdapter mAdapter;

    public CheckboxesPopup(Activity activity, QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField data) {
        super(activity);
        mData = data;
        getPopupWindow();
    }

    @Override
    protected View makeContentView() {
        mView = LayoutInflater.from(getContext()).
                inflate(R.layout.layout_dialog_checkboxes, getRootView(), false);
        ButterKnife.bind(mViews, mView);
        mLayoutManager = new GridLayoutManager(getContext(), 3);
        // Each option takes up to three grid columns, depending on its length. For example, "Yes"
        // (3 chars) takes 1 column, a 15-char option takes 2, and a 25-char option fills the row.
        // Null or empty options take 1.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                String s = mData.fieldOptions.get(position);
                if (!TextUtils.isEmpty(s)) {
                    int l = s.length();
                    if (l <= 8) {
                        return 1;
                    } else if (l <= 20) {
                        return 2;
                    } else {
                        return 3;
                    }
                }
                return 1;
            }
        });
        mViews.mRv.setLayoutManager(mLayoutManager);
        mAdapter = new CheckboxesAdapter(this, mData.fieldOptions);
        mViews.mRv.setAdapter(mAdapter);
        mViews.mBtnSubmit.setOnClickListener(view -> {
            // Nothing is reported when no option is checked or no listener is set.
            if (mCheckedData.size() > 0) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onChecked(mData.name, new ArrayList<>(mCheckedData));
                }
            }
        });
        mViews.mBtnReset.setOnClickListener(view -> {
            // Rebinding every row after clearing makes each checkbox show unchecked again.
            mCheckedData.clear();
            mAdapter.notifyDataSetChanged();
        });
        return mView;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        // This replaces the null background that BasicPopup sets on the window.
        getPopupWindow().setBackgroundDrawable(drawable);

    }

    /**
     * The span lookup reads mData at layout time, while the adapter keeps the list it was built
     * with.
     */
    public void setData(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField data) {
        mData = data;
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        mOnCheckedListener = onCheckedListener;
    }

    public void addCheckedData(String data) {
        // This is called by the adapter when a row is checked.
        mCheckedData.add(data);
    }

    public void removeCheckedData(String data) {
        mCheckedData.remove(data);
    }

    public boolean hasCheckedData(String data) {
        return mCheckedData.contains(data);
    }

    /**
     * Holder filled by ButterKnife.bind in makeContentView.
     */
    public static class Views {
        @BindView(R.id.rv)
        public RecyclerView mRv;
        @BindView(R.id.btn_submit)
        public Button mBtnSubmit;
        @BindView(R.id.btn_reset)
        public Button mBtnReset;
    }

}
