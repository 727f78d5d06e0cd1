/*
 * Shows one checkbox question either as an image or as text, and drives a CheckboxesPopup holding
 * its options. setData must supply a SmallField whose FastField back-link is set before the view
 * is created; AnswerContainerFragment sets it through setFastField. onCreateView then builds the
 * popup, pre-checks options found in the stored value, and registers show and dismiss hooks on the
 * parent FastField so code holding that field can open or close the popup. Each change of the
 * checked set is written back to the SmallField's value and, if a listener is set, reported as a
 * CheckboxesResultData.
 */
package com.briravik.speech.fragments.questions;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.speech.R;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.interfaces.GetCallbackListener;
import com.briravik.speech.interfaces.SelectionAnswerListener;
import com.briravik.speech.ui.CheckboxesPopup;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class AnswerCheckboxesTypeFragment extends Fragment {
    @BindView(R.id.tv)
    public TextView mTv;
    @BindView(R.id.sdv)
    public SimpleDraweeView mSdv;
    @BindView(R.id.view_click_mask)
    public View mViewClickMask;

    public SelectionAnswerListener<CheckboxesResultData> mSelectionAnswerListener;
    public QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField mData;
    public CheckboxesPopup mPopup;

    private String result;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_answer_choice_type, container, false);
        ButterKnife.bind(this, root);
        // Without data every view is hidden and no popup is built, so mPopup stays null and
        // setUserVisibleHint later shows nothing.
        if (mData == null) {
            mSdv.setVisibility(View.GONE);
            mTv.setVisibility(View.GONE);
            mViewClickMask.setVisibility(View.GONE);
            return root;
        } else {
            // An empty description means the question is a picture: picUrl is shown, and the
            // transparent mask above it opens a preview of that single URL with deleting turned
            // off.
            if (TextUtils.isEmpty(mData.description)) {
                mSdv.setVisibility(View.VISIBLE);
                mTv.setVisibility(View.GONE);
                mSdv.setImageURI(Uri.parse(mData.picUrl));
                mViewClickMask.setVisibility(View.VISIBLE);
                mViewClickMask.setOnClickListener(v -> {
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(mData.picUrl);
                    PhotoPreview.builder().setPhotos(urlList).setShowDeleteButton(false).start(getActivity());
                });
            } else {
                mSdv.setVisibility(View.GONE);
                mTv.setVisibility(View.VISIBLE);
                // The cleaned text is written back into mData, so a second onCreateView finds no
                // separators left; for example "A|B\r\nC" becomes "A\nB\n\nC".
                mData.description = mData.description.replaceAll("\\|", "\n").replaceAll("\r", "\n");
                mTv.setText(mData.description);
                mViewClickMask.setVisibility(View.GONE);
            }
        }
        mPopup = new CheckboxesPopup(getActivity(), mData);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Pre-checking runs only with options and a non-empty value, and is a substring test
        // against that value, which the listener below writes as the list's toString; with value
        // "[Red, Blue]" and options Red, Green, Blue, Red and Blue start checked.
        if (mData.fieldOptions != null && !TextUtils.isEmpty(mData.value)) {
            List<String> fieldOptions = mData.fieldOptions;
            for (int i = 0; i < fieldOptions.size(); i++) {
                String option = fieldOptions.get(i);
                if (mData.value.contains(option)) {
                    mPopup.addCheckedData(option);
                }
            }
        }
        mPopup.setAnimationStyle(R.style.Animation_CustomPopup);
        mPopup.setOnCheckedListener((selected, list) -> {
            mData.value = list.toString();
            if (mSelectionAnswerListener != null) {
                CheckboxesResultData result = new CheckboxesResultData();
                result.name = selected;
                // A copy is passed, so later changes the popup makes to its own list do not alter
                // a result already delivered.
                result.data = new ArrayList<>(list);
                mSelectionAnswerListener.selectionAnswer(selected, result);
            }
        });
        // The show hook hands the popup back to whoever triggers it on the FastField; onDestroy
        // clears both hooks again.
        mData.getFastField().setOnPopupShownListener(() -> {
            mPopup.show();
            return mPopup;
        });
        mData.getFastField().setOnDismissListener(() -> mPopup.dismiss());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setSelectionAnswerListener(SelectionAnswerListener<CheckboxesResultData> selectionAnswerListener) {
        this.mSelectionAnswerListener = selectionAnswerListener;
    }

    /**
     * The given listener is invoked at once with a callback that ignores its argument, so it must
     * be non-null.
     */
    public void setGetCallbackListener(GetCallbackListener getCallbackListener) {
        getCallbackListener.getCallback(ignored -> {
        });
    }

    public void setData(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField data) {
        this.mData = data;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView has run, mPopup is null and the hint is ignored; onCreateView does
        // not show the popup itself.
        if (isVisibleToUser) {
            if (mPopup != null) {
                mPopup.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mData != null) {
            mData.getFastField().setOnPopupShownListener(null);
            mData.getFastField().setOnDismissListener(null);
        }
        super.onDestroy();
    }

    /**
     * name carries the first value the popup reports with a change, and data a copy of its checked
     * list at that moment.
     */
    public static class CheckboxesResultData {
        public String name;
        public List<String> data;
    }
}
