/*
 * Hosts a child fragment that lists follow-up visit tasks, and drives that fragment's request
 * parameters from a bar of filter cells. Tapping a cell fills the shared items list with that
 * filter's options and opens a vertical drawer. Picking an option reaches onItemChoose, which uses
 * pendingFilter to route the label to selectTime, selectFollowUpStatus, selectPlanStatus or
 * selectPlanName. Each of these writes into requestFragment.params and restyles its bar text, then
 * requestFilteredTasks reloads page one. A popup of quick scenes and the drawer's date-range
 * submit reach the same request, so requestFragment must be built in onCreateView before any
 * selector runs.
 */
package com.briravik.android.doctor.fragments.home.follow_up;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.follow_up.HomeFollowUpActivity;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.follow_up.HomeFollowUpChooseOneHelper;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.follow_up.request.HomeFollowUpRequest;
import com.briravik.android.doctor.domain.home.follow_up.response.HomeFollowUpResponse;
import com.briravik.android.doctor.domain.home.local.HomeStatusFilter;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.enumerations.FollowUpPlanStatus;
import com.briravik.android.doctor.enumerations.FollowUpTime;
import com.briravik.android.doctor.enumerations.FollowUpType;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.interfaces.OnItemChooseListener;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.TimePickerDialog;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.data.Type;
import com.briravik.android.doctor.libraries.com.jzxiang.pickerview.listener.OnDateSetListener;
import com.briravik.android.doctor.services.HomeVisitsManager;
import com.briravik.android.doctor.ui.view.MyPopupWindow;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.ui.widgets.VerticalDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also acts as the listener for drawer item choices, date picks, popup items and the host
 * activity's clicks, so one onClick switch serves views from this layout and from the activity.
 */
public class HomeFollowUpContainerFragment extends BaseFragment implements DialogInterface.OnDismissListener, View.OnClickListener, OnItemChooseListener<String>, OnDateSetListener, MyPopupWindow.OnPopupWindowItemClickListener {
    /**
     * Owns the params object that every selector mutates and the content page that the result
     * handlers switch; it is rebuilt on each onCreateView.
     */
    private HomeFollowUpWithRequestFragment requestFragment;
    /**
     * These enum defaults apply only when there are no arguments; each getCode value doubles as an
     * index into the matching option array.
     */
    private FollowUpTime time = FollowUpTime.ALL;
    private FollowUpType followUpType = FollowUpType.ALL;
    /**
     * Last popup position picked, stored so the next popup opens with the same entry preselected.
     */
    private int sceneType;
    private FollowUpPlanStatus planStatus = FollowUpPlanStatus.ALL;
    protected String planId;
    protected boolean willOutWindow;
    /**
     * Plan labels from HomeVisitsManager, with a placeholder inserted at index 0 that stands for
     * no plan-name filter.
     */
    private String[] planNames;

    @BindView(R.id.fl_home_follow_up)
    public ViewGroup container;
    @BindView(R.id.tv_home_follow_up_time_filter)
    public TextView tvTime;
    @BindView(R.id.tv_home_follow_up_status_filter)
    public TextView tvFollowUpStatus;
    @BindView(R.id.tv_home_follow_up_plan_status_filter)
    public TextView tvPlanStatus;
    @BindView(R.id.tv_home_follow_up_plan_name_filter)
    public TextView tvPlanName;
    @BindView(R.id.ml_home_follow_up_time_filter)
    public RelativeLayout mlTime;
    @BindView(R.id.ml_home_follow_up_status_filter)
    public RelativeLayout mlPatientStatus;
    // 计划状态
    @BindView(R.id.ml_home_follow_up_plan_status_filter)
    public RelativeLayout mlStatus;
    // 计划名称
    @BindView(R.id.ml_home_follow_up_plan_name_filter)
    public RelativeLayout mlName;
    @BindView(R.id.vdl_home_follow_up)
    public VerticalDrawerLayout vdl;
    @BindView(R.id.rv_home_follow_up_vdl)
    public RecyclerView rvVDL;
    @BindView(R.id.btn_home_follow_up_vdl_submit)
    public Button btnVDLSubmit;
    @BindView(R.id.ll_home_follow_up_vdl_time_choose)
    public View llTimeChoose;
    @BindView(R.id.tv_home_follow_up_vdl_start_time)
    public TextView tvStartTime;
    @BindView(R.id.tv_home_follow_up_vdl_end_time)
    public TextView tvEndTime;
    private HomeFollowUpChooseOneHelper<String> chooseOneHelper;
    /**
     * The wrapper adapter and the items list are reused by all four filters; each filter cell
     * clears and refills items before opening the drawer.
     */
    public SimpleRecycleAdapter<String> wrapperAdapter;
    public ExtraViewWrapAdapter extraViewAdapter;
    public final List<String> items = new ArrayList<>();
    /**
     * -1 means no drawer choice is pending; onItemChoose resets it to -1 after applying one, so
     * later item events are ignored until a filter cell is tapped again.
     */
    public int pendingFilter = -1;
    /**
     * Used only to seed the picker's initial time with the current moment.
     */
    private Calendar calendar;
    private TimePickerDialog timePickerDialog;

