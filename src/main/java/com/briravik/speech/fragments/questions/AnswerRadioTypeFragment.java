/*
 * Shows one single-choice small field and lets the user answer it: a text title or a tappable
 * picture, the current answer, and a chooser for the field's options. Up to four options are
 * offered in a RadioPopup; more than four go in a scrolling SinglePicker whose labels are shrunk
 * or cut to fit. Either way, the pick is written into mData.value, displayed through showResult
 * and reported to the SelectionAnswerListener with the field id. The shared FastField receives
 * show and dismiss hooks so other code can open or close the chooser. setData must run before
 * onCreateView.
 */
package com.briravik.speech.fragments.questions;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.SinglePicker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.speech.R;
import com.briravik.speech.activity.AnswerActivity;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.engineers.VoiceParseEngineer;
import com.briravik.speech.interfaces.GetCallbackListener;
import com.briravik.speech.interfaces.OnPickerShownListener;
import com.briravik.speech.interfaces.SelectionAnswerListener;
import com.briravik.speech.ui.BasicPopup;
import com.briravik.speech.ui.RadioPopup;
import com.briravik.speech.utils.CommonUtils;
import com.briravik.speech.utils.ScreenUtils;
import com.briravik.speech.utils.URLConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import me.iwf.photopicker.PhotoPreview;

/**
 * Single Choice Type 单选
 */

public class AnswerRadioTypeFragment extends Fragment {

