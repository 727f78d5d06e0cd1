/*
 * Shows a master center's patient list with four drop-down filters (follow state, time range,
 * visit plan and follow-up owner), pull-to-refresh and paged load-more. onCreateView wires the
 * views, builds the filter menus and replays cached responses. setUserVisibleHint and
 * onActivityResult call reloadData, which fetches notify counts, summary data and the first page.
 * Every list response passes through publishPatientList, which gathers items on an io thread and
 * then, on the main thread, stages them in pendingItems before onPatientListLoaded replaces or
 * extends patientItems. Filter choices write into patientListArgs, after which
 * FilterOnCheckedChangeListener reloads page one; paging state lives in nextPageCursor and
 * patientListArgs.page.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.home.manager.DoctorListActivity;
import com.briravik.android.doctor.activity.statistical.MasterCenterStatisticalActivity;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.FilterRecyclerOption;
import com.briravik.android.doctor.adapter.home.HomePatientListOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.local.HomeStatusFilter;
import com.briravik.android.doctor.domain.home.request.HomeRequest;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.domain.home.response.HomeResponse;
import com.briravik.android.doctor.domain.home.response.NotifyCountResponse;
import com.briravik.android.doctor.domain.home.response.RoleResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;
import com.briravik.android.doctor.engineers.ItemPermissionManager;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.services.HomeCRCsManager;
import com.briravik.android.doctor.services.HomeResearchersManager;
import com.briravik.android.doctor.services.HomeVisitsManager;
import com.briravik.android.doctor.services.RoleManager;
import com.briravik.android.doctor.services.UserInfoManager;
import com.briravik.android.doctor.ui.managers.ScrollYLinearLayoutManager;
import com.briravik.android.doctor.ui.widgets.MasterCenterListHeaderView;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.BeanCopyUtils;
import com.briravik.android.doctor.utils.SPUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the four filter-bar cells; onClick dispatches on the view id.
 */
public class MasterCenterStatisticalPatientListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The same list instance is handed to patientListOption and patientAdapter in onCreateView, so
     * clearing or appending here changes what the adapter draws once it is notified.
     */
    private List<HomePatientListResponse.HomePatientData.HomePatientItems> patientItems = new ArrayList<>();
    /**
     * Read from the arguments and used as an index into the six status items, so it must lie in
     * 0..5.
     */
    public int statusType;
    /**
     * Staging list filled on the main thread by publishPatientList and copied into patientItems
     * there.
     */
    private List<HomePatientListResponse.HomePatientData.HomePatientItems> pendingItems = new ArrayList<>();
    private List<Subscription> subscriptions = new ArrayList<>();
    private ExtraViewWrapAdapter wrapAdapter;
    private String masterCenterCode;
    /**
     * Evaluated once when the fragment instance is constructed; later authority changes are not
     * seen by updateAssignButton.
     */
    private boolean limitedAuthority = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;
    public boolean showVisitMenu;
    @BindView(R.id.ssrl_home)
    public SuperSwipeRefreshLayout ssrl;
    @BindView(R.id.rv_home)
    public RecyclerView rv;
    @BindView(R.id.my_subject_menu_assign_fb)
    public FloatingActionButton mFbAssign;
    private LayoutInflater layoutInflater;

    private SimpleRecycleAdapter<HomePatientListResponse.HomePatientData.HomePatientItems> patientAdapter;

    private MasterCenterListHeaderView headerView;
    private HomeResponse homeSummaryResponse;
    private HomePatientListResponse patientListResponse;
    private NotifyCountResponse notifyCountResponse;
    private final HomeRequest.HomePromotionsReqArgs promotionsArgs = new HomeRequest.HomePromotionsReqArgs();

    private HomePatientListOption patientListOption;
    private FilterBarViews filterBarViews = new FilterBarViews();
    private ItemPermissionResponse itemPermission;
    private HomeResponse homeResponse;
    /**
     * Holds the live filter and paging state; filter listeners write into it and loadPatientList
     * and loadNextPage send it.
     */
    private HomeRequest.HomePatientListReqArgs patientListArgs = new HomeRequest.HomePatientListReqArgs();
    /**
     * Index 0 is follow state, 1 time range, 2 visit plan and 3 owner; onClick, onCreateView and
     * the time listener all rely on these positions.
     */
    private List<HomeStatusFilter> filters = new ArrayList<>();
    /**
     * Replaced by every createFilterPopup call, so it always belongs to the most recently built
     * popup.
     */
    private FilterRecyclerOption filterOption;
    private SimpleRecycleAdapter<HomeStatusFilter.HomeFilterItem> filterAdapter;
    /**
     * Set only by reloadData; FilterOnCheckedChangeListener passes it to loadNotifyCount, so a
     * filter choice expects reloadData to have run first.
     */
    private HomeRequest homeRequest;
    private HomeRequest.HomePatientListReqArgs pageArgs = new HomeRequest.HomePatientListReqArgs();
    /**
     * A null or empty cursor makes loadNextPage return null instead of a request.
     */
    private String nextPageCursor = null;
    private HomeRequest.HomeNotifyReqArgs notifyArgs = new HomeRequest.HomeNotifyReqArgs();
    private View filterToolBarView;

    {
        // Creates the four filter slots in the index order described on filters; their item lists
        // are filled later by the build methods.
        filters.add(new HomeStatusFilter());
        filters.add(new HomeStatusFilter());
        filters.add(new HomeStatusFilter());
        filters.add(new HomeStatusFilter());
    }

    public void updateFilterState() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // storeItemPermission keeps whatever the manager delivers; nothing in this class reads
        // itemPermission afterwards.
        ItemPermissionManager.getInstance().fetchPermission(MasterCenterStatisticalPatientListFragment.this::storeItemPermission);
    }

    private void storeItemPermission(ItemPermissionResponse itemPermission) {
        this.itemPermission = itemPermission;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Restores the parcelled item into homeResponse, creating the response and its data object
        // first so the assignment cannot hit a null.
        if (savedInstanceState != null) {
            ItemListResponse.Item.ItemData itemData = savedInstanceState.getParcelable("item");
            if (homeResponse == null) {
                homeResponse = new HomeResponse();
            }
            if (homeResponse.data == null) {
                homeResponse.data = new HomeResponse.HomeData();
            }
            homeResponse.data.item = itemData;
        }
        CommonUtils.installTintingFactory(inflater, CommonUtils.getColor2(getContext(), R.color.doctorBlue));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The site code comes from shared preferences, not from the bundle, and is read only
            // when arguments exist; otherwise masterCenterCode stays null.
            masterCenterCode = SPUtils.getString("MASTER_CENTER_CODE", "");
            showVisitMenu = bundle.getBoolean("isNeedShowMasterCenterVisitMenu");
            statusType = bundle.getInt("statusType", 0);
        }
        // All three request-argument objects carry the same site id so that list, refresh and
        // summary requests target one center.
        if (patientListArgs != null) {
            patientListArgs.siteId = masterCenterCode;
        }
        if (pageArgs != null) {
            pageArgs.siteId = masterCenterCode;
        }
        promotionsArgs.siteId = masterCenterCode;
        final View view = inflater.inflate(R.layout.fragment_master_center_statistical_patient_list, container, false);
        // Must run before rv, ssrl or mFbAssign are used below, since those fields are injected by
        // this bind.
        ButterKnife.bind(this, view);
        layoutInflater = inflater;
        filterToolBarView = inflater.inflate(R.layout.layout_home_filter_tool_bar, container, false);
        final ScrollYLinearLayoutManager manager = new ScrollYLinearLayoutManager(getContext());
        rv.setLayoutManager(manager);
        // Fills filterBarViews from the same root through its generated binding;
        // bindFilterClickListeners right after needs these views non-null.
        ButterKnife.bind(filterBarViews, view);
        bindFilterClickListeners(filterBarViews.rlStatus, filterBarViews.rlTime, filterBarViews.rlVisit, filterBarViews.rlCrc, 0);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        patientListOption = new HomePatientListOption(this, patientItems);
        patientAdapter = new SimpleRecycleAdapter<>(getContext(), patientListOption, patientItems);
        // The RecyclerView sees wrapAdapter, so refreshPatientView must notify it rather than
        // patientAdapter.
        wrapAdapter = new FixedExtraViewWrapAdapter(patientAdapter, true, false);
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) patientAdapter);
        rv.setAdapter(wrapAdapter);
        Activity activity = getActivity();
        // Assumes the host activity's layout contains view_status_bg; if it does not, findViewById
        // returns null and setVisibility throws.
        View viewStatusBg = activity.findViewById(R.id.view_status_bg);
        viewStatusBg.setVisibility(View.VISIBLE);
        // The status items must exist before selectStatusFilter, which indexes mItems by
        // statusType.
        buildStatusItems(filters.get(0));
        filters.get(0).position = 0;
        LogUtils.log(activity.getPackageName(), "Status Type: " + statusType, LogUtils.getLogLevel());
        selectStatusFilter(statusType);
        if (filterToolBarView != null && filterBarViews.tvStatus != null) {
            // This colour choice runs after applyStatusColor in selectStatusFilter and overrides
            // it: statusType 0 shows dark grey and any other start type shows blue, even "ongoing"
            // at 3.
            final String display = filters.get(0).mItems.get(statusType).label;
            filterBarViews.tvStatus.setText(display);
            if (statusType == 0) {
                final int filterLabelNormal = CommonUtils.getColor2(getContext(), R.color.darkestGray);
                filterBarViews.tvStatus.setTextColor(filterLabelNormal);
            } else {
                final int filterLabelSelected = CommonUtils.getColor2(getContext(), R.color.doctorBlue);
                filterBarViews.tvStatus.setTextColor(filterLabelSelected);
            }
        }
        // The visit and owner lists hold only their "all" entry plus whatever the shared managers
        // already contain; applyHomeSummary rebuilds them when summary data arrives.
        buildTimeItems(filters.get(1));
        filters.get(1).position = 0;
        buildVisitItems(filters.get(2));
        filters.get(2).position = 0;
        buildResearcherItems(filters.get(3));
        filters.get(3).position = 0;
        rv.addOnLayoutChangeListener(MasterCenterStatisticalPatientListFragment.this::onRecyclerLayoutChanged);
        view.findViewById(R.id.ll_home_filter_bar).getGlobalVisibleRect(new Rect());
        updateFilterState();
        // Replays responses cached on the fragment instance. On first creation all three are null:
        // the two apply methods return early and publishPatientList ends up clearing the list.
        applyNotifyCount(notifyCountResponse);
        applyHomeSummary(homeSummaryResponse);
        publishPatientList(patientListResponse, true);
        final View refreshHeaderView = inflater.inflate(R.layout.layout_header_loading, ssrl,false);
        final View loadMoreFooterView = inflater.inflate(R.layout.layout_header_loading, ssrl,false);
        // A separate HomeRequest from the homeRequest field; it is captured by the refresh and
        // load-more suppliers for the life of this view.
        final HomeRequest homeRequest = RequestEngineer.createService(HomeRequest.class);
        setupPatientRefresh(homeRequest, refreshHeaderView);
        setupLoadMore(homeRequest, loadMoreFooterView);
        updateAssignButton();
        // Needed for onCreateOptionsMenu to be called and the visit-statistics item to appear.
        setHasOptionsMenu(true);
        return view;
    }

    private void onRecyclerLayoutChanged(View v,
                                         int left, int top, int right, int bottom,
                                         int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final WindowManager wmm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final Point point = new Point();
        if (wmm == null) {
            return;
        }
        wmm.getDefaultDisplay().getSize(point);
        if (bottom < point.y - DoctorApplication.scaleY
                - DoctorApplication.scaleX
                - DoctorApplication.scaleFactor) {
            int[] location = new int[2];
            filterBarViews.llHomeFilterBar.getLocationOnScreen(location);
        } else {
            int[] location = new int[2];
            filterBarViews.llHomeFilterBar.getLocationOnScreen(location);
        }
    }

    /**
     * The status cell is tagged with statusType and the other three with value; onClick later
     * casts these tags to int.
     */
    private void bindFilterClickListeners(@NonNull View rlStatus, @NonNull View rlTime, @NonNull View rlVisit, @NonNull View rlCrc, int value) {
        rlStatus.setTag(statusType);
        rlStatus.setOnClickListener(this);
        rlTime.setTag(value);
        rlTime.setOnClickListener(this);
        rlVisit.setOnClickListener(this);
        rlVisit.setTag(value);
        rlCrc.setOnClickListener(this);
        rlCrc.setTag(value);
    }

    /**
     * Always re-applies the site id before sending, so a recreated args object still targets the
     * current center.
     */
    private void loadPatientList() {
        final HomeRequest request = RequestEngineer.createService(HomeRequest.class);
        if (patientListArgs == null) {
            patientListArgs = new HomeRequest.HomePatientListReqArgs();
        }
        patientListArgs.siteId = masterCenterCode;
        RequestEngineer.executeRequest(
                request.getHomePatientList(patientListArgs),
                MasterCenterStatisticalPatientListFragment.this::handlePatientListResponse,
                MasterCenterStatisticalPatientListFragment::logPatientListError
        );
    }

    /**
     * A null or non-OK response and an unsuccessful one both empty the list, but show different
     * messages: a network failure versus no data matching the filters.
     */
    private void handlePatientListResponse(HomePatientListResponse homePatientListResponse) {
        if (homePatientListResponse == null || homePatientListResponse.getStatus() != BaseResponse.STATUS.OK) {
            patientItems.clear();
            refreshPatientView();
            AlertUtils.showFailure("网络异常，请稍后再试");
            return;
        }
        if (!homePatientListResponse.isSuccessful()){
            patientItems.clear();
            refreshPatientView();
            AlertUtils.showInfo("没有符合筛选条件的数据");
            return;
        }
        // Stores the cursor before publishing, so a load-more triggered while items are still
        // being gathered already sees the next page.
        nextPageCursor = homePatientListResponse.data.nextPage();
        publishPatientList(homePatientListResponse, true);
    }

    private static void logPatientListError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    /**
     * Collects the response items off the main thread, stages them in pendingItems on the main
     * thread, then onPatientListLoaded appends them, replacing the list when reset is true.
     */
    private void publishPatientList(HomePatientListResponse patientListResponse, final boolean reset) {
        // The class-level lock covers only building and subscribing the chain; the items are
        // gathered later on an io thread and delivered on the main thread, outside the lock.
        synchronized (MasterCenterStatisticalPatientListFragment.class) {
            pendingItems.clear();
            final List<HomePatientListResponse.HomePatientData.HomePatientItems> loaded = new ArrayList<>();
            Observable
                    .just(patientListResponse)
                    .filter(hplr -> patientListResponse != null && patientListResponse.getStatus() == BaseResponse.STATUS.OK && patientListResponse.isSuccessful())
                    .doOnNext(response -> this.patientListResponse = response)
                    .concatMap(response -> Observable.from(response.data.items))
                    .doOnNext(data -> loaded.add(data))
                    .toList()
                    .map(patientItems -> {
                        if (this.patientListResponse != null && this.patientListResponse.data != null && this.patientListResponse.data.items != null) {
                            this.patientListResponse.data.items = patientItems;
                        }
                        return this.patientListResponse;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            hplr1 -> {
                                pendingItems.clear();
                                pendingItems.addAll(loaded);
                                onPatientListLoaded(reset, hplr1);
                            },
                            LogUtils::logStackTrace
                    );
        }
    }

    /**
     * pendingItems is read here on the main thread, right after it has been staged there.
     */
    private void onPatientListLoaded(boolean reset, HomePatientListResponse hplr1) {
        if (reset) {
            patientItems.clear();
        }
        patientItems.addAll(pendingItems);
        refreshPatientView();
    }

    private void refreshPatientView() {
        // Items reach the adapter only while the fragment is visible and its user-visible hint is
        // set, but the refresh spinner is stopped in every case.
        if (isVisible() && getUserVisibleHint()) {
            patientAdapter.setItems(patientItems);
            wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) patientAdapter);
            wrapAdapter.notifyDataSetChanged();
        }
        if (ssrl.isRefreshing()) {
            ssrl.setRefreshing(false);
        }
    }

    /**
     * Builds a window that starts or ends today: value 0..3 picks 7, 14, 30 or 60 days. isPlus
     * moves the start back, giving a past window; otherwise the end moves forward. For example,
     * value 2 with isPlus false sets startAt to today and endAt to today plus 30 days, both in
     * yyyy-MM-dd. Any other value leaves both at today.
     */
    private HomeRequest.HomePatientListReqArgs applyDateRange(HomeRequest.HomePatientListReqArgs args, int value, boolean isPlus) {
        SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();
        switch (value) {
            case 0:
                if (isPlus) {
                    startTime.add(Calendar.DATE, -7);
                } else {
                    endTime.add(Calendar.DATE, 7);
                }
                break;
            case 1:
                if (isPlus) {
                    startTime.add(Calendar.DATE, -14);
                } else {
                    endTime.add(Calendar.DATE, 14);
                }
                break;
            case 2:
                if (isPlus) {
                    startTime.add(Calendar.DATE, -30);
                } else {
                    endTime.add(Calendar.DATE, 30);
                }
                break;
            case 3:
                if (isPlus) {
                    startTime.add(Calendar.DATE, -60);
                } else {
                    endTime.add(Calendar.DATE, 60);
                }
                break;
        }
        final Date start = startTime.getTime();
        final Date end = endTime.getTime();
        args.startAt = startFormat.format(start);
        args.endAt = startFormat.format(end);
        return args;
    }

    /**
     * The subscription is kept so that onDestroy can unsubscribe it.
     */
    private void loadPromotions(@NonNull HomeRequest homeRequest) {
        Subscription promotionSubscription = RequestEngineer.executeRequest(
                homeRequest.getHomePromotions(promotionsArgs),
                false, MasterCenterStatisticalPatientListFragment.this::handleHomeSummary,
                MasterCenterStatisticalPatientListFragment::logSummaryError,
                MasterCenterStatisticalPatientListFragment::onRequestDone);
        subscriptions.add(promotionSubscription);
    }

    private void handleHomeSummary(HomeResponse homeResponse) {
        this.homeSummaryResponse = homeResponse;
        applyHomeSummary(homeSummaryResponse);
    }

    private static void logSummaryError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    private static void onRequestDone() {
    }

    /**
     * Refills the three shared managers from the summary and rebuilds the visit and owner menus.
     * An unsuccessful or null response leaves the managers and menus as they were.
     */
    private void applyHomeSummary(HomeResponse homeResponse) {
        if (homeResponse == null || !homeResponse.isSuccessful()) {
            return;
        }
        // Keyed by this class's name, so the build methods below read the same manager instances.
        final HomeCRCsManager crcs = HomeCRCsManager.getInstance(getClass().getName());
        crcs.clearItem();
        if ((homeResponse.data.crc != null) && (homeResponse.data.crc.size() > 0)) {
            for (HomeResponse.HomeData.HomeCRC homeCrc : homeResponse.data.crc) {
                final HomeStatusFilter.HomeFilterItem filterItem = createFilterItem(homeCrc.realname, homeCrc.id);
                crcs.addData(filterItem);
            }
        }
        final HomeResearchersManager researchers = HomeResearchersManager.getInstance(getClass().getName());
        researchers.clearItem();
        if ((homeResponse.data.researcher != null) && (homeResponse.data.researcher.size() > 0)) {
            for (HomeResponse.HomeData.HomeResearcher homeResearcher : homeResponse.data.researcher) {
                // Researchers get index 1 while CRCs and visits get 0. buildResearcherItems merges
                // researchers and CRCs into one owner list, and the owner listener sees this
                // index.
                final HomeStatusFilter.HomeFilterItem filterItem = createFilterItemWithType(homeResearcher.realname, homeResearcher.id, 1);
                researchers.addData(filterItem);
            }

        }
        final HomeVisitsManager visitSummaries = HomeVisitsManager.getInstance(getClass().getName());
        visitSummaries.clearItem();
        if ((homeResponse.data.plans != null) && (homeResponse.data.plans.size() > 0)) {
            for (HomeResponse.HomeData.HomeVisit visit : homeResponse.data.plans) {
                final HomeStatusFilter.HomeFilterItem filterItem = createFilterItem(visit.name, visit.id);
                visitSummaries.addData(filterItem);
            }
        }
        buildVisitItems(filters.get(2));
        // A position of -1 is treated as unset and reset to the "all" entry at 0.
        if (filters.get(2).position == -1) {
            filters.get(2).position = 0;
        }
        buildResearcherItems(filters.get(3));
        if (filters.get(3).position == -1) {
            filters.get(3).position = 0;
        }
    }

    private void loadNotifyCount(@NonNull HomeRequest homeRequest) {
        Subscription notifySubscription = RequestEngineer.executeRequest(
                homeRequest.getHomeNotify(notifyArgs),
                false, MasterCenterStatisticalPatientListFragment.this::handleNotifyCount,
                MasterCenterStatisticalPatientListFragment::logNotifyError
        );
        subscriptions.add(notifySubscription);
    }

    /**
     * Non-OK responses are ignored, leaving the previously cached counts in place.
     */
    private void handleNotifyCount(NotifyCountResponse notifyCountResponse) {
        if (notifyCountResponse.getStatus() != BaseResponse.STATUS.OK) {
            return;
        }
        this.notifyCountResponse = notifyCountResponse;
        applyNotifyCount(this.notifyCountResponse);
    }

    private static void logNotifyError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    /**
     * Fills a HeaderViewNum from the response data through BeanCopyUtils and pushes it to
     * headerView only when one is set.
     */
    private void applyNotifyCount(final NotifyCountResponse notifyCountResponse) {
        if (notifyCountResponse == null || !notifyCountResponse.isSuccessful()) {
            return;
        }
        NotifyCountResponse.NotifyCountData data = notifyCountResponse.data;
        final MasterCenterListHeaderView.HeaderViewNum headerViewNum = new MasterCenterListHeaderView.HeaderViewNum();
        BeanCopyUtils.copyFields(data, headerViewNum);
        if (headerView != null) {
            headerView.update(headerViewNum);
        }
    }

    /**
     * Pull-to-refresh always asks for page one built from the current filters; results go through
     * handlePatientListPage.
     */
    public void setupPatientRefresh(final HomeRequest homeRequest, View refreshHeaderView) {
        RefreshAndLoadEngineer.bindRefresh(
                ssrl,
                refreshHeaderView,
                () -> buildPatientListObservable(homeRequest),
                MasterCenterStatisticalPatientListFragment.this::handlePatientListPage
        );
    }

    private Observable<HomePatientListResponse> buildPatientListObservable(HomeRequest homeRequest) {
        // pageArgs is rebuilt from patientListArgs.copySelf() on every pull, then its page and
        // site id are set on that result.
        pageArgs = patientListArgs.copySelf();
        pageArgs.page = "1";
        pageArgs.siteId = masterCenterCode;
        return homeRequest.getHomePatientList(pageArgs);
    }

    /**
     * Same outcomes as handlePatientListResponse, but failures also clear nextPageCursor so that
     * load-more stops asking for pages.
     */
    private void handlePatientListPage(HomePatientListResponse response) {
        if (response == null || response.getStatus() != BaseResponse.STATUS.OK) {
            patientItems.clear();
            refreshPatientView();
            AlertUtils.showFailure("网络异常，请稍后再试");
            nextPageCursor = null;
            return;
        }
        if (!response.isSuccessful()) {
            patientItems.clear();
            refreshPatientView();
            AlertUtils.showInfo("没有符合筛选条件的数据");
            nextPageCursor = null;
            return;
        }
        nextPageCursor = response.data.nextPage();
        publishPatientList(response, true);
    }

    public void setupLoadMore(@NonNull final HomeRequest homeRequest, View loadMoreFooterView) {
        RefreshAndLoadEngineer.bindLoadMore(
                ssrl,
                loadMoreFooterView,
                () -> loadNextPage(homeRequest),
                getChildFragmentManager(),
                MasterCenterStatisticalPatientListFragment.this::appendNextPage
        );
    }

    /**
     * Writes the cursor into patientListArgs.page, so the shared args keep that page until a reset
     * sets it back to "1".
     */
    private Observable<HomePatientListResponse> loadNextPage(final HomeRequest homeRequest) {
        if (TextUtils.isEmpty(nextPageCursor)) {
            return null;
        }
        patientListArgs.page = nextPageCursor;
        return homeRequest.getHomePatientList(patientListArgs);
    }

    /**
     * Appends rather than replaces, because reset is false.
     */
    private void appendNextPage(HomePatientListResponse response) {
        nextPageCursor = response.data.nextPage();
        wrapAdapter.getItemCount();
        publishPatientList(response, false);
    }

    /**
     * The button is hidden under limited authority, with no role, or with a role other than
     * site_pi; otherwise it is shown and opens the doctor list. The returns before
     * setOnClickListener leave a hidden button without a new listener.
     */
    public void updateAssignButton() {
        if (limitedAuthority) {
            if (mFbAssign != null) {
                mFbAssign.setVisibility(View.GONE);
            }
            return;
        }
        if (mFbAssign == null) {
            return;
        }
        final String role = UserInfoManager.getLocalRole();
        if (TextUtils.isEmpty(role)) {
            if (mFbAssign != null) {
                mFbAssign.setVisibility(View.GONE);
            }
            return;
        }
        // Compared after trimming and lower-casing, so " SITE_PI " also passes.
        if (!TextUtils.equals(role.trim().toLowerCase(), "site_pi")) {
            if (mFbAssign != null) {
                mFbAssign.setVisibility(View.GONE);
            }
            return;
        }
        mFbAssign.setVisibility(View.VISIBLE);
        final String userPuid = SPUtils.getString("PUID", "");
        // The PUID only chooses which of the two assign icons is drawn.
        if (CommonUtils.isSpecialPuid(userPuid)) {
            mFbAssign.setImageDrawable(CommonUtils.getDrawable(getActivity(), R.drawable.pic_btn_item_assign_medical_record));
        } else {
            mFbAssign.setImageDrawable(CommonUtils.getDrawable(getActivity(), R.drawable.pic_btn_item_assign_patient));
        }
        mFbAssign.setOnClickListener(MasterCenterStatisticalPatientListFragment.this::onAssignClicked);
    }

    private void onAssignClicked(View view) {
        final Intent assignIntent = new Intent(getContext(), DoctorListActivity.class);
        // Request code 1 is matched in onActivityResult to reload after an assignment.
        ActivityAnimUtils.startActivityForResult(this, assignIntent, 1);
    }

    /**
     * Becoming visible resets paging to page one and reloads everything. Becoming hidden only
     * repaints the activity's status background, and only while attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            nextPageCursor = null;
            if (patientListArgs != null) {
                patientListArgs.page = "1";
            }
            pendingItems.clear();
            reloadData();
        } else {
            if (getActivity() == null) {
                return;
            }
            Activity activity = getActivity();
            View viewStatusBg = activity.findViewById(R.id.view_status_bg);
            viewStatusBg.setBackgroundColor(CommonUtils.getColor2(getContext(), R.color.status_color));
        }
        // Runs for both branches, except when hidden and detached, where the early return skips
        // it.
        updateFilterState();
    }

    /**
     * Unsubscribes only the promotion and notify subscriptions collected in subscriptions;
     * patient-list and role requests are not tracked there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        patientItems.clear();
        if (subscriptions.size() < 1) {
            return;
        }
        for (Subscription s : subscriptions) {
            if (s != null && !s.isUnsubscribed()) {
                s.unsubscribe();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 5 get identical handling: page one and a cleared cursor, then
        // reloadData posted 1000 ms later on the main handler.
        if ((requestCode == 1 && resultCode == Activity.RESULT_OK)) {
            patientListArgs.page = "1";
            nextPageCursor = null;
            DoctorApplication.getMainHandler().postDelayed(MasterCenterStatisticalPatientListFragment.this::reloadData, 1000);
        }
        if(requestCode==5 && resultCode==Activity.RESULT_OK){
            patientListArgs.page = "1";
            nextPageCursor = null;
            DoctorApplication.getMainHandler().postDelayed(MasterCenterStatisticalPatientListFragment.this::reloadData, 1000);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Order within this method matters only in that homeRequest is replaced first and then used by
     * the notify and promotion calls; all four requests run independently.
     */
    private void reloadData() {
        patientListArgs.siteId = masterCenterCode;
        updateFilterState();
        // Stored in the field because FilterOnCheckedChangeListener later reuses it for notify
        // counts.
        homeRequest = RequestEngineer.createService(HomeRequest.class);
        loadNotifyCount(homeRequest);
        loadPromotions(homeRequest);
        loadPatientList();
        RoleManager.getInstance().getRoleList(MasterCenterStatisticalPatientListFragment::onRoleLoaded, MasterCenterStatisticalPatientListFragment::onRoleError, true);
    }

    private static void onRoleLoaded(RoleResponse roleResponse) {
    }

    private static void onRoleError(Throwable e) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        if (CommonUtils.isRapidClick()) {
            return;
        }
        // The tag must be an Integer set by bindFilterClickListeners, or this cast throws. The
        // last argument passed below selects the entry in filters.
        final int index = (int) view.getTag();
        switch (view.getId()) {
            case R.id.rl_home_filter_crc:
                openCrcFilter(view, index, 3);
                break;
            case R.id.rl_home_filter_status:
                openStatusFilter(view, index, 0);
                break;
            case R.id.rl_home_filter_time:
                openTimeFilter(view, index, 1);
                break;
            case R.id.rl_home_filter_visit:
                openVisitFilter(view, index, 2);
                break;
        }
    }

    /**
     * Rebuilds the owner list from the managers each time it opens, so newly loaded researchers
     * and CRCs appear without recreating the view.
     */
    private void openCrcFilter(@NonNull View anchorView, int v, int index) {
        HomeStatusFilter crcFilter = filters.get(index);
        List<HomeStatusFilter.HomeFilterItem> list = buildResearcherItems(crcFilter);
        if (crcFilter.position < 0) {
            crcFilter.position = 0;
        }
        if (list.size() < 1) {
            return;
        }
        // createFilterPopup replaces filterOption, so the listener must be attached after it, and
        // then binds to this popup's option.
        PopupWindow popup = createFilterPopup(crcFilter);
        TextView tvCrc = filterBarViews.tvCrc;



        MasterCenterStatisticalPatientListFilterChkChgLstArgs cl = new MasterCenterStatisticalPatientListFilterChkChgLstArgs.Builder()
                .setFragment(this)
                .setPopupWindow(popup)
                .setTextView(tvCrc)
                .setListener(((filter, item, buttonView, isChecked) -> {
                    // Both item.index branches do the same thing: a specific owner sets ownerId
                    // and clears crcId, and "all" clears both and greys the label.
                    if (TextUtils.isEmpty(item.value)) {
                        item.value = "all";
                    }
                    switch (item.index) {
                        case 0:
                            switch (item.value) {
                                case "all": {
                                    patientListArgs.crcId = null;
                                    patientListArgs.ownerId = null;
                                    setFilterTextColor(R.color.darkestGray, tvCrc);
                                }
                                break;
                                default: {
                                    patientListArgs.ownerId = item.value;
                                    patientListArgs.crcId = null;
                                    setFilterTextColor(R.color.doctorBlue, tvCrc);
                                }
                                break;
                            }
                            break;
                        default:
                            switch (item.value) {
                                case "all":
                                    patientListArgs.crcId = null;
                                    patientListArgs.ownerId = null;
                                    setFilterTextColor(R.color.darkestGray, tvCrc);
                                    break;
                                default:
                                    patientListArgs.ownerId = item.value;
                                    patientListArgs.crcId = null;
                                    setFilterTextColor(R.color.doctorBlue, tvCrc);
                                    break;
                            }
                            break;
                    }
                })).build();
        filterOption.setOnCheckedChangeLst(new FilterOnCheckedChangeListener(cl));
        popup.showAsDropDown(anchorView);
    }

    /**
     * Works like the owner filter but drives only planId; an empty or "all" value clears it.
     */
    private void openVisitFilter(@NonNull View anchorView, int itemPosition, int index) {
        HomeStatusFilter visitFilter = filters.get(index);
        List<HomeStatusFilter.HomeFilterItem> list = buildVisitItems(visitFilter);
        if (visitFilter.position < 0) {
            visitFilter.position = 0;
        }
        if (list.size() < 1) {
            return;
        }
        PopupWindow popup = createFilterPopup(visitFilter);
        TextView tvVisit = filterBarViews.tvVisit;



        MasterCenterStatisticalPatientListFilterChkChgLstArgs cl = new MasterCenterStatisticalPatientListFilterChkChgLstArgs.Builder()
                .setFragment(this)
                .setPopupWindow(popup)
                .setTextView(tvVisit)
                .setListener(((filter, item, buttonView, isChecked) -> {
                    if (TextUtils.isEmpty(item.value)) {
                        item.value = "all";
                    }
                    switch (item.value) {
                        case "all":
                            patientListArgs.planId = null;
                            setFilterTextColor(R.color.darkestGray, tvVisit);
                            break;
                        default:
                            patientListArgs.planId = item.value;
                            setFilterTextColor(R.color.doctorBlue, tvVisit);
                            break;
                    }
                })).build();
        filterOption.setOnCheckedChangeLst(new FilterOnCheckedChangeListener(cl));
        popup.showAsDropDown(anchorView);
    }

    /**
     * Unlike the other filters, this one opens even without items, since buildTimeItems always
     * adds four.
     */
    private void openTimeFilter(@NonNull View anchorView, int index, int position) {
        HomeStatusFilter timeFilter = filters.get(position);
        buildTimeItems(timeFilter);
        if (timeFilter.position < 0) {
            timeFilter.position = 0;
        }
        PopupWindow popup = createFilterPopup(timeFilter);
        TextView tvTime = filterBarViews.tvTime;



        MasterCenterStatisticalPatientListFilterChkChgLstArgs builder = new MasterCenterStatisticalPatientListFilterChkChgLstArgs.Builder()
                .setFragment(this)
                .setPopupWindow(popup)
                .setTextView(tvTime)
                .setListener((filter, item, buttonView, isChecked) -> {
                    // Item values map to windows as follows: "1" is 7 days, "3" is 30 and "4" is
                    // 60 days; "0" clears both dates. isPlus is true only when the status filter
                    // sits on its last entry (position 5, "out_of_window"), which turns the window
                    // into a look-back. Otherwise it runs forward from today.
                    if (TextUtils.isEmpty(item.value)) {
                        item.value = "all";
                    }
                    switch (item.value) {
                        case "0":
                            patientListArgs.startAt = null;
                            patientListArgs.endAt = null;
                            setFilterTextColor(R.color.darkestGray, tvTime);
                            break;
                        case "1":
                            boolean isPlus = false;
                            isPlus = filters.get(0).position == (filters.get(0).mItems.size() - 1);
                            patientListArgs = applyDateRange(patientListArgs, 0, isPlus);
                            setFilterTextColor(R.color.doctorBlue, tvTime);
                            break;
                        case "2":
                            boolean isPlus1 = false;
                            isPlus1 = filters.get(0).position == (filters.get(0).mItems.size() - 1);
                            patientListArgs = applyDateRange(patientListArgs, 1, isPlus1);
                            setFilterTextColor(R.color.doctorBlue, tvTime);
                            break;
                        case "3":
                            boolean isPlus3 = false;
                            isPlus3 = filters.get(0).position == (filters.get(0).mItems.size() - 1);
                            patientListArgs = applyDateRange(patientListArgs, 2, isPlus3);
                            setFilterTextColor(R.color.doctorBlue, tvTime);
                            break;
                        case "4":
                            boolean isPlus4 = false;
                            isPlus4 = filters.get(0).position == (filters.get(0).mItems.size() - 1);
                            patientListArgs = applyDateRange(patientListArgs, 3, isPlus4);
                            setFilterTextColor(R.color.doctorBlue, tvTime);
                            break;
                    }
                })
                .build();
        filterOption.setOnCheckedChangeLst(new FilterOnCheckedChangeListener(builder));
        popup.showAsDropDown(anchorView);
    }

    private void setFilterTextColor(@ColorRes int color, TextView filterLabel) {
        if (filterLabel != null) {
            filterLabel.setTextColor(CommonUtils.getColor2(getContext(), color));
        }
    }

    /**
     * With no prior choice, the status menu starts on its last entry rather than on the first, as
     * the other filters do.
     */
    private void openStatusFilter(@NonNull View anchorView,int index,  int position) {
        HomeStatusFilter statusFilter = filters.get(position);
        List<HomeStatusFilter.HomeFilterItem> list = buildStatusItems(statusFilter);
        if (statusFilter.position < 0) {
            statusFilter.position = list.size() - 1;
        }
        PopupWindow popup = createFilterPopup(statusFilter);
        TextView tvStatus = filterBarViews.tvStatus;
        MasterCenterStatisticalPatientListFilterChkChgLstArgs builder = new MasterCenterStatisticalPatientListFilterChkChgLstArgs.Builder()
                .setFragment(this)
                .setPopupWindow(popup)
                .setTextView(tvStatus)
                .setListener((statusFilter1, item, buttonView, isChecked) -> {
                    if (TextUtils.isEmpty(item.value)) {
                        item.value = "all";
                    }
                    // "all", including an empty value already rewritten to "all", sends no
                    // followState; any other value is sent as the state.
                    if (!TextUtils.equals(item.value, "all")) {
                        patientListArgs.followState = item.value;
                    } else {
                        patientListArgs.followState = null;
                    }
                    applyStatusColor(tvStatus, item, this);
                })
                .build();
        filterOption.setOnCheckedChangeLst(new FilterOnCheckedChangeListener(builder));
        popup.showAsDropDown(anchorView);
    }

    private void showFilterLabel(HomeStatusFilter.HomeFilterItem item, TextView filterLabel) {
        if (filterLabel != null) {
            filterLabel.setText(item.label);
        }
    }

    /**
     * For position 0 the item's value is null, so followState is set to that null. The value is
     * then rewritten to "all" for display and colouring.
     */
    private void selectStatusFilter(int position) {
        HomeStatusFilter statusFilter = filters.get(0);
        HomeStatusFilter.HomeFilterItem item = statusFilter.mItems.get(position);
        TextView tvStatus = filterBarViews.tvStatus;
        statusFilter.position = position;
        if (!TextUtils.equals(item.value, "all")) {
            if (patientListArgs != null) {
                patientListArgs.followState = item.value;
            }
        } else {
            patientListArgs.followState = null;
        }
        if (TextUtils.isEmpty(item.value)) {
            item.value = "all";
        }
        showFilterLabel(item, tvStatus);
        applyStatusColor(tvStatus, item, this);
    }

    /**
     * Only "out_of_window" turns the label blue; every other value, including "all" and
     * "upcoming", shows dark grey.
     */
    private void applyStatusColor(TextView tvStatus, HomeStatusFilter.HomeFilterItem item, MasterCenterStatisticalPatientListFragment masterCenterStatisticalPatientListFragment) {
        switch (item.value) {
            case "not_started":
                setFilterTextColor(R.color.darkestGray, tvStatus);
                break;
            case "ongoing":
                setFilterTextColor(R.color.darkestGray, tvStatus);
                break;
            case "completed":
                setFilterTextColor(R.color.darkestGray, tvStatus);
                break;
            case "out_of_window":
                setFilterTextColor(R.color.doctorBlue, tvStatus);
                break;
            default:
                setFilterTextColor(R.color.darkestGray, tvStatus);
                break;
        }
    }

    /**
     * Each call inflates a fresh list view and replaces filterOption and filterAdapter, so only
     * the latest popup's option receives the listener set afterwards.
     */
    @NonNull
    private PopupWindow createFilterPopup(HomeStatusFilter filter) {
        @SuppressLint("InflateParams")
        View popV = layoutInflater.inflate(R.layout.layout_home_filter_tool_bar_rv, null);
        // Focusable, plus the transparent background and outside-touchable flag below, lets a
        // touch outside the popup dismiss it.
        PopupWindow popup = new PopupWindow(popV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                super.showAsDropDown(anchor);
            }
        };
        popup.setBackgroundDrawable(CommonUtils.getDrawable(getContext(), R.color.transparent));
        popup.setOutsideTouchable(true);
        RecyclerView rvV = popV.findViewById(R.id.rv);
        rvV.setLayoutManager(new LinearLayoutManager(getContext()));
        filterOption = new FilterRecyclerOption(this, filter);
        // The adapter uses the filter's own mItems list, the same one the build methods clear and
        // refill.
        filterAdapter = new SimpleRecycleAdapter<>(getContext(), filterOption, filter.mItems);
        rvV.setAdapter(filterAdapter);
        return popup;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_master_center_patient_list, menu);
        // The visit-statistics item is hidden unless the arguments set the show flag.
        if (!showVisitMenu) {
            menu.findItem(R.id.menu_visit_statistical).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns the superclass result even after handling the visit item here.
        boolean result = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_visit_statistical:
                final Intent intent = new Intent(getContext(),
                        MasterCenterStatisticalActivity.class);
                intent.putExtra("siteId", masterCenterCode);
                intent.putExtra("isNeedShowMasterCenterVisitMenu", true);
                ActivityAnimUtils.startActivity(this, intent);
                break;
        }
        return result;
    }

    /**
     * Six entries whose positions match statusType. The first has a null value, which later code
     * rewrites to "all".
     */
    @NonNull
    private List<HomeStatusFilter.HomeFilterItem> buildStatusItems(HomeStatusFilter statusFilter) {
        final List<HomeStatusFilter.HomeFilterItem> items = statusFilter.mItems;
        items.clear();
        items.add(createFilterItem("全部状态", null));
        items.add(createFilterItem("未开始", "not_started"));
        items.add(createFilterItem("即将开始", "upcoming"));
        items.add(createFilterItem("正在进行", "ongoing"));
        items.add(createFilterItem("已完成", "completed"));
        items.add(createFilterItem("超窗", "out_of_window"));
        return items;
    }

    /**
     * Four entries with values "0", "1", "3" and "4"; the time listener maps these values to date
     * windows.
     */
    @NonNull
    private List<HomeStatusFilter.HomeFilterItem> buildTimeItems(HomeStatusFilter statusFilter) {
        final List<HomeStatusFilter.HomeFilterItem> items = statusFilter.mItems;
        items.clear();
        items.add(createFilterItem("所有时间", "0"));
        items.add(createFilterItem("近一周", "1"));
        items.add(createFilterItem("近一月", "3"));
        items.add(createFilterItem("近两月", "4"));
        return items;
    }

    /**
     * The "all" entry first, then the visit plans last stored by applyHomeSummary.
     */
    @NonNull
    private List<HomeStatusFilter.HomeFilterItem> buildVisitItems(HomeStatusFilter statusFilter) {
        final List<HomeStatusFilter.HomeFilterItem> items = statusFilter.mItems;
        items.clear();
        items.add(createFilterItem("所有访视", "all"));
        final HomeVisitsManager summaries = HomeVisitsManager.getInstance(getClass().getName());
        items.addAll(summaries.getItems());
        return items;
    }

    /**
     * The "all" entry first, then researchers (index 1), then CRCs (index 0), all read from the
     * shared managers.
     */
    @NonNull
    private List<HomeStatusFilter.HomeFilterItem> buildResearcherItems(HomeStatusFilter statusFilter) {
        final List<HomeStatusFilter.HomeFilterItem> items = statusFilter.mItems;
        items.clear();
        items.add(createFilterItem("随访负责人", "all"));
        final HomeResearchersManager researchers = HomeResearchersManager.getInstance(getClass().getName());
        items.addAll(researchers.getItems());
        final HomeCRCsManager crcsManager = HomeCRCsManager.getInstance(getClass().getName());
        items.addAll(crcsManager.getItems());
        return items;
    }

    @NonNull
    private HomeStatusFilter.HomeFilterItem createFilterItem(final String label, final String value) {
        return createFilterItemWithType(label, value, 0);
    }

    @NonNull
    private HomeStatusFilter.HomeFilterItem createFilterItemWithType(final String label, final String value, int index) {
        final HomeStatusFilter.HomeFilterItem item = new HomeStatusFilter.HomeFilterItem();
        item.label = label;
        item.value = value;
        item.index = index;
        return item;
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, for MobclickAgent page
        // tracking.
        MobclickAgent.onPageStart("首页");
        if (ssrl != null) {
            // Posting defers the refresh until the current main-thread work has finished.
            // refreshVisibility re-applies the current hint, which reloads data when visible, and
            // shows the spinner.
            new Handler().post(MasterCenterStatisticalPatientListFragment.this::refreshVisibility);
        }
    }

    private void refreshVisibility() {
        setUserVisibleHint(getUserVisibleHint());
        ssrl.setRefreshing(true);
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    /**
     * Static, and holds the fragment, popup and label through the weak references taken from the
     * args object, wrapping a per-filter delegate that maps the chosen item into patientListArgs.
     */
    private static class FilterOnCheckedChangeListener implements FilterRecyclerOption.OnCheckedChangeLst {
        private WeakReference<MasterCenterStatisticalPatientListFragment> fragmentRef;
        private WeakReference<PopupWindow> popupRef;
        private WeakReference<TextView> labelRef;
        private final FilterRecyclerOption.OnCheckedChangeLst delegate;

        public FilterOnCheckedChangeListener(MasterCenterStatisticalPatientListFilterChkChgLstArgs args) {
            fragmentRef = args.getFragment();
            popupRef = args.getPopupRef();
            labelRef = args.getViewRef();
            delegate = args.getListener();
        }

        private void showFilterLabel(HomeStatusFilter.HomeFilterItem item, TextView filterLabel) {
            if (filterLabel != null) {
                filterLabel.setText(item.label);
            }
        }

        @Override
        public void onCheckedChanged(@NonNull HomeStatusFilter statusFilter, @NonNull HomeStatusFilter.HomeFilterItem item,
                                     CompoundButton buttonView, boolean isChecked) {
            // Expects the row's view holder as the button tag; any other tag leaves the filter and
            // request untouched.
            Object tag = buttonView.getTag();
            MasterCenterStatisticalPatientListFragment fragment = fragmentRef.get();
            if (tag == null || !(tag instanceof HeaderRecycleViewHolder)) {
                return;
            }
            // Remembers the chosen row so that reopening the popup reflects it.
            statusFilter.position = ((HeaderRecycleViewHolder) tag).getAdapterPosition();
            if (popupRef.get() != null) {
                popupRef.get().dismiss();
            }
            if (TextUtils.isEmpty(item.value)) {
                item.value = "all";
            }
            // The delegate must update patientListArgs before the reload below reads it.
            if (delegate != null) {
                delegate.onCheckedChanged(statusFilter, item, buttonView, isChecked);
            }
            showFilterLabel(item, labelRef.get());
            // A filter change always restarts at page one, both for the cursor and for the request
            // args.
            fragmentRef.get().nextPageCursor = "1";
            fragmentRef.get().patientListArgs.page = "1";
            fragment.loadPatientList();
            // Uses the fragment's homeRequest set by reloadData.
            fragment.loadNotifyCount(fragment.homeRequest);
        }
    }

    /**
     * Holder for the search-bar views, filled by its generated binding.
     */
    public class SearchViews {
        @BindView(R.id.ib_message_home_search_bar)
        public ImageButton ibMsg;
        @BindView(R.id.ib_notification_home_search_bar)
        public ImageButton ibNotify;
        @BindView(R.id.et_search)
        public EditText etSearch;
        @BindView(R.id.btn_search)
        public Button btnSearch;
        @BindView(R.id.btn_search_cancel)
        public Button btnSearchCancel;
        @BindView(R.id.tv_search)
        public TextView tvSearch;
    }

    /**
     * Holder for the filter-bar cells and labels, bound in onCreateView through its generated
     * binding; the cells carry the click tags read by onClick.
     */
    public static class FilterBarViews {
        @BindView(R.id.rl_home_filter_status)
        public View rlStatus;
        @BindView(R.id.rl_home_filter_time)
        public View rlTime;
        @BindView(R.id.rl_home_filter_visit)
        public View rlVisit;
        @BindView(R.id.rl_home_filter_crc)
        public View rlCrc;
        @BindView(R.id.tv_home_filter_status)
        public TextView tvStatus;
        @BindView(R.id.tv_home_filter_time)
        public TextView tvTime;
        @BindView(R.id.tv_home_filter_visit)
        public TextView tvVisit;
        @BindView(R.id.tv_home_filter_crc)
        public TextView tvCrc;
        @BindView(R.id.ll_home_filter_bar)
        public ViewGroup llHomeFilterBar;
    }
}