    /**
     * Read once when the fragment is constructed; the positions must line up with the enum codes,
     * since labels are looked up by getCode and matched back by index.
     */
    private String[] timeOptions = CommonUtils.getStringArray2(DoctorApplication.getInstance() , R.array.PlanHomeTime);
    private String[] statusOptions = CommonUtils.getStringArray2(DoctorApplication.getInstance() , R.array.FollowUpStatus);
    private String[] planStatusOptions = CommonUtils.getStringArray2(DoctorApplication.getInstance() , R.array.FollowUpHomePlanStatus);
    private MyPopupWindow popupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Without arguments the field defaults stay; planId falls back to an empty string because
        // Builder.build omits it when it is empty.
        final Bundle args = getArguments();
        if (args != null) {
            this.planId = args.getString("planId", "");
            this.time = FollowUpTime.fromCode(args.getInt("time", 0));
            this.followUpType = FollowUpType.fromCode(args.getInt("followUpType", 0));
            this.planStatus = FollowUpPlanStatus.fromCode(args.getInt("followUpPlanStatus", 0));
            this.willOutWindow = args.getBoolean("isForWillOutWindow", false);
        }

        final View root = inflater.inflate(R.layout.fragment_home_follow_up_container, container, false);
        ButterKnife.bind(this, root);

        // The child receives the same filter values, so its first load matches what the bar shows.
        final HomeFollowUpWithRequestFragment.Builder builder = new HomeFollowUpWithRequestFragment.Builder();

        builder.setTime(time);
        builder.setFollowUpType(followUpType);
        builder.setPlanStatus(planStatus);
        builder.setWillOutWindow(willOutWindow);
        builder.setPlanId(planId);
        requestFragment = builder.build();

        final FragmentManager fragmentManager = getChildFragmentManager();

        // Skips the replace when the child is already attached or the child manager is destroyed,
        // which avoids a commit on a dead manager.
        if (requestFragment != null && !requestFragment.isAdded()) {
            if (!fragmentManager.isDestroyed())
                fragmentManager.beginTransaction().replace(R.id.fl_home_follow_up, requestFragment, "FRAGMENT_HOME_FOLLOW_UP").commit();
        }
        mlTime.setOnClickListener(this);
        mlPatientStatus.setOnClickListener(this);
        mlStatus.setOnClickListener(this);
        mlName.setOnClickListener(this);

