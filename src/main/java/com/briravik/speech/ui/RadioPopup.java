/*
 * Shows a single-choice popup built from the option strings of a SmallField bean. makeContentView
 * trims the options in place and, for four or fewer options or no list at all, inflates a
 * four-button radio layout that initAt4Item binds, labels and wires; longer lists get a separate
 * layout that this class neither binds nor wires. A check on the group is turned into an index and
 * option text, kept in mChoiceAt and mChoiceOption and passed to the OnCheckedListener.
 * setCheckIndex may be called before or after the content exists: it always stores the index and
 * checks a matching button only once the buttons are bound, with the group listener detached.
 */
package com.briravik.speech.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.speech.R;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.utils.ViewUtils;

import java.util.List;

public class RadioPopup extends BasicPopup {

    // data bean
    private QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField mData;

    // view
    private RadioPopup4Item mRadioPopup4Item = new RadioPopup4Item();
    /**
     * Root of whichever layout makeContentView inflated.
     */
    public View mView;

    // checked data
    private int mChoiceAt = -1;
    /**
     * Requested preselection, kept even before the views exist so makeContentView can apply it; -1
     * means none.
     */
    public int mCheckIndex = -1;
    /**
     * mChoiceAt and mChoiceOption are written only by mOnCheckedChangeListener, so a preselection
     * made through setCheckIndex leaves them at -1 and null.
     */
    private String mChoiceOption;

    // listener
    public RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;
    private OnCheckedListener mOnCheckedListener;

    /**
     * Records which layout makeContentView chose: true for the four-button one.
     */
    private boolean is4Item;

    /**
     * A null data bean is accepted; for the four-button layout initAt4Item replaces it with an
     * empty SmallField.
     */
    public RadioPopup(Activity activity, QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField data) {
        super(activity);
        mData = data;
        getPopupWindow();
    }

    public void setBackgroundDrawable(Drawable background) {
        getPopupWindow().setBackgroundDrawable(background);
    }

