/*
 * Binds a list of fill-in answer fields to RecyclerView rows, choosing a layout from each field's
 * type and title length, and lets the user answer by number picker or by text edit dialog. Each
 * bind step fills in a missing unit, adds a full-width colon to the title, shows either a picture
 * or a text description, and measures title and value against the screen width to decide between a
 * one-line value view and a separate result view. Answers are written back into the shared field
 * objects in mData and passed to the selection listener by field id. The fragment is held weakly
 * and read through get() whenever a context, activity or fragment manager is needed.
 */
package com.briravik.speech.fragments.questions;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.NumberPicker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.briravik.speech.R;
import com.briravik.speech.activity.AnswerActivity;
import com.briravik.speech.dialogs.AnswerEditDialogFragment;
import com.briravik.speech.domain.response.QuestionTypeListResponse;
import com.briravik.speech.interfaces.SelectionAnswerListener;
import com.briravik.speech.utils.CommonUtils;
import com.briravik.speech.utils.ScreenUtils;
import com.briravik.speech.utils.URLConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

class NormalFillAdapter extends RecyclerView.Adapter<NormalFillViewHolder> {
    /**
     * The field objects are changed in place: unit, value and description are rewritten here, so
     * the caller's list holds the entered answers.
     */
    private List<QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField> mData;
    /**
     * Held weakly so the adapter does not keep the fragment alive; only the picture-preview click
     * checks it for null before use.
     */
    private WeakReference<Fragment> mFragment;
    /**
     * When true, every field gets the long-margin description mode with a toggle button, and the
     * value goes to the result view instead of the one-line content view.
     */
    public final boolean mIsShowLongType;
    /**
     * Receives each answer as field id plus value, from both the edit dialog and the number
     * pickers.
     */
    private SelectionAnswerListener<? super Object> mSelectionAnswerListener;

    NormalFillAdapter(AnswerNormalFillTypeFragment fragment, List<QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField> data, boolean isShowLongType) {
        mData = data;
        mFragment = new WeakReference<Fragment>(fragment);
        mIsShowLongType = isShowLongType;
    }

    // View types: 1 = number in one line, 2 = number in more lines, 3 = text in one line, 4 = text in more lines
    @Override
    public int getItemViewType(int position) {
        // A null item maps to type 0, which gets the multi-line text layout but no bind step in
        // onBindViewHolder.
        QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item = mData.get(position);
        if (item == null) {
            return 0;
        }

        String type = item.type;
        String name = item.name;
        String unit = item.unit;
        // The length test counts name plus unit together, for example "Weight" plus "kg" is 8
        // characters, more than 6, so a number field becomes type 2, while "Age" with no unit
        // stays type 1.
        StringBuilder title = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            title.append(name);
        }
        if (!TextUtils.isEmpty(unit)) {
            title.append(unit);
        }