    /**
     * Smallest text size, in dp, that the picker tries before it starts cutting an option and
     * adding an ellipsis.
     */
    public static final int MIN_TEXT_SIZE = 16;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_result)
    public TextView mTvResult;
    /**
     * Index of the option matched to mData.value, or -1 when no option is similar enough; updated
     * on every pick.
     */
    public int mCheckIndex;
    public QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField mData;
    public SelectionAnswerListener<String> mSelectionAnswerListener;
    public RadioPopup mPopup;
    public SinglePicker<OnPickerShownListener.Text> mPicker;
    @BindView(R.id.container)
    public View mContainer;
    @BindView(R.id.sdv)
    public SimpleDraweeView mSdv;
    @BindView(R.id.view_click_mask)
    public View mViewClickMask;
    private String result;
    /**
     * True when there are more than four options, which selects the SinglePicker over the
     * RadioPopup.
     */
    private boolean isMore = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_choice_type, container, false);
        ButterKnife.bind(this, view);
        // With null mData only the visibility is set here, and nothing else is built.
        if (mData == null) {
            mSdv.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mViewClickMask.setVisibility(View.GONE);
            return view;
        } else if (TextUtils.isEmpty(mData.description)) {
            mSdv.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
            mSdv.setImageURI(Uri.parse(URLConstants.getBaseUrl() + "/" + mData.picUrl));
            mViewClickMask.setVisibility(View.VISIBLE);
            mViewClickMask.setOnClickListener(v -> {
                ArrayList<String> list = new ArrayList<>();
                list.add(URLConstants.getBaseUrl() + "/" + mData.picUrl);
                PhotoPreview.builder().setPhotos(list)
                        .setShowDeleteButton(false)
                        .start(AnswerRadioTypeFragment.this.getActivity());
            });
        } else {
            mSdv.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            String str_title;
            if (mData.name == null) {
                // With no name, the description itself is the title. Each '|' and each carriage
                // return becomes a line break, and the result is written back into
                // mData.description, so the change persists in the shared data.
                mData.description = mData.description.replaceAll("\\|", "\n").replaceAll("\r", "\n");
                str_title = mData.description;
            } else {
                if (mData.unit == null) {
                    // A null unit becomes empty here only on this path; the picker below receives
                    // mData.unit as its label.
                    mData.unit = "";
                }
                str_title = getName();
            }
            mTvTitle.setText(str_title);
            mViewClickMask.setVisibility(View.GONE);
        }
        // getCheckIndex also turns a null mData.value into "", so the code after this line never
        // sees a null value.
        mCheckIndex = getCheckIndex(mData.fieldOptions);
        isMore = mData.fieldOptions != null && mData.fieldOptions.size() > 4;
        if (!isMore) {
            createPopup();
        } else {
            int widthSinglePicker = ScreenUtils.getScreenWidth(getContext());
            // Picker items get 80% of the screen width. For a 1080 px screen that is 864 px, which
            // px2dp then converts by the display density.
            widthSinglePicker = CommonUtils.px2dp(getContext(), 0.8F * widthSinglePicker);
            createSinglePicker(mData.name, mData.unit, widthSinglePicker, mData.value, (index, item) -> {
                if (mSelectionAnswerListener != null) {
                    mSelectionAnswerListener.selectionAnswer(mData.id, item);
                }
            });

        }
        showResult(mData.value);
        return view;
    }

    private String getName() {
        // Adds a full-width colon unless the name already ends with an ASCII or a full-width
        // colon; for example "Age" becomes "Age：" while "Age:" is kept as is.
        if (!mData.name.endsWith(":") && !mData.name.endsWith("：")) {
            return mData.name + "：";
        }
        return mData.name;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the answer text each time the fragment starts again. It is skipped without
        // data, matching the early return in onCreateView.
        if (mData != null) {
            showResult(mData.value);
        }
    }

    private SinglePicker<OnPickerShownListener.Text> createSinglePicker(String title, String unit, int width, String chosenValue, SinglePicker.OnItemPickListener<String> listener) {

        final FragmentActivity activity = getActivity();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // The width available for labels is the screen width minus twice the value px2dp returns
        // for 24.
        screenWidth -= CommonUtils.px2dp(getContext(), 24f) * 2;

        final Paint paint = new Paint();
        List<OnPickerShownListener.Text> list = new ArrayList<>();
        float maxTextWidth = screenWidth;
        paint.setTextSize(CommonUtils.dip2px(getContext(), 18));
        // Each option is measured at 18 dp first, then at 17 down to MIN_TEXT_SIZE. The first size
        // that fits keeps the full text, but only the label is stored, not the size that fitted.
        for (String option : mData.fieldOptions) {
            paint.setTextSize(CommonUtils.dip2px(getContext(), 18));
            float width1 = paint.measureText(option);
            if (width1 < maxTextWidth) {
                list.add(new OnPickerShownListener.Text(option, option));
                continue;
            }
            boolean success = false;
            for (int i = 17; i >= MIN_TEXT_SIZE; i--) {
                paint.setTextSize(CommonUtils.dip2px(getContext(), i));
                float width2 = paint.measureText(option);
                if (width2 < maxTextWidth) {
                    list.add(new OnPickerShownListener.Text(option, option));
                    success = true;
                    break;
                }
            }
            // At 16 dp the loop first appends "…" to the whole option, then drops one character
            // per round. For "abcdef" the labels tried are "abcdef…", "abcde…", "abcd…" and so on,
            // down to one character plus "…". The Text keeps the full option as its value.
            if (!success) {
                paint.setTextSize(CommonUtils.dip2px(getContext(), MIN_TEXT_SIZE));
                String replace = option;
                for (int j = option.length(); j >= 1; j--) {
                    float width2 = paint.measureText(replace);
                    if (width2 < maxTextWidth) {
                        break;
                    }
                    replace = replace.substring(0, j) + "…";
                }
                list.add(new OnPickerShownListener.Text(replace, option));
                paint.setTextSize(CommonUtils.dip2px(getContext(), 18f));
            }
        }
        mPicker = new SinglePicker<>(activity, list);
        mPicker.setDividerRatio(1f);
        mPicker.setDividerColor(Color.parseColor("#38B8FF"));
        mPicker.setTextColor(Color.parseColor("#38B8FF"), Color.parseColor("#999999"));
        if (width > 0) {
            mPicker.setItemWidth(width);
        }
        mPicker.setTitleText(title);
        mPicker.setLabel(unit);
        // Preselection builds a Text from chosenValue and finds it with list.indexOf, which relies
        // on Text.equals. When a match is found, the list entry, which may carry a shortened
        // label, is used in its place.
        if (!TextUtils.isEmpty(chosenValue)) {
            OnPickerShownListener.Text s = new OnPickerShownListener.Text(chosenValue, chosenValue);
            int index = list.indexOf(s);
            if (index >= 0) {
                s = list.get(index);
            }
            mPicker.setSelectedItem(s);
        }
        mPicker.setAnimationStyle(R.style.Animation_CustomPopup);
        mPicker.setCycleDisable(false);
        mPicker.setOffset(3);
        // Removes the blur that each path opening the picker turns on.
        mPicker.setOnDismissListener(dialog -> {
            if (activity instanceof AnswerActivity) {
                ((AnswerActivity) activity).stopBlurred();
            }
        });
        // Stores item.value, the uncut option, rather than the shortened label, and does so before
        // calling the listener passed in.
        mPicker.setOnItemPickListener((index, item) -> {
            mCheckIndex = index;
            mData.value = item.value;
            showResult(item.value);
            if (listener != null) {
                listener.onItemPicked(index, item.value);
            }
        });
        mPicker.setTextSize(18);
        // Lets code holding the FastField open this picker: it blurs the activity, avoids a second
        // show, and returns the picker to the caller.
        mData.getFastField().setOnPickerShownListener(() -> {
            if (activity instanceof AnswerActivity) {
                ((AnswerActivity) activity).showBlurred();
            }
            if (!mPicker.isShowing()) {
                mPicker.show();
            }
            return mPicker;
        });
        mData.getFastField().setOnDismissListener(() -> {
            AnswerRadioTypeFragment.this.mPicker.dismiss();
        });
        // Tapping the field's container opens the picker with the same blur and the same guard
        // against a second show.
        mContainer.setOnClickListener(v -> {
            if (activity instanceof AnswerActivity) {
                ((AnswerActivity) activity).showBlurred();
            }
            if (!mPicker.isShowing()) {
                mPicker.show();
            }
        });
        return mPicker;
    }

    private BasicPopup createPopup() {
        mPopup = new RadioPopup(getActivity(), mData);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopup.setAnimationStyle(R.style.Animation_CustomPopup);
        // On a check, the option goes into mData.value, the index is recorded, the answer is
        // shown, and the listener receives the field id with the new value.
        mPopup.setOnCheckedListener((index, item) -> {
            mData.value = item;
            if (mData.unit == null) {
                mData.unit = "";
            }
            CommonUtils.convertStringWithLocale("%s%s%s", mData.name, mData.value, mData.unit);
            mCheckIndex = index;
            mData.value = item;
            showResult(item);
            if (mSelectionAnswerListener != null) {
                mSelectionAnswerListener.selectionAnswer(mData.id, mData.value);
            }
        });

        if (mData.fieldOptions != null
                && !TextUtils.isEmpty(mData.value)) {
            int checkIndex = getCheckIndex(mData.fieldOptions);
            mPopup.setCheckIndex(checkIndex);
        }
        // Other code holding the FastField can open this popup through this hook, which returns
        // the popup; the dismiss hook below closes it.
        mData.getFastField().setOnPopupShownListener(() -> {
            mPopup.show();
            return mPopup;
        });
        mData.getFastField().setOnDismissListener(() -> {
            AnswerRadioTypeFragment.this.mPopup.dismiss();
        });
        mTvTitle.setOnClickListener(v -> {
            mPopup.show();
        });
        // When an option matches, the display shows that option's own text. onCreateView then
        // calls showResult again with mData.value.
        mCheckIndex = getCheckIndex(mData.fieldOptions);
        if (mCheckIndex >= 0) {
            showResult(mData.fieldOptions.get(mCheckIndex));
        }
        return mPopup;
    }

    private void showResult(String str) {
        // Width left after subtracting twice each of three dimension margins from the screen
        // width. The name is measured at 18 dp and the answer at 15 dp. If their sum fits, the
        // answer goes into tv_content; otherwise it goes into tv_result.
        int MaxTextWidth = (int) (ScreenUtils.getScreenWidth(getContext()) - (int) CommonUtils.resId2Pixel(getContext(), R.dimen.answer_content_short_left_right_margin) * 2
                - (int) CommonUtils.resId2Pixel(getContext(), R.dimen.answer_page_padding_left_and_right) * 2 - CommonUtils.resId2Pixel(getContext(), R.dimen.fixed) * 2);

        Paint paint = new Paint();
        paint.setTextSize(CommonUtils.dip2px(getContext(), 18));
        float titleWidth = paint.measureText(mData.name == null ? "" : getName());
        float totalWidth = titleWidth;
        paint.setTextSize(CommonUtils.dip2px(getContext(), 15f));
        if (!TextUtils.isEmpty(str)) {
            totalWidth += paint.measureText(str);
        }
        if (totalWidth < MaxTextWidth) {
            mTvResult.setVisibility(View.GONE);
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(str);
        } else {
            mTvResult.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.GONE);
            mTvResult.setText(str);
        }
    }

    /**
     * The value from editDistance is treated as a similarity, so the highest wins and ties keep
     * the first option. Empty options are skipped. A best score below 0.75, or an empty or null
     * list, gives -1; for example, scores of 0.5, 0.9 and 0.9 give index 1.
     */
    private int getCheckIndex(List<String> list) {
        int resultIndex = -1;
        double maxSim = -1;
        for (int i = 0; list != null && i < list.size(); i++) {
            String option = list.get(i);
            if (!TextUtils.isEmpty(option)) {
                if (mData.value == null) {
                    mData.value = "";
                }
                double sim = VoiceParseEngineer.editDistance(option.trim(), mData.value);
                if (maxSim < sim) {
                    resultIndex = i;
                    maxSim = sim;
                }
            }
        }
        if (maxSim < 0.75) {
            return -1;
        }
        return resultIndex;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setSelectionAnswerListener(SelectionAnswerListener<String> selectionAnswerListener) {
        this.mSelectionAnswerListener = selectionAnswerListener;
    }

    public void setGetCallbackListener(GetCallbackListener getCallbackListener) {
        getCallbackListener.getCallback(dialog -> {

        });
    }

    public void setData(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField data) {
        mData = data;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        final FragmentActivity activity = getActivity();
        // When the page becomes visible, the popup is preferred. The picker is used only when
        // there is no popup. Each is shown, with the blur, after a 500 ms delay.
        if (!isVisibleToUser || mPopup == null) {
            if (isVisibleToUser && mPicker != null) {
                new Handler().postDelayed(() -> {
                    if (activity instanceof AnswerActivity) {
                        ((AnswerActivity) activity).showBlurred();
                    }
                    if (!mPicker.isShowing()) {
                        mPicker.show();
                    }
                }, 500);
            }

        } else {
            new Handler().postDelayed(() -> {
                if (activity instanceof AnswerActivity) {
                    ((AnswerActivity) activity).showBlurred();
                }
                mPopup.show();
            }, 500);
        }
        if (isVisibleToUser) {
            // Refreshes the answer text each time the page becomes visible.
            showResult(mData.value);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the popup-shown and dismiss hooks on the shared FastField so that they stop
        // reaching this fragment's chooser.
        if (mData != null) {
            mData.getFastField().setOnPopupShownListener(null);
            mData.getFastField().setOnDismissListener(null);
        }
        super.onDestroy();
    }

    private static class CustomObserver implements Observer {

        WeakReference<AnswerRadioTypeFragment> mFragment;

        /**
         * Redisplays the fragment's current mData.value through showResult.
         */
        @Override
        public void update(Observable o, Object arg) {
            mFragment.get().showResult(mFragment.get().mData.value);
        }
    }
}
