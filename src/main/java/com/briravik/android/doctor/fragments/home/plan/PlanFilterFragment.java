/*
 * Shows editable plan-list filters and keeps the chosen values in one PlanFilterArgs object.
 * onCreateView reads that object from the fragment arguments or creates a default one. It then
 * binds the layout into the nested Views holders and pushes each filter value into its widgets.
 * Only after that does it attach the listeners that write widget changes back into args. Custom
 * start and end dates come from a TimePickerDialog whose pick callback updates both the text view
 * and args; the clear button resets args and reruns the update methods, and callers read the
 * result through getArgs.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.plan.local.PlanFilterArgs;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.TimePickerDialog;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.ui.widgets.RadioGroupEx;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The fragment is itself the dismiss listener that configureDialog installs on the picker's
 * dialog.
 */
public class PlanFilterFragment extends BaseFragment implements DialogInterface.OnDismissListener {
    /**
     * The holder exists from construction, but its view fields stay null until bindAll runs in
     * onCreateView.
     */
    private Views views = new Views();
    /**
     * Holds the most recently opened picker. The pick callback, configureDialog and onDismiss all
     * read this field rather than a captured local.
     */
    public TimePickerDialog pickerDialog;
    /**
     * The live filter state. It is null until onCreateView fills it, and every listener below
     * mutates it in place.
     */
    public PlanFilterArgs args;

    /**
     * Packs the chosen PlanFilterArgs into the fragment's arguments; calling build without setArgs
     * stores null, which onCreateView replaces with a default.
     */
    public static class Builder {
        private PlanFilterArgs args;

        public Builder setArgs(PlanFilterArgs args) {
            this.args = args;
            return this;
        }

        public PlanFilterFragment build() {
            PlanFilterFragment fragment = new PlanFilterFragment();

            Bundle arguments = new Bundle();
            // The key "args" must match the one read back in onCreateView.
            arguments.putParcelable("args", args);
            fragment.setArguments(arguments);

            return fragment;
        }
    }

    /**
     * Groups the bound widgets by filter section. Each nested holder is bound separately against
     * the same root view.
     */
    public static class Views {
        @BindView(R.id.btn_plan_filter_clear)    Button mBtnClear;

        /**
         * Each ButterKnife.bind call fills one holder from the same inflated view. A missing or
         * mistyped view in any section makes the whole call throw.
         */
        public void bindAll(View view) {
            ButterKnife.bind(this, view);
            ButterKnife.bind(timeViews, view);
            ButterKnife.bind(planTypeViews, view);
            ButterKnife.bind(followUpTypeViews, view);
            ButterKnife.bind(hiddenTypeViews, view);
        }

        /**
         * These field initializers run when Views is constructed, regardless of their position
         * after bindAll, so the holders are never null when bindAll uses them.
         */
        TimeViews timeViews = new TimeViews();
        PlanTypeViews planTypeViews = new PlanTypeViews();
        FollowUpTypeViews followUpTypeViews = new FollowUpTypeViews();
        HiddenTypeViews hiddenTypeViews = new HiddenTypeViews();

        public static class TimeViews {
            @BindView(R.id.rg_plan_filter_time)    RadioGroup mRgTime;
            @BindView(R.id.rb_plan_filter_all_time)    RadioButton mRbTimeAllTime;
            @BindView(R.id.rb_plan_filter_one_week)    RadioButton mRbTimeOneWeek;
            @BindView(R.id.rb_plan_filter_one_month)    RadioButton mRbOneMonth;
            @BindView(R.id.rb_plan_filter_two_month)    RadioButton mRbTwoMonth;

            @BindView(R.id.tv_plan_filter_start)    TextView mTvStart;
            @BindView(R.id.tv_plan_filter_end)    TextView mTvEnd;
        }

        public static class PlanTypeViews {
            @BindView(R.id.rg_plan_filter_plan_type)    RadioGroupEx mRgExPlanType;
            @BindView(R.id.rb_plan_filter_plan_type_all)    RadioButton mRbPlanTypeAll;
            @BindView(R.id.rb_plan_filter_plan_type_wait_action)    RadioButton mRbPlanTypeWaitAction;
            @BindView(R.id.rb_plan_filter_plan_type_accept)    RadioButton mRbPlanTypeAccept;
            @BindView(R.id.rb_plan_filter_plan_type_refuse)    RadioButton mRbPlanTypeRefuse;
            @BindView(R.id.rb_plan_filter_plan_type_cancel)    RadioButton mRbPlanTypeCancel;
        }