        switch (type) {
            case "number":
                if (title.length() > 6) {
                    return 2;
                } else {
                    return 1;
                }
            case "text":
            case "date":
                if (title.length() > 6) {
                    return 4;
                } else {
                    return 3;
                }
            default:
                // Any other type falls back to the base adapter, which returns 0.
                return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public NormalFillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;

        // Only type 1 uses the one-line number layout; types 2 to 4 and anything else share the
        // multi-line text layout, which the casts in onBindViewHolder rely on.
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.layout_item_answer_num_1_line_type, parent, false);
                return new NormalFillNum1LineViewHolder(v);
            case 2:
            case 3:
            case 4:
            default:
                v = inflater.inflate(R.layout.layout_item_answer_more_line_text_type, parent, false);
                return new NormalFillMoreLineTextViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull NormalFillViewHolder holder, int position) {
        // The type is computed again from the item rather than read from the holder, so it must
        // match the one used in onCreateViewHolder for the casts below to hold.
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case 1:
                onNum1LineBind((NormalFillNum1LineViewHolder) holder, position);
                break;
            case 2:
                onMoreLineNumBind((NormalFillMoreLineTextViewHolder) holder, position);
                break;
            case 3:
                onText1LineBind((NormalFillMoreLineTextViewHolder) holder, position);
                break;
            case 4:
                onTextMoreLineBind((NormalFillMoreLineTextViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    private void onNum1LineBind(@NonNull NormalFillNum1LineViewHolder holder, int position) {
        QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item = mData.get(position);
        View view = holder.mViewContent;
        // The holder is stored as the view's tag so the shared click lambda can find the row's
        // current position when it is clicked.
        view.setTag(holder);

        int screenWidth = ScreenUtils.getScreenWidth(mFragment.get().getContext());

        TextView tvContent = holder.mTvDescription;

        // A null unit becomes empty before any text is built, because value and unit are joined
        // into strings that would otherwise read "null".
        if (item.unit == null) {
            item.unit = "";
        }

        // A colon is added only when the name does not already end with an ASCII or full-width
        // one, so "Age" becomes "Age：" and "Age:" is left alone.
        String title = TextUtils.concat(item.name, !item.name.endsWith(":") && !item.name.endsWith("：") ? "：" : "").toString();

        // When a picture is shown, the text description and its margin setup are skipped for this
        // row.
        boolean showPicDescription = showPicDescription(holder, item, holder.mSdv, holder.mViewClickMask);

        showTitleAndValue(holder, item, screenWidth, title);

        if (!showPicDescription) {
            showTextDescription(item, holder, tvContent);
        }

        view.setOnClickListener((v) -> {
            final RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            // The item is looked up by the adapter position at click time, not the position
            // captured at bind time, so a row that has moved still edits its current field.
            final QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item1 = mData.get(viewHolder.getAdapterPosition());
            NormalFillNum1LineViewHolder holder1 = (NormalFillNum1LineViewHolder) viewHolder;
            // The field's stored value becomes the picker's preselected number.
            showNumberPicker(item1.name, item1.unit, item1.minValue, item1.maxValue, item1.value, holder1);
        });
    }

    /**
     * Same as the one-line number row, but on the multi-line layout.
     */
    private void onMoreLineNumBind(@NonNull NormalFillMoreLineTextViewHolder holder, int position) {
        QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item = mData.get(position);
        holder.mViewContent.setTag(holder);

        int screenWidth = ScreenUtils.getScreenWidth(mFragment.get().getContext());

        TextView tvContent = holder.mTvDescription;

        // Same null-unit rule as the one-line number row, needed before title and value are
        // measured.
        if (item.unit == null) {
            item.unit = "";
        }

        String title = TextUtils.concat(item.name, !item.name.endsWith(":") && !item.name.endsWith("：") ? "：" : "").toString();

        boolean showPicDescription = showPicDescription(holder, item, holder.mSdv, holder.mViewClickMask);

        showTitleAndValue(holder, item, screenWidth, title);

        if (!showPicDescription) {
            showTextDescription(item, holder, tvContent);
        }

        holder.mViewContent.setOnClickListener((v) -> {
            final RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            final QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item1 = mData.get(viewHolder.getAdapterPosition());
            NormalFillMoreLineTextViewHolder holder1 = (NormalFillMoreLineTextViewHolder) viewHolder;
            showNumberPicker(item1.name, item1.unit, item1.minValue, item1.maxValue, item1.value, holder1);
        });
    }

    private void onText1LineBind(@NonNull NormalFillMoreLineTextViewHolder holder, int position) {
        QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item = mData.get(position);
        holder.mViewContent.setTag(holder);

        // Context and screen width are captured here and reused by the edit callback to measure
        // the row again after editing.
        Context context = mFragment.get().getContext();
        int screenWidth = ScreenUtils.getScreenWidth(context);

        if (item.unit == null) {
            item.unit = "";
        }

        String title = TextUtils.concat(item.name, !item.name.endsWith(":") && !item.name.endsWith("：") ? "：" : "").toString();

        boolean showPicDescription = showPicDescription(holder, item, holder.mSdv, holder.mViewClickMask);

        TextView tvDescription = holder.mTvDescription;

        // The returned paint is passed to refreshAtEditCompleted, which sets its text size again
        // before measuring.
        Paint paint = showTitleAndValue(holder, item, screenWidth, title);

        if (!showPicDescription) {
            showTextDescription(item, holder, tvDescription);
        }

        holder.mViewContent.setOnClickListener((v) -> {
            final RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            final QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item1 = mData.get(viewHolder.getAdapterPosition());
            NormalFillMoreLineTextViewHolder holder1 = (NormalFillMoreLineTextViewHolder) viewHolder;
            TextView tvContent1 = holder1.mTvContent;
            // The dialog result is handed to refreshAtEditCompleted together with both the item
            // captured at bind time and the one found at click time.
            showEditDialog(item1, holder1, content -> refreshAtEditCompleted(item, context, screenWidth, paint, holder1, item1, tvContent1, content));
        });
    }

    private void onTextMoreLineBind(@NonNull NormalFillMoreLineTextViewHolder holder, int position) {
        final QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item = mData.get(position);
        Context context = mFragment.get().getContext();

        int screenWidth = ScreenUtils.getScreenWidth(context);

        // Unlike the other bind methods, the title is built before the unit is normalized; the
        // title uses only the name, so the order does not change it.
        String title = TextUtils.concat(item.name, !item.name.endsWith(":") && !item.name.endsWith("：") ? "：" : "").toString();

        holder.mViewContent.setTag(holder);

        if (item.unit == null) {
            item.unit = "";
        }

        boolean showPicDescription = showPicDescription(holder, item, holder.mSdv, holder.mViewClickMask);

        if (!showPicDescription) {
            showTextDescription(item, holder, holder.mTvDescription);
        }

        // Here the description is set up before the title and value, the reverse of the other
        // three bind methods.
        Paint paint = showTitleAndValue(holder, item, screenWidth, title);

        holder.mViewContent.setOnClickListener((v) -> {
            final RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            final QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item1 = mData.get(viewHolder.getAdapterPosition());
            NormalFillMoreLineTextViewHolder holder1 = (NormalFillMoreLineTextViewHolder) viewHolder;
            TextView tvContent1 = holder1.mTvContent;
            // Same edit flow as the one-line text row: open the dialog and redraw the row's value
            // with the entered text.
            showEditDialog(item1, holder1, content -> refreshAtEditCompleted(item, context, screenWidth, paint, holder1, item1, tvContent1, content));
        });
    }

    /**
     * Returns true when a picture is shown; that happens only when the field has no text
     * description, and callers then skip showTextDescription.
     */
    private boolean showPicDescription(RecyclerView.ViewHolder holder,
                                       QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item,
                                       SimpleDraweeView simpleDraweeView,
                                       View viewMask) {
        if (TextUtils.isEmpty(item.description)) {
            simpleDraweeView.setVisibility(View.VISIBLE);
            // The picture address is the base URL plus picUrl, with every "//" not after ":" replaced by "/".
            simpleDraweeView.setImageURI(Uri.parse((URLConstants.getBaseUrl() + item.picUrl).replaceAll("(?<!:)//", "/")));
            viewMask.setVisibility(View.VISIBLE);
            // The mask carries the holder so its click finds the item by current adapter position.
            viewMask.setTag(holder);
            viewMask.setOnClickListener((v) -> {
                // The fragment or its activity may already be gone when the click arrives; the
                // preview is then not opened.
                if (null == mFragment || null == mFragment.get()) return;
                FragmentActivity activity = mFragment.get().getActivity();
                if (null == activity) return;
                final RecyclerView.ViewHolder holder1 = (RecyclerView.ViewHolder) v.getTag();
                final QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item1 = mData.get(holder1.getAdapterPosition());
                ArrayList<String> photos = new ArrayList<>();
                // The URL is built again from the clicked item with the same slash rule, so the
                // preview matches the current row rather than the bound one.
                String picUrl = (URLConstants.getBaseUrl() + item1.picUrl).replaceAll("(?<!:)//", "/");
                photos.add(picUrl);
                // The preview opens the single picture with its delete button hidden.
                PhotoPreview.builder().setPhotos(photos).setShowDeleteButton(false).start(activity);
            });
            return true;
        } else {
            // Both the picture and its click mask are hidden so a recycled row keeps no picture
            // from an earlier field.
            simpleDraweeView.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Sets the title's line count and decides whether the value shows with its unit in the content
     * view or alone in the result view; returns the paint used for measuring, left at the 15dp
     * text size.
     */
    @NonNull
    private Paint showTitleAndValue(NormalFillViewHolder holder,
                                    QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item,
                                    int screenWidth,
                                    String title) {
        Paint paint = new Paint();
        TextView tvTitle = holder.mTvTitle;
        TextView tvContent = holder.mTvContent;
        TextView tvResult = holder.mTvResult;
        // All three margin sizes come from dimension resources, so the space left for text depends
        // on resources and screen width only.
        Context context = mFragment.get().getContext();

        final float kShortMargin = CommonUtils.resId2Pixel(context, R.dimen.answer_content_short_left_right_margin);
        final float kPagePadding = CommonUtils.resId2Pixel(context, R.dimen.answer_page_padding_left_and_right);
        final float kMargin = CommonUtils.resId2Pixel(context, R.dimen.fixed);

        // The title is measured at 18dp and the value at 15dp, matching sizes assumed for the two
        // text views.
        paint.setTextSize(CommonUtils.dip2px(context, 18));
        // A null value becomes empty so the value plus unit text below does not read "null".
        if (item.value == null) {
            item.value = "";
        }
        float mTitleWidth = paint.measureText(title);
        // For example, with a 1080 px screen and margins of 30, 40 and 20 px, the space left is
        // 1080 minus 60, 80 and 40, or 900 px; a title narrower than that gets one line, otherwise
        // two.
        float mRestWidth = screenWidth - kShortMargin * 2 - kPagePadding * 2 - kMargin * 2;
        if (mTitleWidth < mRestWidth) {
            tvTitle.setMaxLines(1);
            tvTitle.setLines(1);
        } else {
            tvTitle.setMaxLines(2);
            tvTitle.setLines(2);
        }
        paint.setTextSize(CommonUtils.dip2px(context, 15));
        // The content width adds the title width, so title and value must fit together in the same
        // space.
        float mContentWidth = paint.measureText(item.value + item.unit) + mTitleWidth;
        tvTitle.setText(title);

        // Inside the branch below isVoice is never "1", so there this flag equals mIsShowLongType
        // alone.
        boolean isFastField = ((item.mFastField != null && TextUtils.equals(item.mFastField.isVoice, "1")) || mIsShowLongType);

        // For fields with no fast-field data, or with isVoice "1", neither the content nor the
        // result view is changed here.
        if (item.mFastField != null && !TextUtils.equals(item.mFastField.isVoice, "1")) {
            // Both conditions must hold: the text fits and the long type is off; otherwise the
            // value goes to the result view without its unit.
            if (mContentWidth < mRestWidth && !isFastField) {
                tvContent.setVisibility(View.VISIBLE);
                tvResult.setVisibility(View.GONE);
                tvResult.setText("");
                String valueItem = CommonUtils.convertStringWithLocale("%s%s", item.value, item.unit);
                tvContent.setText(valueItem);
            } else {
                tvContent.setVisibility(View.GONE);
                tvContent.setText("");
                tvResult.setVisibility(View.VISIBLE);
                tvResult.setText(item.value);
            }
        }
        return paint;
    }

    /**
     * Redraws one row after the edit dialog completes, using the same width rule as
     * showTitleAndValue; item is the field captured at bind time and item1 the one found at click
     * time, and each supplies different parts of the text.
     */
    private void refreshAtEditCompleted(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item,
                                        Context context,
                                        int screenWidth,
                                        Paint paint,
                                        NormalFillMoreLineTextViewHolder holder,
                                        QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item1,
                                        TextView tvContent1,
                                        String result) {
        String title1 = TextUtils.concat(item1.name, !item1.name.endsWith(":") && !item1.name.endsWith("：") ? "：" : "").toString();

        if (item1.unit == null) {
            item1.unit = "";
        }

        if (item.value == null) {
            item.value = "";
        }

        // The entered text may be null; it is treated as empty so measuring and display still
        // work.
        if (result == null) {
            result = "";
        }

        // The paint is reset to 18dp for the title and 15dp for the value, because the one passed
        // in was left at 15dp.
        paint.setTextSize(CommonUtils.dip2px(context, 18));
        float mTitleWidth = paint.measureText(title1);
        paint.setTextSize(CommonUtils.dip2px(context, 15));
        // The width uses the bind-time item's unit, while the shown text below uses the click-time
        // item's unit.
        float mContentWidth1 = paint.measureText(result + item.unit) + mTitleWidth;

        final float kShortMargin = CommonUtils.resId2Pixel(context, R.dimen.answer_content_short_left_right_margin);
        final float kPagePadding = CommonUtils.resId2Pixel(context, R.dimen.answer_page_padding_left_and_right);
        final float kMargin = CommonUtils.resId2Pixel(context, R.dimen.fixed);
        float mRestWidth1 = screenWidth - kShortMargin * 2 - kPagePadding * 2 - kMargin * 2;
        // Unlike showTitleAndValue, this branch does not check mIsShowLongType: a value that fits
        // always goes to the content view.
        if (item.mFastField != null && !TextUtils.equals(item.mFastField.isVoice, "1")) {
            if (mContentWidth1 < mRestWidth1) {
                holder.mTvContent.setVisibility(View.VISIBLE);
                holder.mTvResult.setVisibility(View.GONE);
                holder.mTvResult.setText("");
                tvContent1.setText(CommonUtils.convertStringWithLocale("%s%s", result, item1.unit));
            } else {
                holder.mTvContent.setVisibility(View.GONE);
                holder.mTvContent.setText("");
                holder.mTvResult.setVisibility(View.VISIBLE);
                holder.mTvResult.setText(result);
            }
        }
    }

    /**
     * Opens the text edit dialog with the activity blurred while it is open; on completion it
     * stores the answer, reports it to the selection listener, then calls the per-row listener and
     * closes the dialog.
     */
    private void showEditDialog(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item, NormalFillViewHolder holder, AnswerEditDialogFragment.OnEditCompletedListener listener) {
        final FragmentActivity act = mFragment.get().getActivity();
        if (act instanceof AnswerActivity) ((AnswerActivity) act).showBlurred();

        AnswerEditDialogFragment dialog = new AnswerEditDialogFragment();

        // A value that is not only digits is prefilled as it is; otherwise the prefill is read
        // from the row's views, first the content view and, if that is empty, the result view.
        if (!TextUtils.isDigitsOnly(item.value)) {
            dialog.setData(item.value);
        } else {
            String content = holder.mTvContent.getText().toString();
            StringBuilder editableContent = new StringBuilder(content);
            if (editableContent.length() == 0)
                editableContent.append(holder.mTvResult.getText().toString());
            dialog.setData(editableContent.toString());
        }

        if (!TextUtils.isEmpty(item.description)) {
            // The ASCII bar, the full-width bar and carriage returns all become newlines; the
            // result is written back to the item, so running this again changes nothing more.
            item.description = item.description.replaceAll("\\|", "\n");
            item.description = item.description.replaceAll("｜", "\n");
            item.description = item.description.replaceAll("\r", "\n");
            // Descriptions longer than 40 characters switch the dialog to its long mode; the
            // description is also the input hint.
            dialog.showLong(item.description.length() > 40);
            dialog.setHint(item.description);
        } else {
            dialog.showLong(false);
        }
        // Blur is removed on dismiss, which covers both completion and cancel.
        dialog.setOnDismissListener(() -> {
            if (act instanceof AnswerActivity) ((AnswerActivity) act).stopBlurred();
        });
        dialog.setOnEditCompletedListener((value) -> {
            // The entered text replaces the field's value before the listeners run, so both see
            // the stored answer.
            item.value = value;
            if (item.unit == null) {
                item.unit = "";
            }
            String concat = CommonUtils.convertStringWithLocale("%s%s%s", item.name, item.value, item.unit);

            SpannableString spannableString = new SpannableString(concat);

            spannableString.setSpan(new UnderlineSpan(), item.name.length(), item.name.length() + item.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (item.unit == null) {
                item.unit = "";
            }
            // The selection listener is told before the row is redrawn by the per-row listener.
            if (null != mSelectionAnswerListener) mSelectionAnswerListener.selectionAnswer(item.id, value);

            if (null != listener) listener.onCompleted(value);

            dialog.dismiss();
        });
        // Shown through the fragment's child fragment manager under a fixed tag.
        dialog.show(mFragment.get().getChildFragmentManager(), "EDIT_INPUT_CONTENT");
    }

    /**
     * Chooses one of three description layouts: long type with a toggle button, voice field with
     * the description hidden, or plain with the description hidden; each case sets matching
     * margins.
     */
    private void showTextDescription(QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item, NormalFillViewHolder holder, TextView descriptionView) {
        final Context context = mFragment.get().getContext();

        int long_padding = (int) CommonUtils.resId2Pixel(context, R.dimen.answer_content_long_left_right_margin);
        int short_padding = (int) CommonUtils.resId2Pixel(context, R.dimen.answer_content_short_left_right_margin);

        // The same three separator replacements as in showEditDialog are applied, in the same
        // order.
        if ((item.mFastField != null && TextUtils.equals(item.mFastField.isVoice, "1")) || mIsShowLongType) { // 需要展示 description 的显示描述
            if (!TextUtils.isEmpty(item.description)) {
                item.description = item.description.replaceAll("\\|", "\n");
                item.description = item.description.replaceAll("｜", "\n");
                item.description = item.description.replaceAll("\r", "\n");
            }

            if (mIsShowLongType) {
                // The description starts hidden but its text is set, so the toggle button can
                // reveal it without setting it again.
                descriptionView.setVisibility(View.GONE);
                descriptionView.setText(item.description);

                setUpMargins(holder, long_padding);

                if (holder instanceof NormalFillMoreLineTextViewHolder) {
                    NormalFillMoreLineTextViewHolder holder2 = (NormalFillMoreLineTextViewHolder) holder;
                    holder2.mViewShowDescription.setVisibility(View.VISIBLE);
                    // The toggle keeps its holder as the tag so the click acts on the row it is
                    // currently bound to.
                    holder2.mViewShowDescription.setTag(holder2);
                    holder2.mViewShowDescription.setOnClickListener(v -> {
                        final NormalFillMoreLineTextViewHolder holder1 = (NormalFillMoreLineTextViewHolder) v.getTag();
                        // Each click flips the description's visibility and changes the button's
                        // label and activated state to match.
                        if (holder1.mTvDescription.getVisibility() == View.VISIBLE) {
                            holder1.mTvDescription.setVisibility(View.GONE);
                            holder1.mViewShowDescription.setText("描述");
                            holder1.mViewShowDescription.setActivated(false);
                        } else {
                            holder1.mTvDescription.setVisibility(View.VISIBLE);
                            holder1.mViewShowDescription.setText("收起");
                            holder1.mViewShowDescription.setActivated(true);
                        }
                    });
                }
            } else {
                // Voice fields without the long type hide both the description and the toggle, the
                // same as fields with no voice flag.
                descriptionView.setVisibility(View.GONE);

                setUpMargins(holder, short_padding);

                if (holder instanceof NormalFillMoreLineTextViewHolder) {
                    NormalFillMoreLineTextViewHolder holder2 = (NormalFillMoreLineTextViewHolder) holder;
                    holder2.mViewShowDescription.setVisibility(View.GONE);
                }
            }
        } else {
            descriptionView.setVisibility(View.GONE);

            setUpMargins(holder, short_padding);

            if (holder instanceof NormalFillMoreLineTextViewHolder) {
                NormalFillMoreLineTextViewHolder holder2 = (NormalFillMoreLineTextViewHolder) holder;
                holder2.mViewShowDescription.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The title keeps its current right margin and takes the new left margin, while the
     * description, result view and divider line get the new margin on both sides; nothing changes
     * unless the title's layout params carry margins.
     */
    private void setUpMargins(NormalFillViewHolder holder, int margin) {
        if (holder instanceof NormalFillNum1LineViewHolder) {
            NormalFillNum1LineViewHolder holder3 = (NormalFillNum1LineViewHolder) holder;
            View tvTitle = holder3.mTvTitle;
            final ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                final int paddingLeft = margin;
                final int paddingRight = ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
                setMargins(tvTitle, paddingLeft, paddingRight);
                setMargins(holder3.mTvDescription, paddingLeft, paddingLeft);
                setMargins(holder3.mTvResult, paddingLeft, paddingLeft);
                setMargins(holder3.mViewLine, paddingLeft, paddingLeft);
            }
        } else if (holder instanceof NormalFillMoreLineTextViewHolder) {
            NormalFillMoreLineTextViewHolder holder3 = (NormalFillMoreLineTextViewHolder) holder;
            View tvTitle = holder3.mTvTitle;
            final ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                final int paddingLeft = margin;
                final int paddingRight = ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
                setMargins(tvTitle, paddingLeft, paddingRight);
                setMargins(holder3.mTvDescription, paddingLeft, paddingLeft);
                setMargins(holder3.mTvResult, paddingLeft, paddingLeft);
                setMargins(holder3.mViewLine, paddingLeft, paddingLeft);
            }
        }
    }

    /**
     * Views whose layout params have no margins are left as they are; setting the params again
     * makes the view request a new layout.
     */
    private void setMargins(View view, int paddingLeft, int paddingRight) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
            p.leftMargin = paddingLeft;
            p.rightMargin = paddingRight;
            view.setLayoutParams(p);
        }
    }

    /**
     * Public overload for multi-line number rows; the minimum value is used as the preselected
     * number.
     */
    public void showNumberPicker(String title, String unit, String minValue, String maxValue, NormalFillMoreLineTextViewHolder holder) {
        showNumberPicker(title, unit, minValue, maxValue, minValue, holder);
    }

    /**
     * Public overload for one-line number rows; the minimum value is used as the preselected
     * number.
     */
    public void showNumberPicker(String title, String unit, String minValue, String maxValue, NormalFillNum1LineViewHolder holder) {
        showNumberPicker(title, unit, minValue, maxValue, minValue, holder);
    }

    /**
     * The picked number is stored as the item's value, shown with its unit and reported to the
     * selection listener as digits only.
     */
    private void showNumberPicker(String titleText, String unit, String minValue, String maxValue, String selectedVal, NormalFillNum1LineViewHolder holder) {
        // A title size of 100 is passed on as the picker's item width, and the step is always 1.
        showNumberPicker(titleText, unit, 100, minValue, maxValue, 1, selectedVal, new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                Fragment fragment = NormalFillAdapter.this.mFragment.get();

                // The display uses the unit passed in, which the bind method already made
                // non-null, and the digits of the picked number.
                holder.mTvContent.setText(CommonUtils.convertStringWithLocale("%s%s", Integer.toString(item.intValue()), unit));

                final FragmentActivity act = fragment.getActivity();
                if (act instanceof AnswerActivity) ((AnswerActivity) act).showBlurred();

                QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item1 = mData.get(holder.getAdapterPosition());
                if(item1.unit == null){
                    item1.unit ="";
                }
                String result = Integer.toString(item.intValue());
                // The value is stored as plain digits without the unit, and the same string is
                // reported to the listener.
                item1.value = result;

                if (null != mSelectionAnswerListener)
                    mSelectionAnswerListener.selectionAnswer(item1.id, result);
            }
        });
    }

    /**
     * Like the one-line variant, this stores, shows and reports the pick, with the item looked up
     * by the holder's current position.
     */
    private void showNumberPicker(String title, String unit, String minValue, String maxValue, String selectedVal, NormalFillMoreLineTextViewHolder holder) {
        showNumberPicker(title, unit, 100, minValue, maxValue, 1, selectedVal, new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                Fragment fragment = NormalFillAdapter.this.mFragment.get();

                // The field is found by the holder's position when the pick arrives, so a moved
                // row updates its current field.
                QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item1 = mData.get(holder.getAdapterPosition());
                item1.value = Integer.toString(item.intValue());
                if(item1.unit == null){
                    item1.unit ="";
                }
                String content = CommonUtils.convertStringWithLocale("%s%s", Integer.toString(item.intValue()), item1.unit);
                holder.mTvContent.setText(content);

                final FragmentActivity act = fragment.getActivity();
                if (act instanceof AnswerActivity) ((AnswerActivity) act).showBlurred();

                QuestionTypeListResponse.QuestionTypeListData.QuestionTypeListTypeItem.FastField.SmallField item2 = mData.get(holder.getAdapterPosition());
                if(item2.unit == null){
                    item2.unit ="";
                }
                String result = Integer.toString(item.intValue());

                if (null != mSelectionAnswerListener)
                    mSelectionAnswerListener.selectionAnswer(item1.id, result);
            }
        });
    }

    /**
     * Shared picker setup: blurs an AnswerActivity while the picker is open, builds the range from
     * the digit strings and forwards the pick to the given listener.
     */
    private void showNumberPicker(String titleText, String unit, int titleSize, String minValue, String maxValue, int step, String selectedValue, NumberPicker.OnNumberPickListener onNumberPickListener) {
        final Fragment fragment = mFragment.get();
        final FragmentActivity act = fragment.getActivity();
        if (act instanceof AnswerActivity) ((AnswerActivity) act).showBlurred();
        NumberPicker picker = new NumberPicker(act);
        picker.setDividerRatio(1.0f);
        picker.setDividerColor(Color.parseColor("#38B8FF"));
        picker.setTextColor(Color.parseColor("#38B8FF"), Color.parseColor("#999999"));
        picker.setTextColor(Color.parseColor("#38B8FF"));
        picker.setTextSize(18);
        picker.setItemWidth(titleSize);
        picker.setTitleText(titleText);
        picker.setLabel(unit);

        // Bounds that are empty or contain anything but digits count as 0, so a minimum such as
        // "-5" becomes 0; a digit string too large for an int makes Integer.parseInt throw
        // NumberFormatException.
        int min = 0;
        int max = 0;
        if (!TextUtils.isEmpty(minValue) && TextUtils.isDigitsOnly(minValue))
            min = Integer.parseInt(minValue);

        if (!TextUtils.isEmpty(maxValue) && TextUtils.isDigitsOnly(maxValue))
            max = Integer.parseInt(maxValue);

        picker.setRange(min, max, step);
        // Without a usable selected value the picker selects half the span, not its middle: min 10
        // and max 30 select 10.
        picker.setSelectedItem(!TextUtils.isEmpty(selectedValue) && TextUtils.isDigitsOnly(selectedValue) ? Integer.parseInt(selectedValue) : (max - min) / 2);
        picker.setAnimationStyle(R.style.Animation_CustomPopup);
        picker.setCycleDisable(false);
        picker.setOffset(3);
        // Removes the blur when the picker closes, whether a number was picked or not.
        picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (act instanceof AnswerActivity) ((AnswerActivity) act).stopBlurred();
            }
        });
        // The given listener is wrapped so that a null listener just ignores the pick.
        NumberPicker.OnNumberPickListener numberPickListener = new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                if (onNumberPickListener != null) onNumberPickListener.onNumberPicked(index, item);
            }
        };
        picker.setOnNumberPickListener(numberPickListener);
        picker.show();
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (null == mData) return 0;
        return mData.size();
    }

    /**
     * Takes a raw listener; it is called with a field id and the answer string whenever a dialog
     * or picker finishes.
     */
    public void setSelectionAnswerListener(SelectionAnswerListener listener) {
        mSelectionAnswerListener = listener;
    }
}
