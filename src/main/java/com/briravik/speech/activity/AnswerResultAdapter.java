/*
 * Renders a flat list of AnswerResultActivity.Data rows as question titles, choice items,
 * separator lines and fill-in items, and changes those shared Data objects when the user taps
 * them. getItemViewType maps each row to a layout, onCreateViewHolder inflates it, and
 * onBindViewHolder sets text and state and attaches click handlers. Rows of one question are
 * linked through titleData, lineData and itemData, so a tap on an item also marks its title filled
 * and refreshes the rows from the title onward. Handlers set the host activity's isChanged flag,
 * reading the activity from a weak reference each time.
 */
package com.briravik.speech.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.speech.R;
import com.briravik.speech.dialogs.AnswerEditDialogFragment;
import com.briravik.speech.utils.CommonUtils;

import java.lang.ref.WeakReference;
import java.util.List;

class AnswerResultAdapter extends RecyclerView.Adapter<AnswerResultViewHolder> {
    /**
     * Held weakly, so the adapter does not keep the activity alive; every handler reads it again
     * with get() when it runs.
     */
    private final WeakReference<Activity> mActivity;
    /**
     * The caller's list is used directly; handlers change its elements in place and find row
     * positions with indexOf on it.
     */
    private final List<AnswerResultActivity.Data> mData;

