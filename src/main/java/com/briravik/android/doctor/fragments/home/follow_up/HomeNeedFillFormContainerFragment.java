/*
 * Hosts a child list fragment of follow-up visit tasks and drives its filters: a vertical drawer
 * shows single-choice lists for time, follow-up status, plan status and plan name, a popup offers
 * quick follow-up status presets, and a date picker fills a custom start and end date. Each choice
 * writes into the child's requestParams, resets the page to "1" and sends a fetchVisitTasks
 * request whose result or error is handed back to the child. filterIndex records which list the
 * drawer shows, so onItemChoose knows which update method to run.
 */
package com.briravik.android.doctor.fragments.home.follow_up;

import android.content.DialogInterface;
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
import com.briravik.android.doctor.activity.home.follow_up.HomeNeedFillFormActivity;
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

public class HomeNeedFillFormContainerFragment extends BaseFragment implements DialogInterface.OnDismissListener,
        View.OnClickListener, OnItemChooseListener<String>, OnDateSetListener, MyPopupWindow.OnPopupWindowItemClickListener {
    /**
     * Child fragment placed in fl; it owns requestParams, which every filter method here mutates
     * before a request is sent.
     */
    private HomeNeedFillFormWithRequestFragment requestFragment;
    /**
     * Filter codes taken from the arguments. Their codes index timeOptions, statusOptions and
     * planStatusOptions, and the update methods compare against them to pick gray (same as
     * current) or blue text.
     */
    private FollowUpTime followUpTime = FollowUpTime.ALL;
    private FollowUpType followUpType = FollowUpType.ALL;
    private FollowUpPlanStatus planStatus = FollowUpPlanStatus.ALL;
    protected boolean forWillOutWindow;
    protected String planId;
    /**
     * Labels of the plan items, with the placeholder label at index 0; choosing index 0 clears the
     * plan name filter.
     */
    private String[] planNames;
    /**
     * Single-choice helper behind the drawer list; its choose mode and chosen position are reset
     * each time a filter opens the drawer.
     */
    private HomeFollowUpChooseOneHelper<String> chooseOneHelper;
    /**
     * Only used to seed the date picker with the current time.
     */
    private Calendar calendar;
    private TimePickerDialog timePickerDialog;
    private MyPopupWindow popupWindow;
    /**
     * Last index picked in the quick-filter popup, 0 until one is picked; it is re-selected each
     * time the popup is shown again.
     */
    private int popupIndex;

    @BindView(R.id.fl_home_follow_up)
    public ViewGroup fl;
    @BindView(R.id.vdl_home_follow_up)
    public VerticalDrawerLayout vdl;
    @BindView(R.id.ml_home_follow_up_time_filter)
    public RelativeLayout mlTime;
    @BindView(R.id.ml_home_follow_up_status_filter)
    public RelativeLayout mlPatientStatus;
    @BindView(R.id.ml_home_follow_up_plan_name_filter)
    public RelativeLayout mlName;
    @BindView(R.id.ml_home_follow_up_plan_status_filter)
    public RelativeLayout mlStatus;
    @BindView(R.id.tv_home_follow_up_time_filter)
    public TextView tvTime;
    @BindView(R.id.tv_home_follow_up_status_filter)
    public TextView tvFollowUpStatus;
    @BindView(R.id.tv_home_follow_up_plan_name_filter)
    public TextView tvPlanName;
    @BindView(R.id.tv_home_follow_up_plan_status_filter)
    public TextView tvPlanStatus;
    @BindView(R.id.ll_home_follow_up_vdl_time_choose)
    public View llTimeChoose;
    @BindView(R.id.rv_home_follow_up_vdl)
    public RecyclerView rvVDL;
    @BindView(R.id.tv_home_follow_up_vdl_start_time)
    public TextView tvStartTime;
    @BindView(R.id.tv_home_follow_up_vdl_end_time)
    public TextView tvEndTime;
    @BindView(R.id.btn_home_follow_up_vdl_submit)
    public Button btnVDLSubmit;

    public SimpleRecycleAdapter<String> simpleAdapter;
    public ExtraViewWrapAdapter extraWrapAdapter;
    /**
     * Shared list backing simpleAdapter; it is cleared and refilled with one filter's options each
     * time the drawer opens.
     */
    public final List<String> items = new ArrayList<>();
    /**
     * Which list the drawer is showing: -1 none, 0 time, 1 follow-up status, 2 plan status, 3 plan
     * name.
     */
    public int filterIndex = -1;
    /**
     * Option arrays loaded at construction from the application context; array positions must line
     * up with the matching enum codes, since codes are used directly as indices.
     */
    private String[] timeOptions = CommonUtils.getStringArray2(DoctorApplication.getInstance(), R.array.PlanHomeTime);
    private String[] statusOptions = CommonUtils.getStringArray2(DoctorApplication.getInstance(), R.array.FollowUpStatus);
    private String[] planStatusOptions = CommonUtils.getStringArray2(DoctorApplication.getInstance(), R.array.FollowUpHomePlanStatus);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing keys fall back to code 0 and an empty plan id; with no arguments at all, the
        // field defaults stay.
        Bundle args = getArguments();
        if (args != null) {
            planId = args.getString("planId", "");
            followUpTime = FollowUpTime.fromCode(args.getInt("time", 0));
            followUpType = FollowUpType.fromCode(args.getInt("followUpType", 0));
            planStatus = FollowUpPlanStatus.fromCode(args.getInt("followUpPlanStatus", 0));
            forWillOutWindow = args.getBoolean("isForWillOutWindow", false);
        }

        View view = inflater.inflate(R.layout.fragment_home_follow_up_container, container, false);
        ButterKnife.bind(this, view);
        // A new child is built from the same filter values each time the view is created, and it
        // replaces whatever sits in the container under the same tag.
        final HomeNeedFillFormWithRequestFragment.Builder builder = new HomeNeedFillFormWithRequestFragment.Builder();
        builder.setTime(followUpTime);
        builder.setFollowUpType(followUpType);
        builder.setPlanStatus(planStatus);
        builder.setForWillOutWindow(forWillOutWindow);
        builder.setPlanId(planId);
        requestFragment = builder.build();
        FragmentManager fm = getChildFragmentManager();
        // The commit happens only while the child fragment manager is alive and the new child is
        // not already added.
        if (requestFragment != null && !requestFragment.isAdded() && !fm.isDestroyed()) {
            fm.beginTransaction()
                .replace(R.id.fl_home_follow_up, requestFragment, "FRAGMENT_HOME_FOLLOW_UP")
                .commit();
        }

        mlTime.setOnClickListener(this);
        mlPatientStatus.setOnClickListener(this);
        mlStatus.setOnClickListener(this);
        mlName.setOnClickListener(this);
        rvVDL.setLayoutManager(new LinearLayoutManager(getContext()));
        chooseOneHelper = new HomeFollowUpChooseOneHelper<>(this);
        chooseOneHelper.setItemChooseListener(this);
        simpleAdapter = new SimpleRecycleAdapter<>(getContext(), chooseOneHelper, items);
        // The span size handler is the simple adapter itself, so SimpleRecycleAdapter must
        // implement ISpanSizeHandler or this cast fails.
        extraWrapAdapter = new FixedExtraViewWrapAdapter(simpleAdapter, false, false);
        extraWrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) simpleAdapter);
        rvVDL.setAdapter(extraWrapAdapter);
        rvVDL.setHasFixedSize(true);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        btnVDLSubmit.setOnClickListener(this);
        // Applies the argument's time option before any user action, so the child's time filter
        // and the date fields match it from the start.
        updateTime(timeOptions[followUpTime.getCode()]);
        initTimePicker();

        // The placeholder is inserted at the front of the list returned by the manager, so index 0
        // of planNames is the "no plan name" choice.
        List<HomeStatusFilter.HomeFilterItem> planItems = HomeVisitsManager.getInstance(getClass().getName()).getItems();
        HomeStatusFilter.HomeFilterItem item = new HomeStatusFilter.HomeFilterItem();
        item.label = "访视名称";
        item.value = "";
        planItems.add(0, item);
        tvTime.setText(timeOptions[followUpTime.getCode()]);
        planNames = new String[planItems.size()];
        for (int i = 0; i < planItems.size(); i++) {
            planNames[i] = planItems.get(i).label;
        }
        // Labels are looked up by code; a code outside the array length would throw here.
        tvFollowUpStatus.setText(statusOptions[followUpType.getCode()]);
        tvPlanStatus.setText(planStatusOptions[planStatus.getCode()]);
        tvPlanName.setText(planNames[0]);

        // 向 HomeNeedFillFormActivity 注册当前页面为点击监听器
        ((HomeNeedFillFormActivity)getActivity()).setClickListener(this);

        return view;
    }

    /**
     * Built only once and reused for both the start and end dates; the two are told apart by the
     * tag passed to show.
     */
    private void initTimePicker() {
        if (timePickerDialog == null) {
            calendar = Calendar.getInstance();
            timePickerDialog = new TimePickerDialog.Builder()
                .setCallback(this)
                .setTitle(CommonUtils.getString(getContext(), R.string.please_choose_date))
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
        int id = v.getId();

        // 抽屉展开时，除时间选择外的点击都会先收起抽屉
        if (vdl.isDrawerOpen() && vdl.isDrawerSettled()) {
            // While the drawer is open and settled, submit closes it and then falls through to the
            // submit handling below. The date fields keep it open, and any other click only closes
            // it and returns. If the drawer is open but still moving, this block is skipped, and
            // the filter cases below do nothing because each one requires a closed drawer.
            switch (id) {
                case R.id.btn_home_follow_up_vdl_submit:
                    vdl.closeDrawer();
                    break;
                case R.id.tv_home_follow_up_vdl_start_time:
                case R.id.tv_home_follow_up_vdl_end_time:
                    break;
                default:
                    vdl.closeDrawer();
                    return;
            }
        }

        // Each filter case refills the shared items list with that filter's options, marks the
        // current code as chosen and opens the drawer; the date row is shown only for the time
        // filter.
        switch (id) {
            case R.id.ml_home_follow_up_time_filter:
                if (!vdl.isDrawerOpen()) {
                    llTimeChoose.setVisibility(View.VISIBLE);
                    filterIndex = 0;
                    chooseOneHelper.setChooseMode(0);
                    chooseOneHelper.setChosenPosition(followUpTime.getCode());
                    items.clear();
                    Collections.addAll(items, timeOptions);
                    simpleAdapter.setItems(items);
                    extraWrapAdapter.notifyDataSetChanged();
                    vdl.openDrawer();
                }
                break;
            case R.id.ml_home_follow_up_plan_status_filter:
                if (!vdl.isDrawerOpen()) {
                    llTimeChoose.setVisibility(View.GONE);
                    filterIndex = 2;
                    chooseOneHelper.setChooseMode(2);
                    chooseOneHelper.setChosenPosition(planStatus.getCode());
                    items.clear();
                    Collections.addAll(items, planStatusOptions);
                    simpleAdapter.setItems(items);
                    extraWrapAdapter.notifyDataSetChanged();
                    vdl.openDrawer();
                }
                break;
            case R.id.ml_home_follow_up_status_filter:
                if (!vdl.isDrawerOpen()) {
                    llTimeChoose.setVisibility(View.GONE);
                    filterIndex = 1;
                    chooseOneHelper.setChooseMode(1);
                    chooseOneHelper.setChosenPosition(followUpType.getCode());
                    items.clear();
                    Collections.addAll(items, statusOptions);
                    simpleAdapter.setItems(items);
                    extraWrapAdapter.notifyDataSetChanged();
                    vdl.openDrawer();
                }
                break;
            case R.id.ml_home_follow_up_plan_name_filter:
                if (!vdl.isDrawerOpen()) {
                    llTimeChoose.setVisibility(View.GONE);
                    filterIndex = 3;
                    chooseOneHelper.setChooseMode(3);
                    // Plan name starts at position 0 each time, since the chosen name is not kept
                    // as a code.
                    chooseOneHelper.setChosenPosition(0);
                    items.clear();
                    Collections.addAll(items, planNames);
                    simpleAdapter.setItems(items);
                    extraWrapAdapter.notifyDataSetChanged();
                    vdl.openDrawer();
                }
                break;
            case R.id.tv_home_follow_up_vdl_start_time:
                if (timePickerDialog == null) {
                    return;
                }
                // The dialog is configured after a 100 ms delay instead of right after show,
                // because getDialog is used on a dialog fragment that was only just shown; the tag
                // given here is what onDateSet reads back.
                timePickerDialog.show(getChildFragmentManager(), "START_TIME_PICKER");
                DoctorApplication.getMainHandler().postDelayed(
                    () -> configureStartTimePicker(), 100L);
                break;
            case R.id.tv_home_follow_up_vdl_end_time:
                if (timePickerDialog == null) {
                    return;
                }
                timePickerDialog.show(getChildFragmentManager(), "END_TIME_PICKER");
                DoctorApplication.getMainHandler().postDelayed(
                    () -> configureEndTimePicker(), 100L);
                break;
            case R.id.fragment_home_follow_up_subject_filter:
                showFilterPopup();
                break;
            case R.id.btn_home_follow_up_vdl_submit: {
                // Resets slot 0 of the helper: the stored name is marked unchecked in
                // checkedStates[0], with the map created if absent, and then the same name is put
                // back.
                final String influenzaName = chooseOneHelper.selectedItems.get(0);
                if (influenzaName != null) {
                    Map<String, Boolean> influenzaState = chooseOneHelper.checkedStates.get(0);
                    if (influenzaState == null) {
                        influenzaState = new HashMap<>();
                        chooseOneHelper.checkedStates.put(0, influenzaState);
                    }
                    influenzaState.put(influenzaName, false);
                }
                chooseOneHelper.selectedItems.put(0, influenzaName);
                // Both dates are read before updateTime, because for option 0 updateTime clears
                // both text views.
                String startTime = tvStartTime.getText().toString();
                String endTime = tvEndTime.getText().toString();
                // The literal label changes the time filter only if it equals one of the
                // timeOptions entries; otherwise only the label text and nothing else changes.
                updateTime("全部");
                requestFragment.requestParams.startAt = startTime;
                requestFragment.requestParams.endAt = endTime;
                tvStartTime.setText(requestFragment.requestParams.startAt);
                tvEndTime.setText(requestFragment.requestParams.endAt);
                // The page is reset so the filtered result is loaded from the first page.
                requestFragment.requestParams.page = "1";
                rvVDL.getAdapter().notifyDataSetChanged();
                RequestEngineer.executeRequest(
                    RequestEngineer.createService(HomeFollowUpRequest.class).fetchVisitTasks(requestFragment.requestParams),
                    (resp) -> handleSubmitResponse(resp),
                    (t) -> handleSubmitError(t),
                    () -> closeDrawerOnSubmit()
                );
            }
                break;

            // These buttons are not in this layout; their clicks arrive through the activity's
            // listener and are forwarded to the child.
            case R.id.fab_home_follow_up:
            case R.id.fab_home_follow_up_empty:
            case R.id.btn_home_follow_up_checked_mode_cancel:
            case R.id.btn_home_follow_up_checked_mode_next:

                requestFragment.onClick(v);
                break;

            default:
                break;
        }
    }

    /**
     * Sets the dismiss listener and turns off cancel on outside touch; it must run after the
     * dialog exists, hence the delayed call.
     */
    private void configureStartTimePicker() {
        timePickerDialog.getDialog().setOnDismissListener(this);
        timePickerDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    private void configureEndTimePicker() {
        timePickerDialog.getDialog().setOnDismissListener(this);
        timePickerDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Maps the outcome: a non-OK status shows ERROR, OK but not successful shows EMPTY, and
     * otherwise SUCCESS is shown and the response is passed to the child to fill its list.
     */
    private void handleSubmitResponse(HomeFollowUpResponse homeFollowUpResponse) {
        if (homeFollowUpResponse.getStatus() != BaseResponse.STATUS.OK) {
            requestFragment.getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else if (!homeFollowUpResponse.isSuccessful()) {
            requestFragment.getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        } else {
            requestFragment.getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
            requestFragment.onFollowUpResponse(homeFollowUpResponse);
        }
    }

    private void handleSubmitError(Throwable t) {
        requestFragment.onFollowUpError(t);
    }

    /**
     * Runs as the third callback of executeRequest and closes the drawer after the submit request.
     */
    private void closeDrawerOnSubmit() {
        vdl.closeDrawer();
    }

    /**
     * No-op listener attached to the date picker dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Do nothing
    }

    /**
     * Dispatches by filterIndex, which is reset to -1 before each update. A second choice made
     * before the drawer is refilled then hits the default return, with no tip change and no
     * request.
     */
    @Override
    public void onItemChoose(CompoundButton button, String item, HeaderRecycleViewHolder holder) {
        switch (filterIndex) {
            case 0:
                filterIndex = -1;
                updateTime(item);
                break;
            case 1:
                filterIndex = -1;
                updateFollowUpStatus(item);
                break;
            case 2:
                filterIndex = -1;
                updatePlanStatus(item);
                break;
            case 3:
                filterIndex = -1;
                updatePlanName(item);
                break;
            default:
                return;
        }
        // The tip view is looked up in the activity and may be absent, hence the null check.
        TextView tvBottomBarTips = getActivity().findViewById(R.id.tv_home_follow_up_bottom_bar_tips);
        if (tvBottomBarTips != null) {
            tvBottomBarTips.setText("快捷筛选指定状态的受试者");
        }
        requestFollowUpList();
    }

    /**
     * Shared by the drawer filters and the popup presets: it resets the page to "1" and requests
     * with the params as already updated.
     */
    private void requestFollowUpList() {
        HomeFollowUpRequest followUpRequest = RequestEngineer.createService(HomeFollowUpRequest.class);
        requestFragment.requestParams.page = "1";
        RequestEngineer.executeRequest(
            followUpRequest.fetchVisitTasks(requestFragment.requestParams),
                (resp) -> handleFilterResponse(resp),
                (t) -> handleFilterError(t),
                () -> closeDrawerOnFilter()
        );
    }

    /**
     * Same three-way mapping as handleSubmitResponse; the only difference is that its completion
     * callback is closeDrawerOnFilter.
     */
    private void handleFilterResponse(HomeFollowUpResponse homeFollowUpResponse) {
        if (homeFollowUpResponse.getStatus() != BaseResponse.STATUS.OK) {
            requestFragment.getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else if (!homeFollowUpResponse.isSuccessful()) {
            requestFragment.getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        } else {
            requestFragment.getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
            requestFragment.onFollowUpResponse(homeFollowUpResponse);
        }
    }

    private void handleFilterError(Throwable t) {
        requestFragment.onFollowUpError(t);
    }

    private void closeDrawerOnFilter() {
        vdl.closeDrawer();
    }

    /**
     * Popup indices 1 to 6 map to the follow-up type presets. Index 1 restores the default tip and
     * the others show the filter text; any other index only dismisses the popup, sets the tip and
     * is remembered in popupIndex.
     */
    @Override
    public void onItemClick(View v, int index, String filter) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        TextView tvBottomBarTips = getActivity().findViewById(R.id.tv_home_follow_up_bottom_bar_tips);
        if (tvBottomBarTips != null) {
            if (index != 1) {
                tvBottomBarTips.setText(filter);
            } else {
                tvBottomBarTips.setText("快捷筛选指定状态的受试者");
            }
        }
        popupIndex = index;
        switch (index) {
            case 1:
                selectAllType();
                break;
            case 2:
                selectNotStartType();
                break;
            case 3:
                selectUpComingType();
                break;
            case 4:
                selectOnGoingType();
                break;
            case 5:
                selectCompletedType();
                break;
            case 6:
                selectOutOfWindowType();
                break;
            default:
                break;
        }
    }

    /**
     * A new popup is created each call. The activity window is dimmed to alpha 0.7 while it shows
     * and restored to 1 on dismiss, and the popup preselects popupIndex.
     */
    private void showFilterPopup() {
        popupWindow = new MyPopupWindow(getContext());
        popupWindow.setItemClickListener(this);
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.fragment_home_follow_up_subject_filter),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.7f;
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());
        popupWindow.selectFilter(popupIndex);
    }

    private void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sets followUpType before updateFollowUpStatus, so that method sees its previous code equal
     * to the chosen index and paints the label gray. Time and plan status are reset to option 0,
     * which means time filter 0, empty date fields and isAppointment "-1", and then the list is
     * requested. The five methods below follow the same steps with a different type.
     */
    public void selectAllType() {
        followUpType = FollowUpType.ALL;
        updateFollowUpStatus(statusOptions[followUpType.getCode()]);
        updateTime(timeOptions[0]);
        updatePlanStatus(planStatusOptions[0]);
        requestFollowUpList();
    }

    public void selectNotStartType() {
        followUpType = FollowUpType.NOT_START;
        updateFollowUpStatus(statusOptions[followUpType.getCode()]);
        updateTime(timeOptions[0]);
        updatePlanStatus(planStatusOptions[0]);
        requestFollowUpList();
    }

    public void selectUpComingType() {
        followUpType = FollowUpType.UP_COMING;
        updateFollowUpStatus(statusOptions[followUpType.getCode()]);
        updateTime(timeOptions[0]);
        updatePlanStatus(planStatusOptions[0]);
        requestFollowUpList();
    }

    public void selectOnGoingType() {
        followUpType = FollowUpType.ON_GOING;
        updateFollowUpStatus(statusOptions[followUpType.getCode()]);
        updateTime(timeOptions[0]);
        updatePlanStatus(planStatusOptions[0]);
        requestFollowUpList();
    }

    public void selectCompletedType() {
        followUpType = FollowUpType.COMPLETED;
        updateFollowUpStatus(statusOptions[followUpType.getCode()]);
        updateTime(timeOptions[0]);
        updatePlanStatus(planStatusOptions[0]);
        requestFollowUpList();
    }

    public void selectOutOfWindowType() {
        followUpType = FollowUpType.OUT_OF_WINDOW;
        updateFollowUpStatus(statusOptions[followUpType.getCode()]);
        updateTime(timeOptions[0]);
        updatePlanStatus(planStatusOptions[0]);
        requestFollowUpList();
    }

    /**
     * Maps the matching index to isAppointment: 0 gives "-1", 1 gives "0" and 2 gives "1". Any
     * other index only updates the label and color. The text is gray when the index equals
     * planStatus's code, which is set only in onCreateView.
     */
    private void updatePlanStatus(String status) {
        tvPlanStatus.setText(status);
        int selectedIndex = planStatus.getCode();

        for (int i = 0; i < planStatusOptions.length; i++) {
            if (TextUtils.equals(status, planStatusOptions[i])) {
                int colorId = selectedIndex == i ? R.color.darkestGray : R.color.doctorBlue;
                tvPlanStatus.setTextColor(CommonUtils.getColor2(getContext(), colorId));
                switch (i) {
                    case 0:
                        requestFragment.requestParams.isAppointment = "-1";
                        return;
                    case 1:
                        requestFragment.requestParams.isAppointment = "0";
                        return;
                    case 2:
                        requestFragment.requestParams.isAppointment = "1";
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The first matching label wins, so a duplicate label resolves to its lower index. Index 0,
     * the placeholder, sets planName to null, and any other index sends the label itself.
     */
    private void updatePlanName(String name) {
        tvPlanName.setText(name);

        for (int i = 0; i < planNames.length; i++) {
            if (TextUtils.equals(name, planNames[i])) {
                int colorId = (i == 0) ? R.color.darkestGray : R.color.doctorBlue;
                tvPlanName.setTextColor(CommonUtils.getColor2(getContext(), colorId));
                if (i != 0) {
                    requestFragment.requestParams.planName = name;
                } else {
                    requestFragment.requestParams.planName = null;
                }
                break;
            }
        }
    }

    /**
     * followState becomes the label of FollowUpType.fromCode(i). The text is gray when i matches
     * the current followUpType code, which the preset methods set just before calling this.
     */
    private void updateFollowUpStatus(String status) {
        tvFollowUpStatus.setText(status);
        int prev = followUpType.getCode();

        for (int i = 0; i < statusOptions.length; i++) {
            if (TextUtils.equals(status, statusOptions[i])) {
                int colorId = (prev == i) ? R.color.darkestGray : R.color.doctorBlue;
                tvFollowUpStatus.setTextColor(CommonUtils.getColor2(getContext(), colorId));
                FollowUpType type = FollowUpType.fromCode(i);
                requestFragment.requestParams.followState = type.getLabel();
                break;
            }
        }
    }

    /**
     * prev comes from followUpTime, which is set only in onCreateView, so the gray color marks
     * only the argument's option. For example, with argument code 0, choosing index 2 gives blue
     * text, calls setTimeFilter(2) and copies the child's startAt and endAt into the date fields.
     * A label matching no option changes only the text.
     */
    private void updateTime(String time) {
        tvTime.setText(time);
        int prev = followUpTime.getCode();

        for (int i = 0; i < timeOptions.length; i++) {
            if (TextUtils.equals(time, timeOptions[i])) {
                int colorId = (prev == i) ? R.color.darkestGray : R.color.doctorBlue;
                tvTime.setTextColor(CommonUtils.getColor2(getContext(), colorId));

                switch (i) {
                    // Option 0 clears both date fields. Options 1 to 3 show whatever requestParams
                    // holds after setTimeFilter runs.
                    case 0:
                        requestFragment.setTimeFilter(0);
                        tvStartTime.setText("");
                        tvEndTime.setText("");
                        return;
                    case 1:
                        requestFragment.setTimeFilter(1);
                        tvStartTime.setText(requestFragment.requestParams.startAt);
                        tvEndTime.setText(requestFragment.requestParams.endAt);
                        return;
                    case 2:
                        requestFragment.setTimeFilter(2);
                        tvStartTime.setText(requestFragment.requestParams.startAt);
                        tvEndTime.setText(requestFragment.requestParams.endAt);
                        return;
                    case 3:
                        requestFragment.setTimeFilter(3);
                        tvStartTime.setText(requestFragment.requestParams.startAt);
                        tvEndTime.setText(requestFragment.requestParams.endAt);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millisSeconds, String tag) {
        String timeTag = timePickerDialog.getTag();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        switch (timeTag) {
            case "START_TIME_PICKER":
                tvStartTime.setText(simpleDateFormat.format(millisSeconds));
                break;
            case "END_TIME_PICKER":
                tvEndTime.setText(simpleDateFormat.format(millisSeconds));
                break;
        }
    }

    /**
     * Builds this fragment with arguments under the keys that onCreateView reads. time,
     * followUpType and planStatus must be set before build, because build calls getCode on each of
     * them.
     */
    public static class Builder {
        private String planId;
        private FollowUpTime time;
        private FollowUpType followUpType;
        private FollowUpPlanStatus planStatus;
        private boolean forWillOutWindow;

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

        public Builder setForWillOutWindow(boolean forWillOutWindow) {
            this.forWillOutWindow = forWillOutWindow;
            return this;
        }

        public HomeNeedFillFormContainerFragment build() {
            final HomeNeedFillFormContainerFragment fragment = new HomeNeedFillFormContainerFragment();
            Bundle args = new Bundle();
            // planId is left out when null or empty, and onCreateView then falls back to "".
            if (!TextUtils.isEmpty(planId)) {
                args.putString("planId", planId);
            }
            args.putInt("time", time.getCode());
            args.putInt("followUpType", followUpType.getCode());
            args.putInt("followUpPlanStatus", planStatus.getCode());
            args.putBoolean("isForWillOutWindow", forWillOutWindow);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