        public static class FollowUpTypeViews {
            @BindView(R.id.rg_plan_filter_follow_up_type)    RadioGroup mRgFollowUp;
            @BindView(R.id.rb_plan_filter_follow_up_all)    RadioButton mRbFollowUpAll;
            @BindView(R.id.rb_plan_filter_follow_up_finish)    RadioButton mRbFollowUpFinish;
            @BindView(R.id.rb_plan_filter_follow_up_on_going)    RadioButton mRbFollowUpOnGoing;
            @BindView(R.id.rb_plan_filter_follow_up_cancel)    RadioButton mRbFollowUpCancel;
        }

        public static class HiddenTypeViews {
            @BindView(R.id.cb_plan_filter_hidden_type_all)    CheckBox mCbHiddenTypeAll;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) args = arguments.getParcelable("args");

        View view = inflater.inflate(R.layout.fragment_plan_filter, container, false);

        // 初始化 views
        views.bindAll(view);

        // A default is needed when the fragment was built without arguments or with null args,
        // since every update and listener dereferences args.
        if (args == null) args = new PlanFilterArgs();
        // The views are seeded before any listener is attached, so these check and setChecked
        // calls cannot fire callbacks that would write back into args.
        updateTimeView();
        updatePlanTypeView();
        updateFollowUpView();
        updateHiddenTypeView();

        bindTimeListeners();
        bindPlanTypeListener();
        bindFollowUpListener();
        bindHiddenTypeListener();
        bindClearButton();

        return view;
    }

    /**
     * Returns the same object the listeners edit, so it reflects the user's choices so far. It is
     * null if onCreateView has not run.
     */
    public PlanFilterArgs getArgs() {
        return args;
    }

