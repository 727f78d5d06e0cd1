/*
 * Shows a fast field's description in a single TextView, turning every full-width slash and every
 * vertical bar into a line break. setData must be called before the view is created, because
 * onCreateView reads mData without a null check.
 */
package com.briravik.speech.fragments.questions;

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

import com.briravik.speech.R;
import com.briravik.speech.domain.response.QuestionTypeListResponse;

public class AnswerVoiceFillTypeFragment extends Fragment {

    private QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField mData;
    @BindView(R.id.tv)
    public TextView mTv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_fill_type, container, false);
        ButterKnife.bind(this, view);
        String description = mData.description;
        // Null or empty descriptions skip the replacement and are set as they are. The bar needs
        // "\\|" because a bare bar means alternation in a regex. For example, "A／B|C" is shown on
        // three lines.
        if (!TextUtils.isEmpty(description)) {
            description = description.replaceAll("／", "\n");
            description = description.replaceAll("\\|", "\n");
        }
        mTv.setText(description);
        return view;
    }

    public void setData(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField data) {
        mData = data;
    }
}