    public AnswerResultAdapter(Activity activity, List<AnswerResultActivity.Data> data) {
        mData = data;
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public int getItemViewType(int position) {
        final AnswerResultActivity.Data data = mData.get(position);
        // Type 1 rows are choice items unless their question type is 2 (edit) or 3 (date), which
        // use the fill layout; type 1 with questionType 3 gives 3, type 1 with questionType 0
        // stays 1.
        if (data.type == 1 && (data.questionType == 2 || data.questionType == 3)) {
            return 3;
        } else {
            return data.type;
        }
    }

    @NonNull
    @Override
    public AnswerResultViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.layout_item_answer_result_type_1_title, viewGroup, false);
                return new AnswerResultTitleViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.layout_item_answer_result_type_2_choose_item, viewGroup, false);
                return new AnswerResultChooseItemViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.layout_item_answer_result_type_3_line, viewGroup, false);
                return new AnswerResultLineViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.layout_item_answer_result_type_4_fill_item, viewGroup, false);
                return new AnswerResultFillItemViewHolder(view);
            // Any other type gets a line holder built from a different separator layout.
            default:
                view = inflater.inflate(R.layout.layout_item_resure_type_3_line, viewGroup, false);
                return new AnswerResultLineViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AnswerResultViewHolder holder, int position) {
        int type = getItemViewType(position);
        final AnswerResultActivity.Data data = mData.get(position);
        // The rewrite is stored back into the shared Data, so "a|b" becomes two lines once and
        // later binds find no pipes left.
        if (!TextUtils.isEmpty(data.title)) {
            data.title = data.title.replaceAll("\\|", "\n");
        }
        switch (type) {
            case 0:
                final AnswerResultTitleViewHolder titleHolder = (AnswerResultTitleViewHolder) holder;
                // A filled title is bold, activated and shows its tips; INVISIBLE instead of GONE
                // keeps the row's height the same in both states.
                titleHolder.mTv.getPaint().setFakeBoldText(data.isFilled);
                if (data.isFilled) {
                    titleHolder.mTvTips.setVisibility(View.VISIBLE);
                } else {
                    titleHolder.mTvTips.setVisibility(View.INVISIBLE);
                }
                titleHolder.mTv.setActivated(data.isFilled);
                titleHolder.mTv.setText(data.title);
                // The holder is kept as the tag so the listener reads its position when clicked,
                // not the position it had at bind time.
                titleHolder.mTvEdit.setTag(holder);
                titleHolder.mTvEdit.setOnClickListener(v -> {
                    final AnswerResultTitleViewHolder h = (AnswerResultTitleViewHolder) v.getTag();
                    final AnswerResultActivity.Data d = mData.get(h.getAdapterPosition());
                    final Intent intent = new Intent(mActivity.get(), PatientFormWebViewActivity.class);
                    intent.putExtra("response_id", d.responseId);
                    // Request code 1 is what the activity receives in onActivityResult when the
                    // form returns.
                    mActivity.get().startActivityForResult(intent, 1);
                });
                break;
            case 1:
                final AnswerResultChooseItemViewHolder chooseItemHolder = (AnswerResultChooseItemViewHolder) holder;
                chooseItemHolder.mTv.setText(data.title);
                chooseItemHolder.mTv.setActivated(data.isSelected);
                chooseItemHolder.mTv.setTag(chooseItemHolder);
                chooseItemHolder.mTv.setOnClickListener(v -> {
                    final AnswerResultChooseItemViewHolder h = (AnswerResultChooseItemViewHolder) v.getTag();
                    final AnswerResultActivity.Data d = mData.get(h.getAdapterPosition());
                    // The item and its title are marked filled on every tap, including one that
                    // deselects.
                    d.isSelected = !d.isSelected;
                    d.titleData.isFilled = true;
                    d.isFilled = true;
                    final List<AnswerResultActivity.Data> itemData = d.itemData;
                    int start;
                    int end;
                    if (d.isSelected) {
                        // For questionType 0 a selection clears every other item in itemData while
                        // marking all of them filled; the equals check keeps the tapped item
                        // itself selected.
                        if (d.questionType == 0) {
                            if (itemData != null) {
                                for (AnswerResultActivity.Data temp : itemData) {
                                    temp.isFilled = true;
                                    if (equals(d, temp)) continue;
                                    temp.isSelected = false;
                                }
                            }
                        } else if (d.questionType == 1) {
                            if (itemData != null) {
                                for (AnswerResultActivity.Data temp : itemData) {
                                    temp.isFilled = temp.isSelected;
                                }
                            }
                        }
                    }
                    // notifyItemRangeChanged takes a start and an item count, so end is used as
                    // the count: with the title at 4 and the line at 9, rows 4 to 12 are
                    // refreshed.
                    start = mData.indexOf(d.titleData);
                    end = mData.indexOf(d.titleData.lineData);
                    // The instanceof test is also false when the weak reference has been cleared,
                    // since null is no instance of anything.
                    if (mActivity.get() instanceof AnswerResultActivity) {
                        ((AnswerResultActivity) mActivity.get()).isChanged = true;
                    }
                    notifyItemRangeChanged(start, end);
                });
                break;
            case 3:
                setUpFIllItem((AnswerResultFillItemViewHolder) holder, data);
                break;
        }
    }

    /**
     * Reference equality is checked first, so two nulls compare equal and a null first argument
     * never has a method called on it.
     */
    private <T, R> boolean equals(T a, R b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Shows a fill item's stored answer; questionType 2 opens a text-edit dialog, questionType 3 a
     * date picker, and other question types get no click handler.
     */
    private void setUpFIllItem(@NonNull AnswerResultFillItemViewHolder holder, AnswerResultActivity.Data data) {
        holder.mTv.setText(data.title);
        holder.mTv.requestLayout();
        // Only a non-empty answer activates the text view.
        if (!TextUtils.isEmpty(data.title)) {
            holder.mTv.setActivated(true);
        }
        holder.mTv.setTag(holder);
        if (data.questionType == 2) { // 编辑
            holder.mTv.setOnClickListener(v -> {
                final AnswerResultFillItemViewHolder h = (AnswerResultFillItemViewHolder) v.getTag();
                final AnswerResultActivity.Data d = mData.get(h.getAdapterPosition());
                final AnswerEditDialogFragment editDialogFragment = new AnswerEditDialogFragment();
                editDialogFragment.setData(d.title);
                // Runs once the user confirms: the input goes into both value and title so the
                // next bind shows it, and the item, its title and its line row are marked filled
                // before the question's rows refresh.
                editDialogFragment.setOnEditCompletedListener(input -> {
                    d.value = input;
                    d.isFilled = true;
                    d.title = input;
                    d.titleData.isFilled = true;
                    editDialogFragment.dismiss();
                    if (d.lineData != null) {
                        d.lineData.isFilled = true;
                    }
                    final int start = mData.indexOf(d.titleData);
                    final int end = mData.indexOf(d.titleData.lineData);
                    if (mActivity.get() instanceof AnswerResultActivity) {
                        ((AnswerResultActivity) mActivity.get()).isChanged = true;
                    }
                    notifyItemRangeChanged(start, end);
                });
                // Only a FragmentActivity offers the support fragment manager that the dialog
                // needs in order to show.
                if (mActivity.get() instanceof FragmentActivity) {
                    editDialogFragment.show(((FragmentActivity) mActivity.get()).getSupportFragmentManager(), "EDIT_ANSWER_DIALOG");
                }
                // These steps run as soon as the dialog opens, before any input; without a line
                // row the count is the list size.
                d.titleData.isFilled = true;
                final int start = mData.indexOf(d.titleData);
                final int end = d.lineData != null ? mData.indexOf(d.titleData.lineData) : mData.size();
                notifyItemRangeChanged(start, end);
            });
        } else if (data.questionType == 3) { // 选择日期
            holder.mTv.setOnClickListener(v -> {
                final DatePickerDialog dialog = new DatePickerDialog(mActivity.get(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                dialog.setOnDateSetListener((datePicker, year, month, day) -> {
                    // The holder is read from the tapped view's tag when the date is set, so the
                    // position is current at that moment.
                    final AnswerResultFillItemViewHolder h = (AnswerResultFillItemViewHolder) v.getTag();
                    final AnswerResultActivity.Data d = mData.get(h.getAdapterPosition());
                    d.isFilled = true;
                    // The picker's month is zero-based, hence month + 1; a first month and day 5
                    // is written as year-1-5, with no zero padding.
                    d.title = d.value = CommonUtils.convertStringWithLocale("%d-%d-%d", year, month + 1, day);
                    CommonUtils.convertStringWithLocale("{\"year\":%d, \"month\":%d, \"day\":%d}", year, month + 1, day);
                    d.titleData.isFilled = true;
                    final int start = mData.indexOf(d.titleData);
                    final int end = d.titleData.lineData != null ? mData.indexOf(d.titleData.lineData) : mData.size();
                    if (mActivity.get() instanceof AnswerResultActivity) {
                        ((AnswerResultActivity) mActivity.get()).isChanged = true;
                    }
                    notifyItemRangeChanged(start, end);
                });
                dialog.show();
            });
        }
    }

    @Override
    public int getItemCount() {
        // Every row counts, titles and separator lines included.
        return mData.size();
    }
}
