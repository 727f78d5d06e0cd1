/*
 * Supplies layouts and binding to a SimpleRecycleAdapter for a list of HomeStatusFilter items. An
 * item whose index is 2 gets a custom date-range row; every other item gets a label with a toggle.
 * A toggle is checked when statusFilter.position equals its row position, and checking it forwards
 * the matching item to OnCheckedChangeLst; a click on the row clicks the toggle. In the custom
 * row, the start and end fields open date pickers whose bounds keep the start before the end, and
 * the chosen dates are stored as yyyy-MM-dd strings. Submit passes both dates to
 * MasterCenterPatientListFragment. The single Views and CustomTimeViews instances are re-bound to
 * whichever row is being handled.
 */
package com.briravik.android.doctor.adapter.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.home.local.HomeStatusFilter;
import com.briravik.android.doctor.fragments.home.master_center.MasterCenterPatientListFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.TimePickerDialog;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.listener.OnDateSetListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 筛选框
 */

public class FilterRecyclerOption extends SimpleRecycleAdapter.SimpleAdapterOption<HomeStatusFilter.HomeFilterItem>
        implements CompoundButton.OnCheckedChangeListener
        , HeaderRecycleViewHolder.OnItemClickListener {


    /**
     * Holds the item list that positions index into, and the selected position.
     */
    private HomeStatusFilter statusFilter;
    /**
     * Null means check changes are not forwarded.
     */
    private OnCheckedChangeLst checkedChangeListener;

    /**
     * One shared instance. After each ButterKnife.bind its fields point at the last bound row, so
     * every use first binds it to the relevant root view.
     */
    private Views views = new Views();

    // 选择自定义时间段的控件
    private CustomTimeViews customTimeViews = new CustomTimeViews();
    /**
     * Held weakly, so this option does not keep the fragment reachable. get() is read when a row
     * binds and when a picker is built.
     */
    private WeakReference<Fragment> fragmentRef;
    /**
     * Null until a start date is chosen. It then stays set across rebinding, so the row shows it
     * again.
     */
    private String startDate;
    private String endDate;
    /**
     * Scratch calendar shared by the picker methods. Each of them resets it with getInstance
     * before use.
     */
    private Calendar calendar;

    public FilterRecyclerOption(Fragment fragment, HomeStatusFilter filter) {
        this.statusFilter = filter;
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Binds views to the clicked row first, because the shared fields may point at a different
     * row. performClick flips the toggle, which leads to onCheckedChanged.
     */
    @Override
    public void onItemClick(int parentPosition, int childPosition, int viewId, int itemPosition, boolean isChild, View childView, HeaderRecycleViewHolder viewHolder) {
        ButterKnife.bind(views, viewHolder.getRootView());
        views.tg.performClick();
    }


    public static class Views {
        /**
         * == 筛选文字 ==
         */
        @BindView(R.id.tv_choose_item)
        public TextView tv;
        @BindView(R.id.tb_choose_item)
        public ToggleButton tg;
    }

    public static class CustomTimeViews {
        @BindView(R.id.tv_home_follow_up_vdl_start_time)
        public TextView mTvStartTime;
        @BindView(R.id.tv_home_follow_up_vdl_end_time)
        public TextView mTvEndTime;
        @BindView(R.id.btn_home_follow_up_vdl_submit)
        public Button mBtnSubmit;
    }

    public void setOnCheckedChangeLst(OnCheckedChangeLst listener) {
        checkedChangeListener = listener;
    }

    // 选项按钮选中状态改变
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no listener registered, toggle changes have no effect here.
        if (checkedChangeListener != null) {
            Object obj = buttonView.getTag();

            // 判空
            if (obj == null) {
                return;
            }

            // bindView stores the row's view holder as the tag. A tag of any other type is
            // ignored.
            if (obj instanceof HeaderRecycleViewHolder) {
                HeaderRecycleViewHolder header = (HeaderRecycleViewHolder) obj;

                // Looks up the item through the holder's section and item index in its header
                // adapter, not through a position stored in this class.
                HomeStatusFilter.HomeFilterItem item = (HomeStatusFilter.HomeFilterItem) header.getHeaderAdapter().getItem(header.getSectionIndex(), header.getItemIndex());

                // 更新
                checkedChangeListener.onCheckedChanged(statusFilter, item, buttonView, isChecked);
            }
        }
    }

    public interface OnCheckedChangeLst {
        void onCheckedChanged(HomeStatusFilter statusFilter,
                              HomeStatusFilter.HomeFilterItem filterItem,
                              CompoundButton buttonView,
                              boolean isChecked);
    }

    /**
     * The position indexes statusFilter.mItems directly. Type 1 marks the custom time row.
     */
    @Override
    public int getItemViewType(int position) {
        if (statusFilter.mItems.get(position).index == 2) {
            return 1;
        }
        return 0;
    }

    /**
     * The custom row always uses its own layout. Other rows use the statistical layout only when
     * the fragment is still reachable and is a MasterCenterPatientListFragment.
     */
    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 1) {
            return R.layout.layout_time_filter_custom_time;
        }
        if (fragmentRef != null && fragmentRef.get() instanceof MasterCenterPatientListFragment) {
            return R.layout.layout_item_choose_for_statistical;
        }
        return R.layout.layout_item_choose;
    }

    /**
     * Builds a year-month-day picker that opens at the current time, with title and colours taken
     * from the fragment's activity. The fragment must still be reachable when this runs. A min or
     * max of 0 means that bound is not set.
     */
    private TimePickerDialog createTimePicker(OnDateSetListener setListener, long min, long max) {


        calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder()
                .setCallback(setListener) // 日期设置回调
                .setTitle(CommonUtils.getString(fragmentRef.get().getActivity(), R.string.please_choose_date))
                .setCyclic(false)
                .setCurrentMillis(now) // 设置当前时间
                .setToolbarColor(fragmentRef.get().getActivity().getResources().getColor(R.color.doctorBlue))
                .setType(Type.YEAR_MONTH_DAY)
                .setTextColor(fragmentRef.get().getActivity().getResources().getColor(R.color.timetimepicker_default_text_color))
                .setSelectedTextColor(fragmentRef.get().getActivity().getResources().getColor(R.color.doctorBlue))
                .setTextSize(12);

        // 0 is the "no bound" value, so a real bound at the epoch instant could not be set.
        if (min != 0) {
            builder.setMinMillis(min);
        }

        if (max != 0) {
            builder.setMaxMillis(max);
        }

        return builder.build();
    }

    @Override
    public void bindView(HomeStatusFilter.HomeFilterItem item, int position, @NonNull HeaderRecycleViewHolder holder) {
        // 自定义时间段条目
        if (getItemViewType(position) == 1) {
            ButterKnife.bind(customTimeViews, holder.getRootView());
            // Read once at bind time. The three click handlers below use this captured value.
            Fragment fragment = fragmentRef.get();

            // A stored date is shown only if it looks like yyyy-M-d. Otherwise the field keeps
            // whatever text the view already has.
            if (!TextUtils.isEmpty(startDate) && startDate.matches("^[0-9]{4}-[0-9]{1,2}-[0-9]{1,2}$")) {
                customTimeViews.mTvStartTime.setText(startDate);
            }
            if (!TextUtils.isEmpty(endDate) && endDate.matches("^[0-9]{4}-[0-9]{1,2}-[0-9]{1,2}$")) {
                customTimeViews.mTvEndTime.setText(endDate);
            }

            holder.setOnViewItemClickListener(R.id.tv_home_follow_up_vdl_start_time, (parentPosition, childPosition, viewId, itemPosition, isChild, childView, viewHolder)
                    -> showStartTimePicker(fragment, parentPosition, childPosition, viewId, itemPosition, isChild, childView, viewHolder));
            holder.setOnViewItemClickListener(R.id.tv_home_follow_up_vdl_end_time, (parentPosition, childPosition, viewId, itemPosition, isChild, childView, viewHolder)
                    -> showEndTimePicker(fragment, parentPosition, childPosition, viewId, itemPosition, isChild, childView, viewHolder));
            holder.setOnViewItemClickListener(R.id.btn_home_follow_up_vdl_submit, (parentPosition, childPosition, viewId, itemPosition, isChild, childView, viewHolder)
                    -> submitFilter(fragment, parentPosition, childPosition, viewId, itemPosition, isChild, childView, viewHolder));
            return;
        }


        ButterKnife.bind(views, holder.getRootView());
        views.tv.setText(item.label);
        // The tag lets onCheckedChanged find this row's item later.
        views.tg.setTag(holder);
        // The listener is detached before setChecked so that restoring state on a recycled view
        // does not report a user change.
        views.tg.setOnCheckedChangeListener(null);

        if (statusFilter.position == position) {
            views.tg.setChecked(true);
        } else {
            views.tg.setChecked(false);
        }

        // Attached only after the checked state is set, so later changes come from the user or
        // from performClick.
        views.tg.setOnCheckedChangeListener(this);
        holder.setOnRootItemClickListener(this);
    }

    /**
     * The latest start date is the day before endDate when one is set, and otherwise the day
     * before today. There is no earliest date. For example, if endDate is the 10th of a month, the
     * picker allows nothing later than the 9th.
     */
    private void showStartTimePicker(Fragment fragment, int parentPosition, int childPosition, int viewId, int itemPosition, boolean isChild, View childView, HeaderRecycleViewHolder holder) {
        calendar = Calendar.getInstance();
        long min = calendar.getTimeInMillis();

        if (!TextUtils.isEmpty(endDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date date = simpleDateFormat.parse(endDate);
                min = date.getTime();
            } catch (Exception e2) {
                LogUtils.logException(e2);
            }
        }
        calendar.setTimeInMillis(min);
        calendar.add(Calendar.DATE, -1);

        long max = calendar.getTimeInMillis();
        TimePickerDialog pickerDialog = createTimePicker((OnDateSetListener) (dialog, millis, date)
                -> onStartDateSet(holder, dialog, millis, date), 0, max);
        pickerDialog.show(fragment.getChildFragmentManager(), "START_TIME_PICKER");
        // The dialog is looked up 100 ms after show. If getDialog() is still null then, the helper
        // skips the setting, and touches outside can still cancel it.
        DoctorApplication.getMainHandler().postDelayed(() -> {
            disableStartCanceledOnTouchOutside(pickerDialog);
        }, 100);
    }

    /**
     * The millis value is formatted as yyyy-MM-dd in the default locale and becomes the stored
     * start date. customTimeViews is bound to this holder again because the shared fields may
     * point at another row.
     */
    private void onStartDateSet(HeaderRecycleViewHolder holder, TimePickerDialog dialog, long millis, String date) {
        // 格式化
        String formatedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(millis);
        this.startDate = formatedDate;

        ButterKnife.bind(customTimeViews, holder.getRootView());
        customTimeViews.mTvStartTime.setText(formatedDate);
    }

    /**
     * Does nothing when the dialog object does not exist.
     */
    private static void disableStartCanceledOnTouchOutside(TimePickerDialog pickerDialog) {
        if (pickerDialog.getDialog() == null) return;
        pickerDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * The latest end date is this time tomorrow. The earliest end date is the day after startDate.
     * With no start date, or if parsing fails, min starts at 0, so the earliest becomes epoch plus
     * one day, which is non-zero and is still applied as a bound. For example, a start date on the
     * 3rd makes the 4th the earliest end date.
     */
    private void showEndTimePicker(Fragment fragment, int parentPosition, int childPosition, int viewId, int itemPosition, boolean isChild, View childView, HeaderRecycleViewHolder holder) {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        long max = calendar.getTimeInMillis();

        long min = 0;
        if (!TextUtils.isEmpty(startDate)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date date = simpleDateFormat.parse(startDate);
                min = date.getTime();
            } catch (Exception e2) {
                LogUtils.logException(e2);
            }
        }
        calendar.setTimeInMillis(min);
        calendar.add(Calendar.DATE, 1);

        min = calendar.getTimeInMillis();
        TimePickerDialog pickerDialog = createTimePicker((OnDateSetListener) (dialog, millis, date)
                -> onEndDateSet(holder, dialog, millis, date), min, max);
        // Shown under the same fragment tag as the start picker.
        pickerDialog.show(fragment.getChildFragmentManager(), "START_TIME_PICKER");
        DoctorApplication.getMainHandler().postDelayed(() -> {
            disableCanceledOnTouchOutside(pickerDialog);
        }, 100);
    }

    /**
     * The stored end date is formatted the same way as the start date, so the pattern check in
     * bindView accepts it on the next bind.
     */
    private void onEndDateSet(HeaderRecycleViewHolder holder, TimePickerDialog dialog, long millis, String date) {
        // 格式化
        String formatedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(millis);
        this.endDate = formatedDate;

        ButterKnife.bind(customTimeViews, holder.getRootView());
        customTimeViews.mTvEndTime.setText(formatedDate);
    }

    /**
     * Does nothing when the dialog has not been created.
     */
    private static void disableCanceledOnTouchOutside(TimePickerDialog pickerDialog) {
        if (pickerDialog.getDialog() == null) return;
        pickerDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Only a MasterCenterPatientListFragment receives the dates. For any other fragment, or a null
     * one, submit does nothing. Either date can still be null if it was never picked.
     */
    private void submitFilter(Fragment fragment, int parentPosition, int childPosition, int viewId, int itemPosition, boolean isChild, View childView, HeaderRecycleViewHolder holder) {
        if (fragment instanceof MasterCenterPatientListFragment) {
            ((MasterCenterPatientListFragment) fragment).setSearchFilter(startDate, endDate);
        }
    }

}
