/*
 * Shows a patient's visit plans and their appointments as a grouped list with sticky headers, and
 * lets the user narrow it by visit name and by status. mergeInto runs on a computation thread and
 * flattens a response into itemGroups and planIndexMap while building the chooser labels.
 * updateAdapter then copies those into displayGroups and planMap, which the adapter reads. Filters
 * delete entries from cachedResponse after restoring it from the unfiltered pendingResponse copy,
 * then merge against that copy so the labels stay complete. A weakly held container fragment
 * supplies the buttons and labels, and bind-type changes arrive over RxBus.
 */
package com.briravik.android.doctor.fragments.patient.info.plan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.zenvevik.headerrecycle.stickerheader.StickHeaderItemDecoration;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.plan.CreatePlanActivity;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.patient.info.PatientPlanHelperOption;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.dialogs.patient.PlanChooseDialogFragment;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.patient.request.info.PatientPlanRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientPlanResponse;
import com.briravik.android.doctor.engineers.CallPhoneEngineer;
import com.briravik.android.doctor.engineers.NewPhonesManager;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.interfaces.RxBusOnPatientBindTypeChanged;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PatientPlanWithRequestFragment extends BaseWithRequestFragment<PatientPlanResponse, PatientPlanRequest> {
    /**
     * Held per instance, so each fragment keeps the phone numbers read from its own arguments.
     */
    private String[] phoneList;
    /**
     * Checked by openCreatePlan before launching and passed on as an extra. createView replaces it
     * from the arguments, and phonesListener later refills it.
     */
    private ArrayList<BasePatientPhone> newPhones = new ArrayList<>();
    private String patientId;
    /**
     * Last labels chosen in the visit and status dialogs. Each filter method reads the other one's
     * stored value, so both restrictions apply together. A null or empty value means no
     * restriction in the method that reads it.
     */
    private String planFilter;
    private String statusFilter;
    /**
     * Reads displayGroups and planMap by reference, so updateAdapter refills those in place
     * instead of replacing them.
     */
    private HeaderRecycleAdapter<PatientPlanResponse.PlanData.Item, PatientPlanResponse.PlanData.Plan> planAdapter;
    private ExtraViewWrapAdapter wrapAdapter;
    private PatientPlanHelperOption helperOption;
    private StickHeaderItemDecoration stickDecoration;
    private Bundle savedArgs;
    private WeakReference<Fragment> containerRef;
    private PlanRxBusOnBindTypeChanged rxBusListener = new PlanRxBusOnBindTypeChanged(this);
    /**
     * The response the filters delete from in place. Each filter first replaces it with a fresh
     * copy of pendingResponse.
     */
    private PatientPlanResponse cachedResponse;
    private int bindType;
    /**
     * Unfiltered copy of the last loaded response, taken by the first mergeInto after
     * onDataLoaded. While it is null, the filter results are not redrawn.
     */
    private PatientPlanResponse pendingResponse;
    /**
     * Reused for every request. requestService overwrites subjectId each time.
     */
    private final PatientPlanRequest.PatientPlanRequestArguments requestArgs = new PatientPlanRequest.PatientPlanRequestArguments();
    /**
     * Same list instance that helperOption and planAdapter receive in createView.
     */
    private final List<List<PatientPlanResponse.PlanData.Item>> displayGroups = new ArrayList<>();
    /**
     * Built by mergeInto with one inner list per non-null plan, plus one for apply items. Each
     * list's index equals the groupId stamped on its items.
     */
    private final List<List<PatientPlanResponse.PlanData.Item>> itemGroups = new ArrayList<>();
    private final List<List<PatientPlanResponse.PlanData.Item>> allGroups = new ArrayList<>();
    /**
     * Header plan per group index, shared with planAdapter and refilled from planIndexMap.
     */
    @SuppressLint("UseSparseArrays") private final Map<Integer, PatientPlanResponse.PlanData.Plan> planMap = new HashMap<>();
    /**
     * Keys match the indexes of itemGroups. For example, plans [A, null, B] give keys 0 for A and
     * 1 for B, and key 2 for the apply group if present.
     */
    private final Map<Integer, PatientPlanResponse.PlanData.Plan> planIndexMap = new HashMap<>();
    private final Map<Integer, PatientPlanResponse.PlanData.Plan> filteredPlanMap = new HashMap<>();
    /**
     * Chooser labels. Index 0 is the all-visits or all-statuses label, which the filters treat as
     * no restriction.
     */
    private final List<String> visitNames = new ArrayList<>();
    private final List<String> statusNames = new ArrayList<>();
    private SuccessViews views = new SuccessViews();
    /**
     * Registered with NewPhonesManager in createView and removed in onDestroy; it replaces
     * this fragment's newPhones contents.
     */
    public Action1<ArrayList<? extends BasePatientPhone>> phonesListener = (list) -> replaceNewPhones(list);

    public PatientPlanWithRequestFragment() {
        // Registering at construction means bus events can arrive before createView; onDestroy
        // unregisters. A registration failure is only logged, and construction continues.
        try {
            RxBus.get().register(rxBusListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        maybeLoadDemo();
    }

    /**
     * Keeps the same list object and swaps its contents.
     */
    private void replaceNewPhones(ArrayList list) {
        newPhones.clear();
        newPhones.addAll(list);
    }

    /**
     * Either adapter may still be null if the bus event arrives before the content view is built;
     * the value is then picked up in createView.
     */
    private void setBindType(int bindType) {
        this.bindType = bindType;
        if (helperOption != null) {
            helperOption.setPatientId(bindType);
        }
        // A full notify makes the visible rows rebind with the new bind type that was handed to
        // helperOption.
        if (wrapAdapter != null)
            wrapAdapter.notifyDataSetChanged();
    }

    public void setContainerFragment(Fragment fragment) {
        // Held weakly, so this fragment does not keep the container alive. Every use checks get()
        // for null.
        containerRef = new WeakReference<>(fragment);
    }

    @NonNull
    @Override
    protected Class<PatientPlanRequest> getRequestClass() {
        return PatientPlanRequest.class;
    }

    @NonNull
    @Override
    protected Observable<PatientPlanResponse> requestService(PatientPlanRequest request) {
        // Set just before each request so the latest patientId is sent.
        requestArgs.subjectId = patientId;
        return request.getPlans(requestArgs);
    }

    public void restoreArguments(Bundle savedInstanceState) {
        // Kept so that onSaveInstanceState can write it back and createView can read patientId and
        // phoneList from it, overriding the fragment arguments.
        this.savedArgs = savedInstanceState;
        patientId = savedInstanceState.getString("patientId", "");
        phoneList = savedInstanceState.getStringArray("phoneList");
        ContentPage<PatientPlanResponse, PatientPlanRequest> page = getContentPage();
        if (page != null) {
            page.setScenes(null);
        }
    }

    @Override
    protected void onDataLoaded(PatientPlanResponse response) {
        // Clearing pendingResponse makes mergeInto take a fresh deepCopy() copy of this
        // response as the pristine source for later filters.
        pendingResponse = null;
        cachedResponse = response;
        // Passing the same response as both sources, with cleanBeforeMerge true, rebuilds groups
        // and labels from scratch. The stored plan and status filters are not reapplied here, so a
        // load lists every plan.
        mergeResponsesOn(response, response, true).subscribe(
                this::onInitMerged,
                PatientPlanWithRequestFragment::logInitError
        );
    }

    private void onInitMerged(Object unused) {
        refreshList();
    }

    private static void logInitError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the restored keys back so patientId and phoneList survive another recreation.
        if (this.savedArgs != null) {
            outState.putAll(this.savedArgs);
        }
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // The view is built once per fragment instance. Later calls, for example from
        // getCustomLoadingScene, return the same root without redoing the setup below.
        if (views.rootView != null) {
            return views.rootView;
        }
        //获取参数
        Bundle args = getArguments();
        if (args != null) {
            patientId = args.getString("patientId", "");
            // Starting bind type. A later ON_BIND_TYPE_CHANGED event replaces it through
            // setBindType.
            bindType = args.getInt("bindType", 0);
            phoneList = args.getStringArray("phoneList");
            // Replaces the list itself, so it can become null if the key is missing,
            // and hasValidPhone then receives null.
            newPhones = args.getParcelableArrayList("newPhones");
            // The listener is added only when arguments exist, while onDestroy removes it whenever
            // the field is non-null.
            NewPhonesManager.getInstance().addListener(phonesListener);
        }
        //获取参数
        if (savedArgs != null) {
            patientId = savedArgs.getString("patientId", "");
            phoneList = savedArgs.getStringArray("phoneList");
        }

        //绑定视图
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_patient_plan, container, false);
        // Fills views.rv through the SuccessViews binding.
        ButterKnife.bind(views, root);
        views.rootView = root;

        // helperOption and planAdapter keep these collections by reference. Data only reaches the
        // list through updateAdapter's in-place refills.
        helperOption = new PatientPlanHelperOption(PatientPlanWithRequestFragment.this, displayGroups);
        helperOption.setPatientId(bindType);
        planAdapter = new HeaderRecycleAdapter<>(getContext(),
                helperOption,
                displayGroups,
                planMap
        );
        // The wrapper, not planAdapter, is what the RecyclerView and the sticky decoration use.
        wrapAdapter = new FixedExtraViewWrapAdapter(planAdapter, true, false);
        views.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Built on the current wrapper. updateAdapter swaps it for a new one after each data
        // change.
        stickDecoration = new StickHeaderItemDecoration(wrapAdapter);
        views.rv.addItemDecoration(stickDecoration);

        if (containerRef != null) {
            Fragment containerFragment = containerRef.get();
            // The container's buttons are wired only if it is still alive when the view is first
            // built and is a PatientPlanContainerFragment.
            if (containerFragment != null && containerFragment instanceof PatientPlanContainerFragment) {
                PatientPlanContainerFragment containerFrag = (PatientPlanContainerFragment) containerFragment;
                containerFrag.setAddClickListener(this::onCallClick);
                containerFrag.setPlanClickListener(this::onVisitClick);
                containerFrag.setStatusClickListener(this::onStatusClick);
            }
        }
        views.rv.setNestedScrollingEnabled(false);
        views.rv.setHasFixedSize(false);
        views.rv.setAdapter(wrapAdapter);
        return root;
    }

    private void onCallClick(View view) {
        openCreatePlan();
    }

    private void onVisitClick(View view) {
        showVisitChooser();
    }

    private void onStatusClick(View view) {
        showStatusChooser();
    }

    private void showStatusChooser() {
        PlanChooseDialogFragment dialogFragment = new PlanChooseDialogFragment();
        Bundle args = new Bundle();
        String[] names = new String[statusNames.size()];
        // The presized array is filled in place. The dialog lists statusNames in order, with the
        // all-statuses label first.
        args.putStringArray("list", statusNames.toArray(names));
        dialogFragment.setArguments(args);
        dialogFragment.setTitle("选择您要查看的预约的访视状态");
        dialogFragment.show(getChildFragmentManager(), "CHOOSE_PLAN");
        // The chosen label goes to setStatusFilter.
        dialogFragment.setOnItemChosenListener(this::setStatusFilter);
    }

    private void showVisitChooser() {
        PlanChooseDialogFragment dialogFragment = new PlanChooseDialogFragment();
        Bundle args = new Bundle();
        String[] visits = new String[visitNames.size()];
        // Lists visitNames, with the all-visits label first, then one name per plan from the
        // unfiltered copy.
        args.putStringArray("list", visitNames.toArray(visits));
        dialogFragment.setArguments(args);
        dialogFragment.setTitle("选择您要查看的指定随访");
        dialogFragment.show(getChildFragmentManager(), "CHOOSE_PLAN");
        dialogFragment.setOnItemChosenListener(this::setPlanFilter);
    }

    private void openCreatePlan() {
        // Stops with an alert, without launching, when hasValidPhone rejects newPhones.
        if (!CallPhoneEngineer.hasValidPhone(newPhones)) {
            AlertUtils.showFailure("该受试者没有填写手机号，\n请您先增加该受试者的手机号。", 6);
            return;
        }
        Intent toCreatePlan = new Intent(getActivity(), CreatePlanActivity.class);
        toCreatePlan.putExtra("patientId", patientId);
        toCreatePlan.putExtra("phones", phoneList);
        toCreatePlan.putExtra("newPhones", newPhones);
        // Request code 1 is the one onActivityResult checks for.
        ActivityAnimUtils.startActivityForResult(this, toCreatePlan, 1);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    protected View getCustomLoadingScene(ViewGroup container, Bundle savedInstanceState) {
        // Once data exists, the built content view is used instead of the base loading scene, so
        // the list is shown during a reload.
        if (this.displayGroups.size() > 0) { // 已有数据
            return createView(container, savedInstanceState);
        } else {
            return super.getCustomLoadingScene(container, savedInstanceState);
        }
    }

    @Override
    protected void onLoadError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        if (this.displayGroups.size() > 0) { // 已有数据
            // With data present, the scene is switched to SUCCESS before the base handler runs.
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        }
        super.onLoadError(throwable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() == null) {
            return;
        }
    }

    private void setStatusFilter(String status, int position) {
        // The container's label changes only for a non-empty choice, but statusFilter is stored
        // either way.
        if (!TextUtils.isEmpty(status)) {
            if (containerRef != null) {
                Fragment containerFragment = containerRef.get();
                if (containerFragment != null && containerFragment instanceof PatientPlanContainerFragment) {
                    PatientPlanContainerFragment containerFrag = (PatientPlanContainerFragment) containerFragment;
                    if (containerFrag.tvStatus != null) {
                        containerFrag.tvStatus.setText(status);
                    }
                }
            }
        }
        statusFilter = status;
        // Filtering runs on a computation thread, and onStatusFiltered runs on the main thread.
        Observable.create(subscriber -> filterByStatus(status, subscriber))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onStatusFiltered,
                        PatientPlanWithRequestFragment::logStatusFilterError
                );
    }

    private void filterByStatus(String status, Subscriber subscriber) {
        // Restarts from the unfiltered copy so filters do not compound. For example, choosing the
        // completed status after the canceled one still finds the completed items.
        if (pendingResponse != null) {
            cachedResponse = pendingResponse.deepCopy();
        }
        List<PatientPlanResponse.PlanData.Plan> plans = cachedResponse.planData.plans;
        // Walks backwards so that remove(i) does not shift entries not yet visited.
        for (int i = plans.size() - 1; i >= 0; i--) {
            PatientPlanResponse.PlanData.Plan plan = plans.get(i);
            if (plan == null) {
                continue;
            }
            // Also applies the stored visit filter. The all-visits label, or a null or empty
            // value, keeps every plan.
            if (!TextUtils.equals("全部访视", planFilter)
                    && !TextUtils.isEmpty(planFilter)
                    && !TextUtils.equals(plan.name, planFilter)) {
                plans.remove(i);
                continue;
            }
            List<PatientPlanResponse.PlanData.Plan.PlanItem> items = plan.appointments;
            // The all-statuses label, or a plan with no appointments, keeps that plan's items
            // untouched.
            if (TextUtils.equals("所有状态", status) || items == null) {
                continue; // Need not to filter Statuses
            }
            for (int j = items.size() - 1; j >= 0; j--) {
                PatientPlanResponse.PlanData.Plan.PlanItem item = items.get(j);
                // status 3 counts as canceled whatever the visit status is
                switch (status) {
                    // Example: an item with visitStatus 0 and status 3 fails this test and is
                    // removed. Under the canceled case it passes on status 3 and is kept.
                    case "进行中":
                        if (item.visitStatus == 0 && item.status != 3)
                            continue;
                        break;
                    case "已取消":
                        if (item.visitStatus == 1 || item.status == 3)
                            continue;
                        break;
                    case "已完成":
                        if (item.visitStatus == 2 && item.status != 3)
                            continue;
                        break;
                    // Any other label falls through to remove, so every item goes and then the
                    // plan.
                    default:
                        break;
                }
                items.remove(j);
            }
            // A plan left with no items is dropped so that no empty group is shown.
            if (items.size() == 0) {
                plans.remove(i);
            }
        }
        // Emits one null and unsubscribes without onCompleted. That onNext is what triggers the
        // merge and redraw.
        subscriber.onNext(null);
        if (!subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    private void onStatusFiltered(Object unused) {
        if (pendingResponse != null) {
            // Groups come from the filtered cachedResponse and labels from pendingResponse, so the
            // choosers still offer every visit and status.
            mergeResponses(cachedResponse, pendingResponse).subscribe(
                    this::onStatusMerged,
                    PatientPlanWithRequestFragment::logStatusMergeError
            );
        }
    }

    private void onStatusMerged(Object unused) {
        refreshList();
    }

    private static void logStatusMergeError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    private static void logStatusFilterError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    private void setPlanFilter(String plan, int position) {
        if (!TextUtils.isEmpty(plan)) {
            if (containerRef != null) {
                Fragment containerFragment = containerRef.get();
                if (containerFragment != null && containerFragment instanceof PatientPlanContainerFragment) {
                    PatientPlanContainerFragment containerFrag = (PatientPlanContainerFragment) containerFragment;
                    if (containerFrag.tvPlan != null) {
                        containerFrag.tvPlan.setText(plan);
                    }
                }
            }
        }
        // Stored even when empty, which filterByStatus then treats as no visit restriction.
        planFilter = plan;
        Observable.create(subscriber -> filterByPlan(plan, subscriber))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onPlanFiltered,
                        PatientPlanWithRequestFragment::logPlanFilterError
                );
    }

    private void filterByPlan(String plan, Subscriber subscriber) {
        // Restarts from the unfiltered copy, as filterByStatus does.
        if (pendingResponse != null) {
            cachedResponse = pendingResponse.deepCopy();
        }
        List<PatientPlanResponse.PlanData.Plan> plans = cachedResponse.planData.plans;
        for (int i = plans.size() - 1; i >= 0; i--) {
            PatientPlanResponse.PlanData.Plan thisPlan = plans.get(i);
            if (thisPlan == null) {
                continue;
            }
            // Keeps only the chosen plan name, unless the all-visits label, null or empty was
            // chosen.
            if (!TextUtils.equals(thisPlan.name, plan)
                    && !TextUtils.equals("全部访视", plan)
                    && !TextUtils.isEmpty(plan)) {
                plans.remove(i);
                continue;
            }
            // Here statusFilter being null or empty also means no status filtering.
            if (TextUtils.equals("所有状态", statusFilter)
                    || TextUtils.isEmpty(statusFilter)
                    || thisPlan.appointments == null) {
                continue;
            }
            for (int j = thisPlan.appointments.size() - 1; j >= 0; j--) {
                PatientPlanResponse.PlanData.Plan.PlanItem item = thisPlan.appointments.get(j);
                // Null items are skipped and left in the list.
                if (item == null) {
                    continue;
                }
                // Same keep rules as filterByStatus. Status 3 always counts as canceled, and any
                // other label removes the item.
                switch (statusFilter) {
                    case "进行中":
                        if (item.visitStatus == 0 && item.status != 3)
                            continue;
                        break;
                    case "已取消":
                        if (item.visitStatus == 1 || item.status == 3)
                            continue;
                        break;
                    case "已完成":
                        if (item.visitStatus == 2 && item.status != 3)
                            continue;
                        break;
                    default:
                        break;
                }
                thisPlan.appointments.remove(j);
            }
            // A plan left with no items is dropped so that no empty group is shown.
            if (thisPlan.appointments.size() == 0) {
                plans.remove(i);
            }
        }
        // Emits one null and unsubscribes without onCompleted. That onNext is what triggers the
        // merge and redraw.
        subscriber.onNext(null);
        if (!subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    private void onPlanFiltered(Object unused) {
        // Merges the filtered groups with labels from the unfiltered copy. Nothing is redrawn
        // while pendingResponse is null.
        if (pendingResponse != null) {
            mergeResponses(cachedResponse, pendingResponse).subscribe(
                    this::onPlanMerged,
                    PatientPlanWithRequestFragment::logPlanMergeError
            );
        }
    }

    private void onPlanMerged(Object unused) {
        refreshList();
    }

    private static void logPlanMergeError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    private static void logPlanFilterError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    private void maybeLoadDemo() {
        // Runs from the constructor, only in legacy mode.
        if (!URLConstants.isLegacyMode()) return;
        int r = (int) (Math.random() * 10 + 1); // 随机数字
        // r is 1 to 10. Values 9 and 10 return, so the merge goes ahead for 1 to 8, about eight
        // times in ten.
        if (r > 8) return;
        PatientPlanResponse demoResp = new PatientPlanResponse();
        mergeResponses(demoResp, demoResp).subscribe(
                this::onDemoLoaded,
                PatientPlanWithRequestFragment::logDemoError
        );
    }

    private void onDemoLoaded(Object unused) {
        refreshList();
    }

    private static void logDemoError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    private List<String> buildStatusLabels(List<PatientPlanResponse.PlanData.Plan> plans) {
        // TreeMap keys 0, 1 and 2 keep the labels in the order on going, canceled, finished,
        // whatever order the items come in. A repeated key just overwrites the same label.
        Map<Integer, String> statusMap = new TreeMap<>();
        for (PatientPlanResponse.PlanData.Plan plan : plans) {
            // Checked only between plans, so the plan being scanned is finished even after all
            // three keys are found.
            if (statusMap.size() >= 3) {//如果列表都已经添加满了可以退出循环
                break;
            }
            if (plan == null || plan.appointments == null) {
                continue;
            }
            for (PatientPlanResponse.PlanData.Plan.PlanItem item : plan.appointments) {
                // Status 3 counts as canceled whatever visitStatus is. Example: items with
                // visitStatus 2, then status 3, give keys 2 and 1, and the list comes out
                // canceled, finished.
                if (item.status == 3) {
                    statusMap.put(1, getStringRes(R.string.canceled));
                    continue;
                }
                switch (item.visitStatus) {
                    case 0:
                        statusMap.put(0, getStringRes(R.string.on_going));
                        break;
                    case 1:
                        statusMap.put(1, getStringRes(R.string.canceled));
                        break;
                    case 2:
                        statusMap.put(2, getStringRes(R.string.finished));
                        break;
                    default:
                }
            }
        }
        return new ArrayList<>(statusMap.values());
    }

    /**
     * Used by the filter and demo paths. The lists below are still rebuilt on each call, but
     * allGroups and filteredPlanMap keep their contents.
     */
    private Observable<Object> mergeResponses(PatientPlanResponse res, PatientPlanResponse fakeRes) {
        return mergeResponsesOn(res, fakeRes, false);
    }

    private Observable<Object> mergeResponsesOn(PatientPlanResponse res, PatientPlanResponse fakeRes, boolean cleanBeforeMerge) {
        // Work runs on a computation thread. Results arrive on the main thread with delayError
        // set, so an emitted value is delivered before any error.
        return Observable.create(subscriber -> mergeInto(cleanBeforeMerge, res, fakeRes, subscriber))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread(), true);
    }

    private void mergeInto(
            boolean cleanBeforeMerge,
            PatientPlanResponse res,
            PatientPlanResponse fakeRes,
            Subscriber subscriber) {
        // Takes a pristine copy once per response, and filters restart from it. onDataLoaded clears
        // it to force a new copy.
        if (pendingResponse == null) {
            pendingResponse = cachedResponse.deepCopy();
        }
        // These extra lists are cleared only on a full reload from onDataLoaded.
        if (cleanBeforeMerge) {
            allGroups.clear();
            filteredPlanMap.clear();
            statusNames.clear();
            visitNames.clear();
        }
        // Groups, headers and labels are rebuilt on every merge.
        itemGroups.clear();
        planIndexMap.clear();
        visitNames.clear();
        statusNames.clear();

        // Puts the all-visits label at index 0, ahead of the names below.
        visitNames.add("全部访视");
        // Starts at -1 so that the first non-null plan gets group 0 through the pre-increment.
        int gid = -1; // group id
        for (PatientPlanResponse.PlanData.Plan plan : res.planData.plans) {
            if (plan == null) {
                continue;
            }
            //在这里实现了planData.plans到planIndexMap的转换，key是索引；
            List<PatientPlanResponse.PlanData.Plan.PlanItem> items = plan.appointments;

            // Every non-null plan gets a key and a group, even one with null appointments, which
            // shows as a header with no rows.
            planIndexMap.put(++gid, plan);
            List<PatientPlanResponse.PlanData.Item> itemList = new ArrayList<>();
            itemGroups.add(itemList);
            if (items == null) {
                continue;
            }
            for (PatientPlanResponse.PlanData.Plan.PlanItem item : items) {
                // Stamps each item with the index of its group in itemGroups.
                item.groupId = gid;
                itemList.add(item);//在这里实现了往groups填入Item数据
            }
        }
        // Visit names come from fakeRes, which is the unfiltered copy on the filter paths, so the
        // chooser keeps every name.
        for (PatientPlanResponse.PlanData.Plan plan : fakeRes.planData.plans) {
            if (fakeRes.planData.plans == null || plan == null) {
                continue;
            }
            visitNames.add(plan.name);
        }

        // all apply items share one group after the plan groups
        int applyGid = gid + 1;
        List<PatientPlanResponse.PlanData.PatientPlanItem> applyItems = res.planData.appointmentApply;
        List<PatientPlanResponse.PlanData.Item> itemList = new ArrayList<>();
        // The apply group and its blank header plan are added only when appointmentApply is
        // non-null, even if that list is empty.
        if (applyItems != null) {
            for (PatientPlanResponse.PlanData.PatientPlanItem item : applyItems) {
                item.groupId = applyGid;
                itemList.add(item);
            }
            itemGroups.add(itemList);
            PatientPlanResponse.PlanData.Plan emptyPlan = new PatientPlanResponse.PlanData.Plan();
            planIndexMap.put(applyGid, emptyPlan);
        }

        // statusNames was cleared above, so this runs on every merge and rebuilds the labels from
        // fakeRes.
        if (statusNames.size() < 1) {
            statusNames.add("所有状态");
            statusNames.addAll(buildStatusLabels(fakeRes.planData.plans));
        }
        // Emits one null and unsubscribes without onCompleted. That onNext is what triggers the
        // caller's refresh.
        subscriber.onNext(null);
        if (!subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    private void refreshList() {
        updateAdapter();
    }

    private void updateAdapter() {
        // With no groups and a page present, the EMPTY scene is shown and the adapter data is left
        // unchanged.
        if (itemGroups.size() < 1 && getContentPage() != null) {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
            return;
        }
        if (getContentPage() != null) {
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        }

        // The old decoration is removed before the data swap, and a new one is built after notify.
        if (stickDecoration != null && views.rv != null) { // 移除ItemDecoration
            views.rv.removeItemDecoration(stickDecoration);
        }

        // Cleared and refilled in place because planAdapter and helperOption hold these same
        // instances.
        displayGroups.clear();
        planMap.clear();
        planMap.putAll(planIndexMap);
        displayGroups.addAll(itemGroups);

        if (planAdapter != null) {
            planAdapter.setGroupList(displayGroups);
        }

        if (wrapAdapter != null) {
            // planAdapter is passed as the span-size handler before the wrapper is notified.
            wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) planAdapter);
            wrapAdapter.notifyDataSetChanged();

            if (views.rv != null) {
                stickDecoration = new StickHeaderItemDecoration(wrapAdapter);
                views.rv.addItemDecoration(stickDecoration);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openCreatePlan. A successful result is handed to the live
        // container, which handles it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (containerRef != null) {
                Fragment containerFragment = containerRef.get();
                if (containerFragment != null) {
                    containerFragment.onActivityResult(requestCode, resultCode, data);
                    return;
                }
            }
            if (getContentPage() != null) {
                // Reached only when no live container remains.
                getContentPage().setScenes(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the constructor's bus registration and the listener added in createView.
        super.onDestroy();
        try {
            RxBus.get().unregister(rxBusListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        if (this.phonesListener != null)
            NewPhonesManager.getInstance().removeListener(phonesListener);
    }

    /**
     * Holds the fragment weakly, so the bus registration does not keep it reachable.
     */
    public static class PlanRxBusOnBindTypeChanged extends RxBusOnPatientBindTypeChanged {
        private WeakReference<PatientPlanWithRequestFragment> fragmentRef;

        @Subscribe(tags = @Tag("ON_BIND_TYPE_CHANGED"))
        @Override
        public void call(Integer bindType) {
            // A null bind type maps to 0, the same default createView reads from the arguments.
            applyBindType(bindType == null ? 0 : bindType);
        }

        public PlanRxBusOnBindTypeChanged(PatientPlanWithRequestFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected void applyBindType(int bindtype) {
            // get() returns null once the fragment has been collected, and the event is then
            // ignored.
            PatientPlanWithRequestFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.setBindType(bindtype);
            }
        }
    }

    /**
     * rv is filled by the ButterKnife binding. createView stores rootView so that later calls can
     * return the same view.
     */
    public class SuccessViews {
        @BindView(R.id.rv_patient_plan)
        public RecyclerView rv;
        public View rootView;
    }
}