    /**
     * Example: options [" A ", "B"] become ["A", "B"] in mData's own list and get the four-button
     * layout with two buttons shown; five options would get the other layout.
     */
    @Override
    protected View makeContentView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mView = null;
        if (mData != null && mData.fieldOptions != null && mData.fieldOptions.size() > 0) {
            List<String> fieldOptions = mData.fieldOptions;
            for (int i = 0; i < fieldOptions.size(); i++) {
                String s = fieldOptions.get(i);
                // Null or empty entries are written back unchanged; only non-empty strings are
                // trimmed.
                if (!TextUtils.isEmpty(s)) {
                    s = s.trim();
                }
                mData.fieldOptions.set(i, s);
            }
        }
        // Null data or a null options list also falls through to the four-button branch.
        if (mData != null && mData.fieldOptions != null && mData.fieldOptions.size() > 4) {
            // Nothing is bound for this layout, so mRadioPopup4Item keeps null fields.
            mView = inflater.inflate(R.layout.layout_dialog_radio_more_item, getRootView(), false);
            is4Item = false;
        } else {
            mView = inflater.inflate(R.layout.layout_dialog_radio_4_item, getRootView(), false);
            is4Item = true;
            initAt4Item();
        }
        // With the many-option layout mRg is still null, so this call only stores the index.
        setCheckIndex(mCheckIndex);
        return mView;
    }

    /**
     * Binds the four-button views, labels them, then installs a shared click listener and the
     * group's check listener that maps button ids to option indexes.
     */
    private void initAt4Item() {
        // Must run before any mRg or mRb field is read, since ButterKnife assigns them from mView
        // here.
        ButterKnife.bind(mRadioPopup4Item, mView);
        if (mData == null) {
            // Ensures later reads of mData.fieldOptions, here and in setCheckIndex, never
            // dereference a null mData.
            mData = new QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField();
        }
        // The listeners below read this captured list, so a later setData does not change the
        // options they report.
        final List<String> fieldOptions = mData.fieldOptions;
        final RadioButton mRb1 = mRadioPopup4Item.mRb1;
        final RadioButton mRb2 = mRadioPopup4Item.mRb2;
        final RadioButton mRb3 = mRadioPopup4Item.mRb3;
        final RadioButton mRb4 = mRadioPopup4Item.mRb4;
        // Without an options list only the first button stays, disabled and carrying an error
        // message.
        if (mData.fieldOptions == null) {
            mRb4.setVisibility(View.GONE);
            mRb3.setVisibility(View.GONE);
            mRb2.setVisibility(View.GONE);
            mRb1.setEnabled(false);
            mRb1.setText("题目异常，请联系客服");
        } else {
            setUp4ItemShown(fieldOptions);
        }
        // Whatever ViewUtils.getOnClickListener returns for each button is kept in that button's
        // tag, and clickl invokes it after its own handling if it is an OnClickListener.
        final View.OnClickListener lisetener1 = ViewUtils.getOnClickListener(mRb1);
        final View.OnClickListener lisetener2 = ViewUtils.getOnClickListener(mRb2);
        final View.OnClickListener lisetener3 = ViewUtils.getOnClickListener(mRb3);
        final View.OnClickListener lisetener4 = ViewUtils.getOnClickListener(mRb4);
        mRb1.setTag(lisetener1);
        mRb2.setTag(lisetener2);
        mRb3.setTag(lisetener3);
        mRb4.setTag(lisetener4);
        // Whenever the tapped button ends up checked, the group is cleared and that id re-checked
        // in a posted runnable, so the check listener fires again even when the tap did not change
        // the selection.
        View.OnClickListener clickl = v -> {
            if (((RadioButton)v).isChecked()) {
                mRadioPopup4Item.mRg.clearCheck();
                mRadioPopup4Item.mRg.post(() -> {
                    mRadioPopup4Item.mRg.check(v.getId());
                });
            }
            Object tag = v.getTag();
            if (tag != null && tag instanceof View.OnClickListener) {
                ((View.OnClickListener) tag).onClick(v);
            }
        };
        mRb1.setOnClickListener(clickl);
        mRb2.setOnClickListener(clickl);
        mRb3.setOnClickListener(clickl);
        mRb4.setOnClickListener(clickl);
        // Ids matching no button, such as the one clearCheck reports, leave mChoiceAt and
        // mChoiceOption unchanged, yet mOnCheckedListener is still called with them.
        mOnCheckedChangeListener = (group, checkedId) -> {
            if (checkedId == R.id.rb1) {
                mChoiceAt = 0;
                mChoiceOption = fieldOptions.get(mChoiceAt);
            } else if (checkedId == R.id.rb2) {
                mChoiceAt = 1;
                mChoiceOption = fieldOptions.get(mChoiceAt);
            } else if (checkedId == R.id.rb3) {
                mChoiceAt = 2;
                mChoiceOption = fieldOptions.get(mChoiceAt);
            } else if (checkedId == R.id.rb4) {
                mChoiceAt = 3;
                mChoiceOption = fieldOptions.get(mChoiceAt);
            }
            if (mOnCheckedListener != null) mOnCheckedListener.onChecked(mChoiceAt, mChoiceOption);
        };
        // Cleared before the listener is attached, so this reset reports nothing; makeContentView
        // then applies mCheckIndex.
        mRadioPopup4Item.mRg.clearCheck();
        mRadioPopup4Item.mRg.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    public void setCheckIndex(int index) {
        RadioGroup mRg = mRadioPopup4Item.mRg;
        mCheckIndex = index;
        // mRg stays null until initAt4Item binds it, so only the index is kept.
        if (mRg == null) return;
        if (mData.fieldOptions == null) { // 异常
            mRg.clearCheck();
            return;
        }
        // These clears run with the group listener attached, so it is notified. Example: index 5
        // with three options clears the group.
        if (index > mData.fieldOptions.size() || index < 0) { // 边界, clear
            mRg.clearCheck();
            return;
        }
        if (mData.fieldOptions.size() <= 4) {
            // Detached so a programmatic check neither sets mChoiceAt nor calls
            // mOnCheckedListener; re-attached right after the switch.
            mRg.setOnCheckedChangeListener(null);
            switch (index) {
                case 0:
                    mRg.check(R.id.rb1);
                    break;
                case 1:
                    mRg.check(R.id.rb2);
                    break;
                case 2:
                    mRg.check(R.id.rb3);
                    break;
                case 3:
                    mRg.check(R.id.rb4);
                    break;
                default:
                    mRg.clearCheck();
                    break;
            }
            mRg.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }
    }

    /**
     * Hides buttons beyond the option count and labels the rest in order; only makeContentView's
     * four-or-fewer branch reaches here, so larger lists never arrive.
     */
    private void setUp4ItemShown(List<String> fieldOptions) {
        final RadioButton mRb1 = mRadioPopup4Item.mRb1;
        final RadioButton mRb2 = mRadioPopup4Item.mRb2;
        final RadioButton mRb3 = mRadioPopup4Item.mRb3;
        final RadioButton mRb4 = mRadioPopup4Item.mRb4;
        if (fieldOptions.size() == 4) {
            mRb4.setText(fieldOptions.get(3));
            mRb3.setText(fieldOptions.get(2));
            mRb2.setText(fieldOptions.get(1));
            mRb1.setText(fieldOptions.get(0));
        } else if (fieldOptions.size() == 3) {
            mRb4.setVisibility(View.GONE);
            mRb3.setText(fieldOptions.get(2));
            mRb2.setText(fieldOptions.get(1));
            mRb1.setText(fieldOptions.get(0));
        } else if (fieldOptions.size() == 2) {
            mRb4.setVisibility(View.GONE);
            mRb3.setVisibility(View.GONE);
            mRb2.setText(fieldOptions.get(1));
            mRb1.setText(fieldOptions.get(0));
        } else if (fieldOptions.size() == 1) {
            mRb4.setVisibility(View.GONE);
            mRb3.setVisibility(View.GONE);
            mRb2.setVisibility(View.GONE);
            mRb1.setText(fieldOptions.get(0));
        } else if (fieldOptions.size() == 0) {
            mRb4.setVisibility(View.GONE);
            mRb3.setVisibility(View.GONE);
            mRb2.setVisibility(View.GONE);
            mRb1.setEnabled(false);
            mRb1.setText("题目异常，请联系客服");
        }
    }

    /**
     * Only replaces mData; buttons already labelled and listeners already installed keep the
     * earlier options.
     */
    public void setData(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField data) {
        this.mData = data;
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        mOnCheckedListener = onCheckedListener;
    }

    /**
     * Receives the 0-based index and the trimmed option text each time the group's check listener
     * runs.
     */
    public interface OnCheckedListener {
        void onChecked(int index, String option);
    }

    /**
     * Holder for the four-button layout's views, filled by ButterKnife.bind in initAt4Item and
     * left with null fields otherwise.
     */
    static class RadioPopup4Item {
        @BindView(R.id.rg)
        RadioGroup mRg;
        @BindView(R.id.rb1)
        RadioButton mRb1;
        @BindView(R.id.rb2)
        RadioButton mRb2;
        @BindView(R.id.rb3)
        RadioButton mRb3;
        @BindView(R.id.rb4)
        RadioButton mRb4;
    }

}
