/*
 * Shows one date question: a picture or a title built from the item's name or description, plus
 * the chosen date. A DatePopup picks the date, writes it into mData.value, refreshes the result
 * text and reports it to the SelectionAnswerListener. mData must be set before the view is
 * created. The popup can also be opened or dismissed through hooks set on the item's FastField,
 * and the host AnswerActivity is blurred while the popup is showing. onDestroy removes those hooks
 * again.
 */
package com.briravik.speech.fragments.questions;

import android.content.DialogInterface;
import android.graphics.Paint;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.speech.R;
import com.briravik.speech.activity.AnswerActivity;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.interfaces.GetCallbackListener;
import com.briravik.speech.interfaces.SelectionAnswerListener;
import com.briravik.speech.interfaces.YesCallbackListener;
import com.briravik.speech.ui.DatePopup;
import com.briravik.speech.utils.CommonUtils;
import com.briravik.speech.utils.ScreenUtils;
import com.briravik.speech.utils.URLConstants;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import me.iwf.photopicker.PhotoPreview;

/**
 * Call setData before onCreateView. onCreateView, onStart and showResult all read mData, and with
 * a null mData no popup is ever created.
 */
public class AnswerDateTypeFragment extends Fragment {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_result)
    public TextView mTvResult;
    @BindView(R.id.container)
    public View mContainer;
    @BindView(R.id.sdv)
    public SimpleDraweeView mSdv;
    @BindView(R.id.view_click_mask)
    public View mViewClickMask;
    /**
     * showResult measures the result text at one less than this size, that is 15dp, to choose
     * which result view to use.
     */
    public static final int MIN_TEXT_SIZE = 16;
    public DatePopup mPopup;
    /**
     * The answer model is shared by reference. The popup writes the picked date into its value,
     * and its FastField holds the hooks that open and close this fragment's popup.
     */
    public QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField mData;
    private String result;
    public SelectionAnswerListener<String> mSelectionAnswerListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_choice_type, container, false);
        ButterKnife.bind(this, view);
        // Without data, the picture, title and click mask are all hidden and no popup is built.
        if (mData == null) {
            mSdv.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.GONE);
            mViewClickMask.setVisibility(View.GONE);
        } else {
            // An empty description makes this a picture item. The image URL is the base URL, "/"
            // and picUrl, and tapping the mask opens a preview of that single image with no delete
            // button.
            if (TextUtils.isEmpty(mData.description)) {
                mSdv.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                mSdv.setImageURI(Uri.parse(URLConstants.getBaseUrl() + "/" + mData.picUrl));
                mViewClickMask.setVisibility(View.VISIBLE);
                mViewClickMask.setOnClickListener(v -> {
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(URLConstants.getBaseUrl() + "/" + mData.picUrl);
                    PhotoPreview.builder().setPhotos(photos).setShowDeleteButton(false).start(getActivity());
                });
            } else {
                mSdv.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                if (mData.name == null) {
                    // With no name, the description itself becomes the title, and every "|" and
                    // carriage return turns into a line break, so "a|b" shows on two lines. The
                    // result is written back into mData, so later views see the changed text.
                    mData.description = mData.description.replaceAll("\\|", "\n").replaceAll("\r", "\n");
                    mTvTitle.setText(mData.description);
                } else {
                    if (mData.unit == null) {
                        mData.unit = "";
                    }
                    mTvTitle.setText(getName());
                }
                mViewClickMask.setVisibility(View.GONE);
            }
        }
        // The popup is created only after binding because createPopup attaches a click listener to
        // mTvTitle.
        if (mData != null) {
            this.mPopup = createPopup();
            showResult(mData.value);
        }
        return view;
    }

    /**
     * Re-renders the fragment's current value when an Observable notifies it. It holds the
     * fragment through a weak reference so the observer does not keep it alive.
     */
    private static class CustomObserver implements Observer {
        WeakReference<AnswerDateTypeFragment> mFragment;

        @Override
        public void update(Observable o, Object arg) {
            mFragment.get().showResult(mFragment.get().mData.value);
        }
    }

    /**
     * Adds a full-width colon unless the name already ends in ":" or "：". For example, "Birth
     * date" becomes "Birth date：". A null name gives an empty string.
     */
    private String getName() {
        String name;
        if (mData.name == null) {
            return "";
        }
        if (mData.name.endsWith(":") || mData.name.endsWith("：")) {
            name = mData.name;
        } else {
            name = mData.name + "：";
        }
        return name;
    }

    /**
     * Re-renders on every start so that a value changed while the fragment was stopped is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mData != null) {
            showResult(mData.value);
        }
    }

    private DatePopup createPopup() {
        mPopup = new DatePopup(getActivity(), 0, -1);
        mPopup.setAnimationStyle(R.style.Animation_CustomPopup);
        mPopup.setTitleText(mData.name);
        mPopup.setCycleDisable(false);
        // The picker's year, month and day are joined with "%s%s%s", with nothing between them,
        // and hour and minute are ignored. The text is stored in mData.value, displayed, and
        // reported with mData.id.
        mPopup.setOnDateTimePickListener((year, month, day, hour, minute) -> {
            String dateText = CommonUtils.convertStringWithLocale("%s%s%s",
                    new Object[]{year, month, day});
            mData.value = dateText;
            if (mData.unit == null) {
                mData.unit = "";
            }
            CommonUtils.convertStringWithLocale("%s%s%s",
                    new Object[]{mData.name, mData.value, mData.unit});
            showResult(dateText);
            if (mSelectionAnswerListener != null) {
                mSelectionAnswerListener.selectionAnswer(mData.id, mData.value);
            }
        });
        // Preselects the stored date if it has the form "2020年5月7日" or "2020-5-7". Any other text,
        // or a parse failure, falls back to today. Calendar.MONTH is zero-based, so May is passed
        // as 4, and hour and minute are 0.
        if (!TextUtils.isEmpty(mData.value)) {
            Date date = null;
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            if (mData.value.matches("\\d{4}年\\d{1,2}月\\d{1,2}日")) {
                try {
                    date = sdf1.parse(mData.value);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (mData.value.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                try {
                    date = sdf2.parse(mData.value);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (date == null) {
                date = new Date();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Any exception from setSelectedItem is swallowed, so building the popup continues.
            try{
                mPopup.setSelectedItem(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), 0, 0);
            } catch (Exception e) {
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            try{
                mPopup.setSelectedItem(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), 0, 0);
            } catch (Exception e) {
            }
        }
        // This hook opens the popup from the host: it blurs the activity, shows the popup only if
        // it is not already showing, and returns it to the caller.
        mData.getFastField().setOnPopupShownListener(() -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof AnswerActivity) {
                ((AnswerActivity) activity).showBlurred();
            }
            if (!mPopup.isShowing()) {
                mPopup.show();
            }
            return mPopup;
        });
        // Every dismissal, including one made by the user, removes the blur.
        mPopup.setOnDismissListener(dialog -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof AnswerActivity) {
                ((AnswerActivity) activity).stopBlurred();
            }
        });
        // This hook closes the popup from the host, removing the blur and dismissing it.
        mData.getFastField().setOnDismissListener(() -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof AnswerActivity) {
                ((AnswerActivity) activity).stopBlurred();
            }
            mPopup.dismiss();
        });
        // Tapping the title shows the popup directly, without the isShowing check used by the host
        // hook.
        mTvTitle.setOnClickListener(view -> {
            FragmentActivity activity = getActivity();
            if (activity instanceof AnswerActivity) {
                ((AnswerActivity) activity).showBlurred();
            }
            mPopup.show();
        });
        String result = mData.value;
        if (!TextUtils.isEmpty(result)) {
            showResult(result);
        }
        return mPopup;
    }

    /**
     * Picks the inline view or the separate result view by width. The available width is the
     * screen width minus twice each of three dimensions. The title is measured at 18dp and the
     * result at 15dp. For example, with 880px available, a 300px title plus a 400px result is
     * 700px, which fits inline. At 900px or more, the text goes to mTvResult.
     */
    private void showResult(String result) {
        int rightMaxWidth = (int) (ScreenUtils.getScreenWidth(getContext()) - ((int) CommonUtils.resId2Pixel(getContext(), R.dimen.answer_content_short_left_right_margin) * 2) - ((int) CommonUtils.resId2Pixel(getContext(), R.dimen.answer_page_padding_left_and_right) * 2) - (2 * CommonUtils.resId2Pixel(getContext(), R.dimen.fixed)));
        Paint p = new Paint();
        p.setTextSize(CommonUtils.dip2px(getContext(), 18f));
        float titleWidth = p.measureText(getName());
        p.setTextSize(CommonUtils.dip2px(getContext(), MIN_TEXT_SIZE - 1f));
        if (!TextUtils.isEmpty(result)) {
            titleWidth += p.measureText(result);
        }
        if (titleWidth < rightMaxWidth) {
            mTvResult.setVisibility(View.GONE);
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(result);
        } else {
            mTvResult.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.GONE);
            mTvResult.setText(result);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    public void setSelectionAnswerListener(SelectionAnswerListener<String> selectionAnswerListener) {
        mSelectionAnswerListener = selectionAnswerListener;
    }

    /**
     * For date items the yes-press callback handed back does nothing.
     */
    public void setGetCallbackListener(GetCallbackListener callbackListener) {
        callbackListener.getCallback(new YesCallbackListener() {
            @Override
            public void onYesPress(DialogInterface dialog) {
                // Do nothing
            }
        });
    }

    /**
     * Stores the reference without copying, so popup picks update the caller's object.
     */
    public void setData(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField data) {
        mData = data;
    }

    /**
     * On becoming visible with a popup already built, it waits 500ms, then blurs the activity and
     * shows the popup. The activity is read before that delay. The result text is re-rendered on
     * every visible hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentActivity activity = getActivity();
        if (isVisibleToUser && mPopup != null) {
            new Handler().postDelayed(() -> {
                if (activity instanceof AnswerActivity) {
                    ((AnswerActivity) activity).showBlurred();
                }
                mPopup.show();
            }, 500);
        }
        if (isVisibleToUser) {
            showResult(mData.value);
        }
    }

    /**
     * Detaching the FastField hooks stops the shared model from reaching this fragment's popup
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mData != null) {
            mData.getFastField().setOnPopupShownListener(null);
            mData.getFastField().setOnDismissListener(null);
        }
        super.onDestroy();
    }
}