    /**
     * Chooses one of three displays. With no range and a missing start or end date, it shows "all
     * time" and empty date fields. With no range but both dates set, it clears the preset
     * selection and shows the dates. With a named range, it checks the matching preset button.
     */
    private void updateTimeView() {
        String selectTimeRange = args.getTimeRange();
        String startTime = args.getStartDate();
        String endTime = args.getEndDate();

        if (TextUtils.isEmpty(selectTimeRange)) {
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                views.timeViews.mRgTime.check(views.timeViews.mRbTimeAllTime.getId());
                views.timeViews.mTvStart.setText(null);
                views.timeViews.mTvEnd.setText(null);
            } else {
                // check(-1) clears the group's selection, so no preset looks active while custom
                // dates are shown.
                views.timeViews.mRgTime.check(-1);
                views.timeViews.mTvStart.setText(startTime);
                views.timeViews.mTvEnd.setText(endTime);
            }
        } else {
            // The comparison ignores case, so "Week" also selects one week. A range other than the
            // three names leaves the group as it was.
            if (TextUtils.equals("week", selectTimeRange.toLowerCase())) {
                views.timeViews.mRgTime.check(views.timeViews.mRbTimeOneWeek.getId());
            } else if (TextUtils.equals("month", selectTimeRange.toLowerCase())) {
                views.timeViews.mRgTime.check(views.timeViews.mRbOneMonth.getId());
            } else if (TextUtils.equals("2month", selectTimeRange.toLowerCase())) {
                views.timeViews.mRgTime.check(views.timeViews.mRbTwoMonth.getId());
            }
        }
    }

    /**
     * Code -1 checks the box and 0 unchecks it, mirroring onHiddenTypeChecked. Any other value
     * leaves the box untouched.
     */
    private void updateHiddenTypeView() {
        int hiddenType = args.getHiddenType();
        switch (hiddenType) {
            case -1:
                views.hiddenTypeViews.mCbHiddenTypeAll.setChecked(true);
                break;
            case 0:
                views.hiddenTypeViews.mCbHiddenTypeAll.setChecked(false);
                break;
        }
    }

    /**
     * Maps -1 to all, 0 to ongoing, 2 to finished and 1 to cancelled, the reverse of
     * onFollowUpChecked. Unlisted codes change nothing.
     */
    private void updateFollowUpView() {
        int followUpType = args.getFollowUpType();
        switch (followUpType) {
            case -1:
                views.followUpTypeViews.mRgFollowUp.check(views.followUpTypeViews.mRbFollowUpAll.getId());
                break;
            case 0:
                views.followUpTypeViews.mRgFollowUp.check(views.followUpTypeViews.mRbFollowUpOnGoing.getId());
                break;
            case 2:
                views.followUpTypeViews.mRgFollowUp.check(views.followUpTypeViews.mRbFollowUpFinish.getId());
                break;
            case 1:
                views.followUpTypeViews.mRgFollowUp.check(views.followUpTypeViews.mRbFollowUpCancel.getId());
                break;
        }
    }

    /**
     * Maps -1 to all, 0 to awaiting action, 2 to accepted, 1 to refused and 3 to cancelled,
     * matching onPlanTypeChecked in reverse.
     */
    private void updatePlanTypeView() {
        int planType = args.getStatusFilter();
        switch (planType) {
            case -1:
                views.planTypeViews.mRgExPlanType.check(views.planTypeViews.mRbPlanTypeAll.getId());
                break;
            case 0:
                views.planTypeViews.mRgExPlanType.check(views.planTypeViews.mRbPlanTypeWaitAction.getId());
                break;
            case 2:
                views.planTypeViews.mRgExPlanType.check(views.planTypeViews.mRbPlanTypeAccept.getId());
                break;
            case 1:
                views.planTypeViews.mRgExPlanType.check(views.planTypeViews.mRbPlanTypeRefuse.getId());
                break;
            case 3:
                views.planTypeViews.mRgExPlanType.check(views.planTypeViews.mRbPlanTypeCancel.getId());
                break;
        }
    }

    private void bindTimeListeners() {
        views.timeViews.mRgTime.setOnCheckedChangeListener(this::onTimeRangeChecked);
        views.timeViews.mTvStart.setOnClickListener(this::onStartClick);
        views.timeViews.mTvEnd.setOnClickListener(this::onEndClick);
    }

    private void bindPlanTypeListener() {
        views.planTypeViews.mRgExPlanType.setOnCheckedChangeListener(this::onPlanTypeChecked);
    }

    private void bindFollowUpListener() {
        views.followUpTypeViews.mRgFollowUp.setOnCheckedChangeListener(this::onFollowUpChecked);
    }

    private void bindHiddenTypeListener() {
        views.hiddenTypeViews.mCbHiddenTypeAll.setOnCheckedChangeListener(this::onHiddenTypeChecked);
    }

    private void bindClearButton() {
        views.mBtnClear.setOnClickListener(this::onClearClick);
    }

    /**
     * Choosing any preset stores its range name and drops custom dates; "all time" stores an empty
     * range. A checkedId of -1, sent when check(-1) clears the group, matches no case, so custom
     * dates survive that.
     */
    private void onTimeRangeChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_plan_filter_all_time:
                args.setTimeRange("");
                args.setStartDate(null);
                args.setEndDate(null);
                break;
            case R.id.rb_plan_filter_one_week:
                args.setTimeRange("week");
                args.setStartDate(null);
                args.setEndDate(null);
                break;
            case R.id.rb_plan_filter_one_month:
                args.setTimeRange("month");
                args.setStartDate(null);
                args.setEndDate(null);
                break;
            case R.id.rb_plan_filter_two_month:
                args.setTimeRange("2month");
                args.setStartDate(null);
                args.setEndDate(null);
                break;
        }
    }

    private void onStartClick(View view) {
        showDatePicker((TextView) view, true);
    }

    private void onEndClick(View view) {
        showDatePicker((TextView) view, false);
    }

    /**
     * Opens a date picker for either the start or the end field. The picker starts on yesterday
     * and allows the same offset before and after it.
     */
    private void showDatePicker(TextView view, boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Moves the base date back one day, so the picker opens on yesterday rather than today.
        calendar.add(Calendar.DATE, -1);
        pickerDialog = new TimePickerDialog.Builder()
                .setCallback((dialog1, millseconds, tag) -> {
                    // The picked time is formatted as year-month-day, the same string form that
                    // updateTimeView later shows from args.
                    String time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            .format(new Date(millseconds));
                    view.setText(time);
                    // Clearing the preset first fires onTimeRangeChecked with -1, which changes
                    // nothing. The range is then emptied and only the edited end's date is stored.
                    views.timeViews.mRgTime.check(-1);
                    args.setTimeRange("");
                    if (isStart) args.setStartDate(time);
                    else args.setEndDate(time);
                    // Dismisses only while the picker is still shown as a dialog, so a picker that
                    // has already closed is not dismissed again.
                    if (pickerDialog != null && pickerDialog.getShowsDialog()) {
                        pickerDialog.dismiss();
                    }
                })
                .setTitle(CommonUtils.getString(getContext(), R.string.please_choose_date))
                .setCyclic(true)
                .setMinMillis(calendar.getTimeInMillis() - 315360000000L)
                .setMaxMillis(calendar.getTimeInMillis() + 315360000000L)
                .setCurrentMillis(calendar.getTimeInMillis())
                .setToolbarColor(getResources().getColor(R.color.doctorBlue))
                .setType(Type.YEAR_MONTH_DAY)
                .setTextColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setSelectedTextColor(getResources().getColor(R.color.doctorBlue))
                .setTextSize(12)
                .build();

        pickerDialog.show(getChildFragmentManager(), "DATE_PICKER");
        // The dialog object is not available immediately after show(), so it is configured on the
        // main handler after a short delay.
        DoctorApplication.getMainHandler().postDelayed(this::configureDialog, 100);
    }

    /**
     * This runs 100 ms after show(). If getDialog() is still null by then, nothing is configured.
     */
    private void configureDialog() {
        if (pickerDialog == null || pickerDialog.getDialog() == null) return;
        // This replaces the dialog's existing dismiss listener with this fragment, which is why
        // onDismiss passes the event back to the picker.
        pickerDialog.getDialog().setOnDismissListener(this);
        pickerDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * This is registered on the picker dialog in configureDialog. Dismissal is passed on to the
     * picker fragment so it can remove itself; the date has already been written in the pick
     * callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (pickerDialog != null) pickerDialog.onDismiss(dialog);
    }

    /**
     * Stores the status code for the checked button. IDs outside the five buttons leave the filter
     * unchanged.
     */
    private void onPlanTypeChecked(RadioGroupEx group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_plan_filter_plan_type_all:
                args.withStatusFilter(-1);
                break;
            case R.id.rb_plan_filter_plan_type_wait_action:
                args.withStatusFilter(0);
                break;
            case R.id.rb_plan_filter_plan_type_accept:
                args.withStatusFilter(2);
                break;
            case R.id.rb_plan_filter_plan_type_refuse:
                args.withStatusFilter(1);
                break;
            case R.id.rb_plan_filter_plan_type_cancel:
                args.withStatusFilter(3);
                break;
        }
    }

    /**
     * Stores the follow-up code for the checked button; note that finished maps to 2 and cancelled
     * to 1.
     */
    private void onFollowUpChecked(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_plan_filter_follow_up_all:
                args.setFollowUpType(-1);
                break;
            case R.id.rb_plan_filter_follow_up_finish:
                args.setFollowUpType(2);
                break;
            case R.id.rb_plan_filter_follow_up_on_going:
                args.setFollowUpType(0);
                break;
            case R.id.rb_plan_filter_follow_up_cancel:
                args.setFollowUpType(1);
                break;
        }
    }

    /**
     * A checked box stores -1 and an unchecked box stores 0.
     */
    private void onHiddenTypeChecked(CompoundButton compoundButton, boolean show) {
        if (show)
            args.setHiddenType(-1);
        else
            args.setHiddenType(0);
    }

    /**
     * Resets args to the same values a fresh default screen shows, then redraws every section. The
     * listeners are attached by now, so the redraw fires them, but they only write back the values
     * just set, for example hidden type 0 again.
     */
    private void onClearClick(View view) {
        args.setTimeRange("");
        args.setStartDate(null);
        args.setEndDate(null);
        args.withStatusFilter(-1);
        args.setFollowUpType(-1);
        args.setHiddenType(0);
        updateTimeView();
        updatePlanTypeView();
        updateFollowUpView();
        updateHiddenTypeView();
    }
}