        rvVDL.setLayoutManager(new LinearLayoutManager(getContext()));
        chooseOneHelper = new HomeFollowUpChooseOneHelper<>(this);
        chooseOneHelper.setItemChooseListener(this);
        // SimpleRecycleAdapter renders items through chooseOneHelper, and
        // FixedExtraViewWrapAdapter wraps it; the cast on the next line requires wrapperAdapter to
        // implement ISpanSizeHandler.
        wrapperAdapter = new SimpleRecycleAdapter<>(getContext(), chooseOneHelper, items);
        extraViewAdapter = new FixedExtraViewWrapAdapter(wrapperAdapter, false, false);
        extraViewAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) wrapperAdapter);
        rvVDL.setAdapter(extraViewAdapter);
        rvVDL.setHasFixedSize(true);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        btnVDLSubmit.setOnClickListener(this);

        // Runs after requestFragment exists because selectTime writes into its params and time
        // filter.
        selectTime(timeOptions[time.getCode()]);
        initTimePicker();

        // Inserts the placeholder at position 0, so every real plan label moves one index down and
        // planNames[0] is always the placeholder.
        final List<HomeStatusFilter.HomeFilterItem> filterItems = HomeVisitsManager.getInstance(getClass().getName()).getItems();
        final HomeStatusFilter.HomeFilterItem allFilterItem = new HomeStatusFilter.HomeFilterItem();
        allFilterItem.label = "访视名称";
        allFilterItem.value = "";
        filterItems.add(0, allFilterItem);

        tvTime.setText(timeOptions[time.getCode()]);
        // planNames is a snapshot of the labels; the drawer's plan-name list is filled from it,
        // not from the manager.
        planNames = new String[filterItems.size()];
        for (int i = 0; i < filterItems.size(); i++) {
            planNames[i] = filterItems.get(i).label;
        }
        tvFollowUpStatus.setText(statusOptions[followUpType.getCode()]);
        tvPlanStatus.setText(planStatusOptions[planStatus.getCode()]);
        tvPlanName.setText(planNames[0]);
        ((HomeFollowUpActivity)getActivity()).setClickListener(this);
        return root;
    }

    /**
     * Builds a single dialog lazily and shares it between the start and end pickers; the tag
     * passed to show tells onDateSet which field to fill.
     */
    private void initTimePicker(){
        if (timePickerDialog == null){
            calendar = Calendar.getInstance();
            timePickerDialog = new TimePickerDialog.Builder()
                    .setCallback(this)
                    .setTitle(CommonUtils.getString(getContext() , R.string.please_choose_date))
                    .setCyclic(false)
                    .setCurrentMillis(calendar.getTimeInMillis())
                    .setToolbarColor(getResources().getColor(R.color.doctorBlue))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setTextColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setSelectedTextColor(getResources().getColor(R.color.doctorBlue))
                    .setTextSize(12)
                    .build();
        }
    }

    @Override
    public void onClick(View v) {
        // Works in two stages: the first switch handles taps while the drawer is fully open, and
        // the second switch performs the action.
        final int viewId = v.getId();
        // With the drawer fully open, date fields fall through to open the picker, submit closes
        // the drawer and continues, and any other view only closes the drawer. While the drawer is
        // partly open, the filter cells return early below.
        if (vdl.isOpened()) {
            if (vdl.isOpenedCompletely()) {
                switch (viewId) {
                    case R.id.tv_home_follow_up_vdl_start_time:
                    case R.id.tv_home_follow_up_vdl_end_time:
                        break;
                    case R.id.btn_home_follow_up_vdl_submit:
                        vdl.closeDrawer();
                        break;
                    default:
                        vdl.closeDrawer();
                        return;
                }
            }
        }
        switch (viewId) {
            // These ids belong to views in the host activity, which routes its clicks here; they
            // are passed straight to the child fragment.
            case R.id.fab_home_follow_up:
            case R.id.fab_home_follow_up_empty:
            case R.id.btn_home_follow_up_checked_mode_cancel:
            case R.id.btn_home_follow_up_checked_mode_next:
                requestFragment.onClick(v);
                break;
            case R.id.ml_home_follow_up_time_filter:
                // Keeps a second cell from refilling items while a drawer is already showing.
                if (vdl.isOpened()) return;
                // Only the time filter shows the start/end date row.
                llTimeChoose.setVisibility(View.VISIBLE);
                // pendingFilter records which drawer is open (0 time, 1 follow-up status, 2 plan
                // status, 3 plan name). onItemChoose reads it to decide which filter to apply.
                pendingFilter = 0;
                chooseOneHelper.setChooseMode(0);
                // Highlights the option whose index equals the current time code.
                chooseOneHelper.setChosenPosition(time.getCode());
                items.clear();
                Collections.addAll(items, timeOptions);
                wrapperAdapter.setItems(items);
                extraViewAdapter.notifyDataSetChanged();
                vdl.openDrawer();
                break;
            case R.id.ml_home_follow_up_status_filter:
                if (vdl.isOpened()) return;
                llTimeChoose.setVisibility(View.GONE);
                pendingFilter = 1;
                chooseOneHelper.setChooseMode(1);
                chooseOneHelper.setChosenPosition(followUpType.getCode());
                items.clear();
                Collections.addAll(items, statusOptions);
                wrapperAdapter.setItems(items);
                extraViewAdapter.notifyDataSetChanged();
                vdl.openDrawer();
                break;
            case R.id.ml_home_follow_up_plan_status_filter:
                if (vdl.isOpened()) return;
                llTimeChoose.setVisibility(View.GONE);
                pendingFilter = 2;
                chooseOneHelper.setChooseMode(2);
                chooseOneHelper.setChosenPosition(planStatus.getCode());
                items.clear();
                Collections.addAll(items, planStatusOptions);
                wrapperAdapter.setItems(items);
                extraViewAdapter.notifyDataSetChanged();
                vdl.openDrawer();
                break;
            case R.id.ml_home_follow_up_plan_name_filter:
                if (vdl.isOpened()) return;
                llTimeChoose.setVisibility(View.GONE);
                pendingFilter = 3;
                chooseOneHelper.setChooseMode(3);
                // The plan-name list always opens with the placeholder highlighted, whatever
                // planName currently holds.
                chooseOneHelper.setChosenPosition(0);
                items.clear();
                Collections.addAll(items, planNames);
                wrapperAdapter.setItems(items);
                extraViewAdapter.notifyDataSetChanged();
                vdl.openDrawer();
                break;
            case R.id.tv_home_follow_up_vdl_start_time:
                if (timePickerDialog == null) return;
                timePickerDialog.show(getChildFragmentManager(), "START_TIME_PICKER");
                // show commits a fragment transaction, so the Dialog is not available at once;
                // configuring it is posted 100 ms later so that getDialog can reach it.
                DoctorApplication.getMainHandler().postDelayed(this::configureStartTimePicker , 100);
                break;
            case R.id.tv_home_follow_up_vdl_end_time:
                if (timePickerDialog == null) return;
                timePickerDialog.show(getChildFragmentManager(), "END_TIME_PICKER");
                DoctorApplication.getMainHandler().postDelayed(this::configureEndTimePicker , 100);
                break;
            case R.id.btn_home_follow_up_vdl_submit:
                {
                    // Slot 0 of selectedItems and checkedStates belongs to choose mode 0, the time
                    // list; the chosen time entry is unchecked there, and its map is created if
                    // absent.
                    final String selectedTime = chooseOneHelper.selectedItems.get(0);
                    if (selectedTime != null) {
                        Map<String, Boolean> checkedStates = chooseOneHelper.checkedStates.get(0);
                        if (checkedStates == null) {
                            checkedStates = new HashMap<>();
                            chooseOneHelper.checkedStates.put(0, checkedStates);
                        }
                        checkedStates.put(selectedTime, false);
                    }
                    chooseOneHelper.selectedItems.put(0, selectedTime);


                    // The dates are read before selectTime, because selectTime clears both fields
                    // when the label matches time option 0.
                    final String startTime = tvStartTime.getText().toString();
                    final String endTime = tvEndTime.getText().toString();

                    // If this label equals timeOptions[0], the time filter is set to 0 and the
                    // date fields are emptied; otherwise only the bar text changes.
                    selectTime("全部");

                    // Assigned after selectTime, so the typed range is what params holds when the
                    // request is built.
                    requestFragment.params.startAt = startTime;
                    requestFragment.params.endAt = endTime;

                    // Puts the typed dates back into the fields that selectTime may have cleared.
                    tvStartTime.setText(requestFragment.params.startAt);
                    tvEndTime.setText(requestFragment.params.endAt);

                    // A new date range always starts again from the first page.
                    requestFragment.params.page = "1";

                    // Redraws the drawer list so the unchecked time entry shows.
                    rvVDL.getAdapter().notifyDataSetChanged();
                    final HomeFollowUpRequest request = RequestEngineer.createService(HomeFollowUpRequest.class);
                    // Success and error are handed to the child fragment, and the third callback
                    // closes the drawer.
                    RequestEngineer.executeRequest(request.fetchVisitTasks(requestFragment.params),
                            response ->
                                showFollowUpResult(response)
                            , throwable ->
                            showFollowUpError(throwable)
                            , () -> closeDrawerAfterSubmit());
                }
                break;
            case R.id.fragment_home_follow_up_subject_filter:
                showPopupWindow();
                break;
        }
    }

    /**
     * Sends the dialog's dismiss to onDismiss and stops taps outside from cancelling it; the
     * end-picker setup below does the same.
     */
    private void configureStartTimePicker(){
        timePickerDialog.getDialog().setOnDismissListener(this);
        timePickerDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    private void configureEndTimePicker(){
        timePickerDialog.getDialog().setOnDismissListener(this);
        timePickerDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * A status other than OK shows the error scene, OK without success shows the empty scene, and
     * only a successful response is given to the child to render.
     */
    private void showFollowUpResult(HomeFollowUpResponse response) {
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            this.requestFragment.getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else {
            if (!response.isSuccessful()) {
                this.requestFragment.getContentPage().setScenes(ContentPage.Scenes.EMPTY);
            } else {
                this.requestFragment.getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
                this.requestFragment.showResponse(response);
            }
        }
    }

    private void showFollowUpError(Throwable throwable) {
        requestFragment.showError(throwable);
    }

    private void closeDrawerAfterSubmit() {
        vdl.closeDrawer();
    }

    @Override
    public void onItemChoose(CompoundButton buttonView, String item, HeaderRecycleViewHolder holder) {
        // The pending value is copied and reset before the filter is applied, so a repeated event
        // for the same drawer does nothing.
        final int doFilter = pendingFilter;
        switch (doFilter) {
            case 0:
                pendingFilter = -1;
                selectTime(item);
                break;
            case 1:
                pendingFilter = -1;
                selectFollowUpStatus(item);
                break;
            case 2:
                pendingFilter = -1;
                selectPlanStatus(item);
                break;
            case 3:
                pendingFilter = -1;
                selectPlanName(item);
                break;
            default:
                // Returns before the tip update and the request, so a choice with no drawer
                // pending triggers no load.
                return;
        }
        // The tip view lives in the activity and is null-checked in case that layout lacks it.
        final TextView tvTips = getActivity().findViewById(R.id.tv_home_follow_up_bottom_bar_tips);
        if (tvTips != null) tvTips.setText("快捷筛选指定状态的受试者");

        requestFilteredTasks();
    }

    // Reloads the first page with the current filter parameters
    private void requestFilteredTasks() {
        // A fresh service is created for each call, and page is forced to "1" so a filter change
        // never continues from a later page.
        final HomeFollowUpRequest request = RequestEngineer.createService(HomeFollowUpRequest.class);
        requestFragment.params.page = "1";

        RequestEngineer.executeRequest(request.fetchVisitTasks(requestFragment.params),
                response ->
                showFilteredResult(response)
                , throwable ->
                showFilteredError(throwable), () ->
                closeDrawerAfterFilter());
    }

    /**
     * Applies the same status-to-scene mapping as showFollowUpResult, for drawer and scene
     * filters.
     */
    private void showFilteredResult(HomeFollowUpResponse response) {
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            this.requestFragment.getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else {
            if (!response.isSuccessful()) {
                this.requestFragment.getContentPage().setScenes(ContentPage.Scenes.EMPTY);
            } else {
                this.requestFragment.getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
                this.requestFragment.showResponse(response);
            }
        }
    }

    private void showFilteredError(Throwable throwable) {
        requestFragment.showError(throwable);
    }

    private void closeDrawerAfterFilter() {
        vdl.closeDrawer();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Position 1 shows the default tip instead of its title; positions 2 to 6 each select one
     * follow-up state. Any other position only updates the tip and sceneType without a request.
     */
    @Override
    public void onItemClick(View view, int position, String title) {
        if (popupWindow != null)
            popupWindow.dismiss();

        final TextView tvTips = getActivity().findViewById(R.id.tv_home_follow_up_bottom_bar_tips);
        if (tvTips != null) {
            if (position != 1) {
                tvTips.setText(title);
            } else {
                tvTips.setText("快捷筛选指定状态的受试者");
            }
        }
        // Stored before the switch so the popup preselects it next time, even for positions with
        // no matching case.
        sceneType = position;
        switch (position) {
            case 1:
                selectAllFollowUps();
                break;
            case 2:
                selectNotStarted();
                break;
            case 3:
                selectUpComing();
                break;
            case 4:
                selectOnGoing();
                break;
            case 5:
                selectCompleted();
                break;
            case 6:
                selectOutOfWindow();
                break;
            default:
                break;
        }
    }

    /**
     * A new popup is created on each show; the activity window is dimmed to 0.7 alpha while it is
     * open and set back to 1 on dismiss.
     */
    private void showPopupWindow() {
        popupWindow = new MyPopupWindow(getContext());
        popupWindow.setItemClickListener(this);
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.fragment_home_follow_up_subject_filter), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(this::restoreWindowAlpha);

        popupWindow.selectFilter(sceneType);
    }


    private void restoreWindowAlpha(){
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }
    /*　全部 */
    public void selectAllFollowUps() {
        followUpType = FollowUpType.ALL;
        selectFollowUpStatus(statusOptions[followUpType.getCode()]);
        selectTime(timeOptions[0]);
        selectPlanStatus(planStatusOptions[0]);
        requestFilteredTasks();
    }

    /*　未开始 */
    public void selectNotStarted() {
        // Same sequence as selectAllFollowUps; only the follow-up type differs.
        followUpType = FollowUpType.NOT_START;
        selectFollowUpStatus(statusOptions[followUpType.getCode()]);
        selectTime(timeOptions[0]);
        selectPlanStatus(planStatusOptions[0]);
        requestFilteredTasks();
    }

    /*　待开始 */
    public void selectUpComing() {
        followUpType = FollowUpType.UP_COMING;
        selectFollowUpStatus(statusOptions[followUpType.getCode()]);
        selectTime(timeOptions[0]);
        selectPlanStatus(planStatusOptions[0]);
        requestFilteredTasks();
    }

    /*　填报中 */
    public void selectOnGoing() {
        followUpType = FollowUpType.ON_GOING;
        selectFollowUpStatus(statusOptions[followUpType.getCode()]);
        selectTime(timeOptions[0]);
        selectPlanStatus(planStatusOptions[0]);
        requestFilteredTasks();
    }

    /* 已完成 */
    public void selectCompleted() {
        followUpType = FollowUpType.COMPLETED;
        selectFollowUpStatus(statusOptions[followUpType.getCode()]);
        selectTime(timeOptions[0]);
        selectPlanStatus(planStatusOptions[0]);
        requestFilteredTasks();
    }

    /* 已超窗 */
    public void selectOutOfWindow() {
        // Same sequence again with the out-of-window type; in every scene method the type's code
        // must be a valid index into statusOptions.
        followUpType = FollowUpType.OUT_OF_WINDOW;
        selectFollowUpStatus(statusOptions[followUpType.getCode()]);
        selectTime(timeOptions[0]);
        selectPlanStatus(planStatusOptions[0]);
        requestFilteredTasks();
    }

    /**
     * The text turns grey when the chosen index equals planStatus's code and blue otherwise.
     * planStatus is set only in onCreateView, so the comparison is with the argument value; with
     * the default code 0, choosing option 2 gives blue text.
     */
    private void selectPlanStatus(String item) {
        tvPlanStatus.setText(item);
        final int checkedPosition = planStatus.getCode();
        for (int i = 0; i < planStatusOptions.length; i++) {
            if (TextUtils.equals(item, planStatusOptions[i])) {
                final int colorRes = checkedPosition == i ? R.color.darkestGray : R.color.doctorBlue;
                tvPlanStatus.setTextColor(CommonUtils.getColor2(getContext(), colorRes));
                switch (i) {
                    // 全部
                    case 0:
                        // Index 0 sends "-1", index 1 sends "0" and index 2 sends "1". A label
                        // that matches nothing changes only the text, and a match past index 2
                        // changes only the color.
                        requestFragment.params.isAppointment = "-1";
                        return;
                    case 1:
                        requestFragment.params.isAppointment = "0";
                        return;
                    case 2:
                        requestFragment.params.isAppointment = "1";
                        return;
                }
            }
        }
    }

    /**
     * The first index whose label matches is used, so a repeated plan label always resolves to its
     * first position.
     */
    private void selectPlanName(String item) {
        tvPlanName.setText(item);
        for (int i = 0; i < planNames.length; i++) {
            if (TextUtils.equals(item, planNames[i])) {
                final int colorRes = i == 0 ? R.color.darkestGray : R.color.doctorBlue;
                tvPlanName.setTextColor(CommonUtils.getColor2(getContext(), colorRes));
                if (i != 0) {
                    requestFragment.params.planName = item;
                } else {
                    // The placeholder clears the plan-name filter by setting it to null rather
                    // than to its label.
                    requestFragment.params.planName = null;
                }
                break;
            }
        }
    }

    /**
     * The matched index is turned back into a FollowUpType, and that type's label is sent as
     * followState, so option order must follow the enum codes.
     */
    private void selectFollowUpStatus(String item) {
        tvFollowUpStatus.setText(item);
        final int checkedPosition = followUpType.getCode();
        for (int i = 0; i < statusOptions.length; i++) {
            if (TextUtils.equals(item, statusOptions[i])) {
                final int colorRes = checkedPosition == i ? R.color.darkestGray : R.color.doctorBlue;
                tvFollowUpStatus.setTextColor(CommonUtils.getColor2(getContext(), colorRes));
                final FollowUpType type = FollowUpType.fromCode(i);
                requestFragment.params.followState = type.getLabel();
                break;
            }
        }
    }

    /**
     * Index 0 clears the time filter and empties both date fields; indexes 1 to 3 call
     * setTimeFilter with the index and then copy params.startAt and params.endAt into the fields.
     * For example, choosing option 2 calls setTimeFilter(2) and then shows whatever range params
     * holds afterwards.
     */
    private void selectTime(String item) {
        tvTime.setText(item);
        final int checkedPosition = time.getCode();
        for (int i = 0; i < timeOptions.length; i++) {
            if (TextUtils.equals(item, timeOptions[i])) {
                final int colorRes = checkedPosition == i ? R.color.darkestGray : R.color.doctorBlue;
                tvTime.setTextColor(CommonUtils.getColor2(getContext(), colorRes));
                switch (i) {
                    case 0:
                        requestFragment.setTimeFilter(0);
                        tvStartTime.setText("");
                        tvEndTime.setText("");
                        return;
                    case 1:
                        requestFragment.setTimeFilter(1);
                        tvStartTime.setText(requestFragment.params.startAt);
                        tvEndTime.setText(requestFragment.params.endAt);
                        return;
                    case 2:
                        requestFragment.setTimeFilter(2);
                        tvStartTime.setText(requestFragment.params.startAt);
                        tvEndTime.setText(requestFragment.params.endAt);
                        return;
                    case 3:
                        requestFragment.setTimeFilter(3);
                        tvStartTime.setText(requestFragment.params.startAt);
                        tvEndTime.setText(requestFragment.params.endAt);
                        return;
                }
            }
        }
    }

    /**
     * Builds the fragment with its filter arguments; time, followUpType and planStatus must be set
     * before build, because build calls getCode on each.
     */
    public static class Builder {
        private String planId;
        private FollowUpTime time;
        private FollowUpType followUpType;
        private FollowUpPlanStatus planStatus;
        private boolean willOutWindow;

        public Builder() {
        }

        public Builder setPlanId(String planId) {
            this.planId = planId;
            return this;
        }

        public Builder setTime(FollowUpTime time) {
            this.time = time;
            return this;
        }

        public Builder setFollowUpType(FollowUpType followUpType) {
            this.followUpType = followUpType;
            return this;
        }

        public Builder setPlanStatus(FollowUpPlanStatus planStatus) {
            this.planStatus = planStatus;
            return this;
        }

        public Builder setWillOutWindow(boolean willOutWindow) {
            this.willOutWindow = willOutWindow;
            return this;
        }

        public HomeFollowUpContainerFragment build() {

            final HomeFollowUpContainerFragment container = new HomeFollowUpContainerFragment();
            final Bundle args = new Bundle();

            // An empty or null planId is left out of the bundle, and onCreateView then reads it
            // back as an empty string.
            if (!TextUtils.isEmpty(planId)) {
                args.putString("planId", planId);
            }
            args.putInt("time", time.getCode());
            args.putInt("followUpType", followUpType.getCode());
            args.putInt("followUpPlanStatus", planStatus.getCode());
            args.putBoolean("isForWillOutWindow", willOutWindow);

            container.setArguments(args);
            return container;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog dialog, long millseconds, String formatText) {
        // The tag passed to show picks the field; the time is formatted as year-month-day in the
        // default locale. The picker's own formatText is not used, and any other tag changes
        // nothing.
        String tag = dialog.getTag();
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(millseconds);
        switch (tag) {
            case "START_TIME_PICKER":
                tvStartTime.setText(dateStr);
                break;
            case "END_TIME_PICKER":
                tvEndTime.setText(dateStr);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the child's result code and data on to the host activity, so they are returned
        // when that activity finishes; nothing is passed when the fragment is detached.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }
}
