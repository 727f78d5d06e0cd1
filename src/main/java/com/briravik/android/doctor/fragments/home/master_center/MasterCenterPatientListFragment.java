/*
 * Shows one site's patients in a paged list, with a time filter and a researcher/CRC filter above
 * it and role-dependent buttons for assigning and importing patients. Requests start in
 * reloadWithRoles, a filter choice, pull-to-refresh or load-more, each built from patientListArgs.
 * Responses go through fetchPatientPage, which flattens items off the main thread and then copies
 * them into patientItems, the list shared with the adapter. Successful responses set nextPageKey,
 * and load-more sends it as the page. Home data fills the researcher and CRC managers read by the
 * filter popup. Tracked subscriptions are cancelled in onDestroy.
 */
package com.briravik.android.doctor.fragments.home.master_center;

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
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.SearchAtAnotherBarActivity;
import com.briravik.android.doctor.activity.home.manager.DoctorListActivity;
import com.briravik.android.doctor.activity.patient.ImportPatientActivity;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.FilterRecyclerOption;
import com.briravik.android.doctor.adapter.home.master_center.MasterCenterPatientListOption;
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

public class MasterCenterPatientListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the "statusType" argument with default 0; in this class it is only logged.
     */
    public int statusType;
    public boolean needShowVisitMenu;

    @BindView(R.id.ssrl_home)
    public SuperSwipeRefreshLayout ssrl;
    @BindView(R.id.rv_home)
    public RecyclerView rv;

    private View filterToolBarView;
    private HomeResponse homeResponse;

    /**
     * Evaluated once when the fragment instance is created. Anything short of full authority hides
     * both floating buttons in updateAssignButton and updateImportButton.
     */
    private boolean isAuthorityLimited = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    /**
     * Rows currently on screen. onCreateView hands this same list object to listOption and
     * patientAdapter, so it is cleared and appended in place rather than replaced.
     */
    private List<HomePatientListResponse.HomePatientData.HomePatientItems> patientItems = new ArrayList<>();
    /**
     * Staging list handed over on the main thread by fetchPatientPage once a page is flattened. It
     * is copied into patientItems on the main thread, so the adapter never sees a list that is still growing.
     */
    private List<HomePatientListResponse.HomePatientData.HomePatientItems> pendingPatientItems = new ArrayList<>();
    public SimpleRecycleAdapter<HomePatientListResponse.HomePatientData.HomePatientItems> patientAdapter;
    public FixedExtraViewWrapAdapter wrapAdapter;
    /**
     * Last response that passed the filter in fetchPatientPage. onCreateView replays it when the
     * view is recreated.
     */
    private HomePatientListResponse patientListResponse;

    /**
     * Notify-count and home-data subscriptions, cancelled in onDestroy if still active.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    private FilterBarViews filterBarViews = new FilterBarViews();
    /**
     * Service created by reloadWithRoles. The filter listener reuses it to refresh notify counts,
     * so reloadWithRoles must have run before a filter is chosen.
     */
    private HomeRequest homeRequest;
    private SimpleRecycleAdapter<HomeStatusFilter.HomeFilterItem> filterAdapter;
    /**
     * Replaced by every createFilterPopup call. The show*Filter methods attach their listener to
     * whichever popup was built last.
     */
    private FilterRecyclerOption filterOption;
    /**
     * Current query for the list. Filters, site and page all accumulate here, and loadPatientList
     * and load-more read them.
     */
    private HomeRequest.HomePatientListReqArgs patientListArgs = new HomeRequest.HomePatientListReqArgs();
    /**
     * Slot 0 is the time filter and slot 1 the researcher/CRC filter. The constructor creates both
     * slots, so get(0) and get(1) are always valid.
     */
    private List<HomeStatusFilter> filters = new ArrayList<>();

    private MasterCenterListHeaderView headerView;
    private LayoutInflater layoutInflater;

    /**
     * Page-1 copy of patientListArgs used by pull-to-refresh, so refreshing leaves the page value
     * in patientListArgs alone.
     */
    private HomeRequest.HomePatientListReqArgs refreshArgs = new HomeRequest.HomePatientListReqArgs();

    /**
     * Page key from the last successful response. When it is null or empty, load-more builds no
     * request.
     */
    private String nextPageKey = null;
    private HomeRequest.HomeNotifyReqArgs notifyArgs = new HomeRequest.HomeNotifyReqArgs();
    /**
     * Last notify-count response with OK status, reapplied when the view is recreated.
     */
    private NotifyCountResponse notifyCount;
    /**
     * Taken from shared preferences under MASTER_CENTER_CODE rather than from the arguments, and
     * copied into the siteId of every request.
     */
    private String masterCenterCode;
    private MasterCenterPatientListOption listOption;
    private final HomeRequest.HomePromotionsReqArgs promotionsArgs = new HomeRequest.HomePromotionsReqArgs();

    /**
     * Last home-data response. onCreateView reapplies it so the researcher and CRC managers are
     * refilled after the view is recreated.
     */
    private HomeResponse cachedHomeResponse;

    @BindView(R.id.my_subject_menu_assign_fb)
    public FloatingActionButton mFbAssign;

    @BindView(R.id.fab_import_patient)
    public FloatingActionButton mFbImport;

    private Menu optionsMenu;
    /**
     * When true, onCreateOptionsMenu hides the search item.
     */
    private boolean searchHidden;
    /**
     * Follows the "show_migration" item permission, and is passed to listOption and to the search
     * screen.
     */
    private boolean showMigration;

    /**
     * Creates the two filter slots before any view exists, so onCreateView can fill them by index.
     */
    public MasterCenterPatientListFragment(){
        filters.add(new HomeStatusFilter());
        filters.add(new HomeStatusFilter());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On recreation the saved "item" parcelable is stored in homeResponse, creating
        // homeResponse and its data as needed.
        if (null != savedInstanceState){
            ItemListResponse.Item.ItemData itemData = savedInstanceState.getParcelable("item");
            if (null == homeResponse) homeResponse = new HomeResponse();
            if (null == homeResponse.data) homeResponse.data = new HomeResponse.HomeData();
            homeResponse.data.item = itemData;
        }

        CommonUtils.installTintingFactory(inflater, CommonUtils.getColor2(getContext(), R.color.doctorBlue));
        Bundle args = getArguments();
        if (null != args) {
            // These values are read only when arguments exist. Without arguments, masterCenterCode
            // stays null, statusType stays 0 and needShowVisitMenu stays false.
            masterCenterCode = SPUtils.getString("MASTER_CENTER_CODE", "");
            needShowVisitMenu = args.getBoolean("isNeedShowMasterCenterVisitMenu");
            statusType = args.getInt("statusType", 0);
        }
        if (null != patientListArgs) patientListArgs.siteId = masterCenterCode;
        if (null != refreshArgs) refreshArgs.siteId = masterCenterCode;
        promotionsArgs.siteId = masterCenterCode;
        View contentView = inflater.inflate(R.layout.fragment_master_center_patient_list, container, false);
        // Binds this fragment's @BindView fields (ssrl, rv and the two buttons) before the code
        // below uses them.
        ButterKnife.bind(this, contentView);
        this.layoutInflater = inflater;
        filterToolBarView = inflater.inflate(R.layout.layout_home_filter_tool_bar, container, false);
        ScrollYLinearLayoutManager manger = new ScrollYLinearLayoutManager(getContext());
        rv.setLayoutManager(manger);
        // FilterBarViews is bound separately through its own generated binding, against the same
        // content view.
        ButterKnife.bind(filterBarViews, contentView);
        // Both filter cells get tag 0. onClick casts the tag to int, so the tag has to be set
        // before any click arrives.
        bindFilterClick(filterBarViews.rlTime, filterBarViews.rlCrc, 0);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // listOption, patientAdapter and patientItems share one list, so later changes to
        // patientItems appear after a notify call.
        listOption = new MasterCenterPatientListOption(this, patientItems);
        patientAdapter = new SimpleRecycleAdapter<>(getContext(), listOption, patientItems);
        wrapAdapter = new FixedExtraViewWrapAdapter(patientAdapter, true, false);
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) patientAdapter);

        // A permission result turns migration mode on listOption on or off. The error and
        // completion callbacks do nothing.
        ItemPermissionManager.getInstance().fetchPermission(this::applyPermission, throwable -> {
        }, () -> {
        });

        rv.setAdapter(wrapAdapter);
        getActivity().findViewById(R.id.view_status_bg).setVisibility(View.VISIBLE);

        // The time filter gets its single item with value "0". Selecting that item clears startAt
        // and endAt.
        fillTimeFilterItems(filters.get(0));
        filters.get(0).position = 0;
        LogUtils.log(getActivity().getPackageName(),"Status Type: "+statusType, LogUtils.getLogLevel());
        selectTimeFilter(0);

        // The CRC filter is selected after the time filter, and its position 0 is the "all" title.
        // As a result, followState ends up null whatever selectTimeFilter set.
        fillCrcFilterItems(filters.get(1));
        filters.get(1).position = 0;
        selectCrcFilter(0);

        // Re-checks the filter bar position after each layout pass of the list.
        rv.addOnLayoutChangeListener(this::updateFilterBarLocation);
        contentView.findViewById(R.id.ll_home_filter_bar).getGlobalVisibleRect(new Rect());

        refreshViews();
        // Replays cached state. On first creation, notifyCount, cachedHomeResponse and
        // patientListResponse are all null. The first two calls return at once, and
        // fetchPatientPage filters out the null response, emits an empty list and clears
        // patientItems.
        applyNotifyCount(notifyCount);
        applyHomeData(cachedHomeResponse);
        fetchPatientPage(patientListResponse, true);

        final View headerSsrlHead = inflater.inflate(R.layout.layout_header_loading, ssrl,
                false);
        final View headerSsrlFoot = inflater.inflate(R.layout.layout_header_loading, ssrl,
                false);
        // This service instance is separate from the one reloadWithRoles creates. The refresh and
        // load-more suppliers keep using it.
        HomeRequest homeRequest = RequestEngineer.createService(HomeRequest.class);
        bindRefreshHeader(homeRequest, headerSsrlHead);
        bindLoadMoreHeader(homeRequest, headerSsrlFoot);

        // Sets the floating button visibility from the authority level and the locally stored
        // role.
        updateAssignButton();
        updateImportButton();

        setHasOptionsMenu(true);
        return contentView;
    }

    /**
     * Runs on each layout change of rv and returns early once the fragment is detached from its
     * activity.
     */
    private void updateFilterBarLocation(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (null == getActivity()) return;
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        if (null != wm){
            wm.getDefaultDisplay().getSize(outSize);

            final int targetY = outSize.y - DoctorApplication.scaleY - DoctorApplication.scaleX - DoctorApplication.scaleFactor;
            if (bottom < targetY)
            {
                int[] barLocation = new int[2];
                filterBarViews.llHomeFilterBar.getLocationOnScreen(barLocation);
            }
            else
            {
                int[] barLocation = new int[2];
                filterBarViews.llHomeFilterBar.getLocationOnScreen(barLocation);
            }
        }
    }

    /**
     * Stores index as the tag of both cells, for onClick to read back. Clicks on both cells go to
     * this fragment.
     */
    private void bindFilterClick(View rlTime, View rlCrc, int index) {
        rlTime.setTag(index);
        rlTime.setOnClickListener(this);
        rlCrc.setOnClickListener(this);
        rlCrc.setTag(index);
    }

    /**
     * Migration is on only when the permission value equals "1". A missing key gives null, which
     * leaves migration off. The adapter is redrawn so the rows pick up the new mode.
     */
    private void applyPermission(ItemPermissionResponse itemPermissionResponse) {
        // 是否显示迁移
        String migrationValue = itemPermissionResponse.permissions.get("show_migration");
        showMigration = TextUtils.equals(migrationValue, "1");
        listOption.migrateMode = showMigration;
        patientAdapter.notifyDataSetChanged();
    }

    public void refreshViews() {
    }

    /**
     * Sends a query built from patientListArgs for the site, asking the server to expand a fixed
     * set of fields. The page is not changed here, so callers that want the first page set
     * patientListArgs.page to "1" first.
     */
    private void loadPatientList() {
        HomeRequest homeRequest = RequestEngineer.createService(HomeRequest.class);
        if (null == patientListArgs)
            patientListArgs = new HomeRequest.HomePatientListReqArgs();
        patientListArgs.siteId = masterCenterCode;
        patientListArgs.expand = "is_bind_wx,full_code,out_of_window_visit,on_going_visit," +
                "is_belong_me,is_can_choose,ext_phones,follow_visit_msg,can_migration,researcher";
        // For two specific PUID values from preferences, the query also limits visitFollowState to
        // ongoing and out-of-window visits.
        if (TextUtils.equals(SPUtils.getString("PUID", ""), "274b47") || TextUtils.equals(SPUtils.getString("PUID", ""), "5c463a")) {
            patientListArgs.visitFollowState = "ongoing,out_of_window";
        }
        RequestEngineer.executeRequest(homeRequest.getHomePatientList(patientListArgs),
                    this::onPatientListLoaded,
                    MasterCenterPatientListFragment::logRequestError);
        }

    /**
     * There are three outcomes. A null response or a non-OK status clears the list and shows a
     * network failure message. An OK status whose isSuccessful is false clears the list and shows
     * a no-matching-data notice. Otherwise the next page key is saved and the page replaces the
     * current rows.
     */
    private void onPatientListLoaded(HomePatientListResponse homePatientListResponse) {
        if (null == homePatientListResponse){
            patientItems.clear();
            refreshPatientView();
            AlertUtils.showFailure("网络异常，请稍后再试");
        }else
            if (homePatientListResponse.getStatus() != BaseResponse.STATUS.OK) {
                patientItems.clear();
                refreshPatientView();
                AlertUtils.showFailure("网络异常，请稍后再试");
            }else {
                if (!homePatientListResponse.isSuccessful()) {
                    patientItems.clear();
                    refreshPatientView();
                    AlertUtils.showInfo("没有符合筛选条件的数据");
                }else {
                    nextPageKey = homePatientListResponse.data.nextPage();
                    fetchPatientPage(homePatientListResponse, true);
                }
            }
    }

    /**
     * List request errors are only logged, so the rows stay as they were.
     */
    private static void logRequestError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
    }

    /**
     * clear decides whether the new page replaces patientItems or extends it. Null, non-OK or
     * unsuccessful responses are dropped by the filter, but toList still emits an empty list, so
     * with clear set the rows are emptied. The response passed on is the cached
     * patientListResponse, which can come from an earlier call when this one was filtered out.
     */
    private void fetchPatientPage(HomePatientListResponse response, boolean clear) {
        // The lock only covers subscribing. Each call flattens into its own list, which is handed
        // to pendingPatientItems on the main thread.
        synchronized (MasterCenterPatientListFragment.class) {
            // Clears whatever list the field holds now. The subscriber later swaps in pageItems
            // rather than filling this list.
            pendingPatientItems.clear();
            final List<HomePatientListResponse.HomePatientData.HomePatientItems> pageItems = new ArrayList<>();
            Observable.just(response)
                    .filter(homePatientListResponse -> homePatientListResponse != null && homePatientListResponse.getStatus() == BaseResponse.STATUS.OK && homePatientListResponse.isSuccessful())
                    .doOnNext(this::cacheResponse)
                    .concatMap(MasterCenterPatientListFragment::flattenPatients)
                    .doOnNext(pageItems::add)
                    .toList()
                    .map(this::buildPatientResponse)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(res -> {
                                // Assigned on the main thread just before onPatientsReady reads
                                // it.
                                pendingPatientItems = pageItems;
                                onPatientsReady(clear, res);
                            },
                            LogUtils::logStackTrace);
        }
    }

    /**
     * Runs on the io thread, once for each response that passed the filter.
     */
    private void cacheResponse(HomePatientListResponse response) {
        patientListResponse = response;
    }

    private static Observable<HomePatientListResponse.HomePatientData.HomePatientItems> flattenPatients(HomePatientListResponse response) {
        return Observable.from(response.data.items);
    }

    /**
     * Writes the flattened list back into the cached response's items when the response, its data
     * and its items all exist. It then returns the cached response, which is null if nothing has
     * been cached.
     */
    private HomePatientListResponse buildPatientResponse(List integers) {
        if (null != patientListResponse && null != patientListResponse.data
                && null != patientListResponse.data.items) {
            patientListResponse.data.items = integers;
        }
        return patientListResponse;
    }

    /**
     * Runs on the main thread. With clear, the page replaces the rows, as on a first load or a
     * refresh. Without clear, the page is appended, as on load-more.
     */
    private void onPatientsReady(boolean clear, HomePatientListResponse response) {
        if (clear) {
            patientItems.clear();
        }
        patientItems.addAll(pendingPatientItems);

        refreshPatientView();
    }

    /**
     * The adapter is updated only while the fragment is visible and marked visible to the user.
     * Otherwise patientItems still changes and a later call pushes it to the adapter. The refresh
     * spinner is stopped in either case.
     */
    private void refreshPatientView() {
        if (isVisible() && getUserVisibleHint()) {
            patientAdapter.setItems(patientItems);
            wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) patientAdapter);
            wrapAdapter.notifyDataSetChanged();
        }
        if (ssrl.isRefreshing())
            ssrl.setRefreshing(false);
    }

    /**
     * Turns a range position into yyyy-MM-dd start and end dates in the default locale. Positions
     * 0, 1, 2 and 3 mean 7, 14, 30 and 60 days. With sinceNow the range ends today and starts that
     * many days back; otherwise it starts today and ends that many days ahead. For example,
     * position 1 with sinceNow gives startAt 14 days before today and endAt today. Any other
     * position sets both dates to today. reqArgs is changed in place and returned.
     */
    private HomeRequest.HomePatientListReqArgs applyDateRange(HomeRequest.HomePatientListReqArgs reqArgs, int checkItemPosition, boolean sinceNow) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar sinceCalender = Calendar.getInstance();
        Calendar toCalender = Calendar.getInstance();
        switch (checkItemPosition){
            case 0:
                if (sinceNow)
                    sinceCalender.add(Calendar.DATE, -7);
                else
                    toCalender.add(Calendar.DATE, 7);
                break;
            case 1:
                if (sinceNow)
                    sinceCalender.add(Calendar.DATE, -14);
                else
                    toCalender.add(Calendar.DATE, 14);
                break;
            case 2:
                if (sinceNow)
                    sinceCalender.add(Calendar.DATE, -30);
                else
                    toCalender.add(Calendar.DATE, 30);
                break;
            case 3:
                if (sinceNow)
                    sinceCalender.add(Calendar.DATE, -60);
                else
                    toCalender.add(Calendar.DATE, 60);
                break;
        }
        Date sinceDate = sinceCalender.getTime();
        Date toDate = toCalender.getTime();
        reqArgs.startAt = dateFormat.format(sinceDate);
        reqArgs.endAt = dateFormat.format(toDate);
        return reqArgs;
    }

    /**
     * Requests home promotions for the site. The returned HomeResponse feeds applyHomeData, and
     * the subscription is kept so onDestroy can cancel it.
     */
    private void subscribeHomeData(HomeRequest homeRequest) {
        Subscription probeResponse = RequestEngineer.executeRequest(homeRequest.getHomePromotions(promotionsArgs),
                false,
                this::onHomeResponse,
                MasterCenterPatientListFragment::logHomeError,
                MasterCenterPatientListFragment::onSubscriptionDone);
        subscriptions.add(probeResponse);
    }

    private static void onSubscriptionDone() {

    }

    /**
     * The response is cached before it is applied, so onCreateView can replay it after the view is
     * recreated.
     */
    private void onHomeResponse(HomeResponse homeResponse) {
        cachedHomeResponse = homeResponse;
        applyHomeData(cachedHomeResponse);
    }

    private static void logHomeError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
    }

    /**
     * Rebuilds the two shared managers, keyed by this class name, from a successful response. Each
     * CRC becomes a type 0 item and each researcher a type 1 item, valued by id and labelled with
     * realname. Both managers are cleared first, so a missing or empty list leaves a manager
     * empty. An unsuccessful response leaves both managers untouched.
     */
    private void applyHomeData(HomeResponse homeResponse) {
        if (null == homeResponse) return;
        if (homeResponse.isSuccessful()) {
            HomeCRCsManager crcsManager = HomeCRCsManager.getInstance(getClass().getName());
            crcsManager.clearItem();
            if (null != homeResponse.data.crc && homeResponse.data.crc.size() > 0) {
                for (HomeResponse.HomeData.HomeCRC crc : homeResponse.data.crc) {
                    HomeStatusFilter.HomeFilterItem filterItem = createDefaultItem(crc.realname, crc.id);
                    crcsManager.addData(filterItem);
                }
            }
            HomeResearchersManager researchersManager = HomeResearchersManager.getInstance(getClass().getName());
            researchersManager.clearItem();
            if (null != homeResponse.data.researcher && homeResponse.data.researcher.size() > 0) {
                for (HomeResponse.HomeData.HomeResearcher researcher : homeResponse.data.researcher) {
                    HomeStatusFilter.HomeFilterItem filterItem = createFilterItem(researcher.realname, researcher.id, 1);
                    researchersManager.addData(filterItem);
                }
            }
        }
    }

    /**
     * Requests notification counts and keeps the subscription for cancellation in onDestroy.
     */
    private void subscribeNotifyCount(HomeRequest homeRequest) {
        Subscription probeResponse = RequestEngineer.executeRequest(homeRequest.getHomeNotify(notifyArgs),
                false,
                this::onNotifyCount,
                MasterCenterPatientListFragment::logNotifyError
        );
        subscriptions.add(probeResponse);
    }

    /**
     * A non-OK status is ignored, so the previously applied count stays.
     */
    private void onNotifyCount(NotifyCountResponse response) {
        if (response.getStatus() != BaseResponse.STATUS.OK)
            return;
        notifyCount = response;
        applyNotifyCount(notifyCount);
    }

    private static void logNotifyError(Throwable throwable) {
        LogUtils.logException(throwable, LogUtils.getLogLevel());
    }

    /**
     * Copies the count fields into a header model by field copy. The header view is updated only
     * if one exists.
     */
    private void applyNotifyCount(NotifyCountResponse notifyCountResponse){
        if (null == notifyCountResponse)
            return;
        if (notifyCountResponse.isSuccessful()) {
            NotifyCountResponse.NotifyCountData countData = notifyCountResponse.data;
            MasterCenterListHeaderView.HeaderViewNum header = new MasterCenterListHeaderView.HeaderViewNum();
            BeanCopyUtils.copyFields(countData, header);
            if (null != headerView)
                headerView.update(header);
        }
    }

    /**
     * On pull-to-refresh, requests page 1 with a copy of the current filters and passes the result
     * to onPatientPageLoaded.
     */
    public void bindRefreshHeader(HomeRequest homeRequest, View headerSsrlHead) {
        RefreshAndLoadEngineer.bindRefresh(ssrl,
                headerSsrlHead,
                () ->{
                    return buildPatientRequest(homeRequest);
                },
                this::onPatientPageLoaded);
    }

    /**
     * Copying leaves patientListArgs.page untouched, so a refresh does not overwrite the page
     * value that load-more writes.
     */
    private Observable buildPatientRequest(HomeRequest homeRequest) {
        refreshArgs = patientListArgs.copySelf();
        refreshArgs.page = "1";
        refreshArgs.siteId = masterCenterCode;
        return homeRequest.getHomePatientList(refreshArgs);
    }

    /**
     * The failure paths also reset nextPageKey, so load-more stops until a successful page
     * arrives.
     */
    private void onPatientPageLoaded(HomePatientListResponse response) {
        if (null == response || response.getStatus() != BaseResponse.STATUS.OK) {
            patientItems.clear();
            refreshPatientView();
            AlertUtils.showFailure("网络异常，请稍后再试");
            nextPageKey = null;
            return;
        }
        if (!response.isSuccessful()){
            patientItems.clear();
            refreshPatientView();
            AlertUtils.showInfo("没有符合筛选条件的数据");
            nextPageKey = null;
            return;
        }
        nextPageKey = response.data.nextPage();
        fetchPatientPage(response, true);
    }

    /**
     * On load-more, the supplier builds the next-page request and the results go to
     * onNextPageLoaded.
     */
    public void bindLoadMoreHeader(HomeRequest homeRequest, View headerSsrlFoot) {
        RefreshAndLoadEngineer.bindLoadMore(ssrl,
                headerSsrlFoot,
                ()-> {
                    return buildNextPageRequest(homeRequest);
                },
                getChildFragmentManager(),
                this::onNextPageLoaded);
    }

    /**
     * Returns null instead of a request when there is no next page key. Otherwise the key is
     * written into patientListArgs.page and stays there for later loadPatientList calls until
     * something resets it to "1".
     */
    private Observable buildNextPageRequest(HomeRequest homeRequest) {
        if (TextUtils.isEmpty(nextPageKey)) {
            // 没有下一页
            return null;
        } else {
            patientListArgs.page = nextPageKey;
            return homeRequest.getHomePatientList(patientListArgs);
        }
    }

    private void onNextPageLoaded(HomePatientListResponse response) {
        // A failed or empty page leaves the current rows in place.
        if (null == response || response.getStatus() != BaseResponse.STATUS.OK || !response.isSuccessful()) {
            AlertUtils.showFailure("网络异常，请稍后再试");
            return;
        }
        nextPageKey = response.data.nextPage();
        wrapAdapter.getItemCount();
        // clear is false here, so the new page is appended to the existing rows.
        fetchPatientPage(response, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            nextPageKey = null;
            if (null != patientListArgs)
                patientListArgs.page = "1";
            pendingPatientItems.clear();
            reloadWithRoles();
        }
        else{
            if (null == getActivity()) return;
            getActivity().findViewById(R.id.view_status_bg)
                    .setBackgroundColor(CommonUtils.getColor2(getContext(), R.color.status_color));
        }


        refreshViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the rows and cancels every tracked subscription that is still active. Null
        // entries are skipped.
        patientItems.clear();
        if (subscriptions.size() < 1)
            return;
        for (Subscription subscription : subscriptions) {
            if (null == subscription)
                continue;
            if (!subscription.isUnsubscribed()){
                subscription.unsubscribe();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used by onAssignClicked and onImportClicked. After a successful return
        // from those screens, or with code 5, paging resets and the reload runs 1000 ms later on
        // the main handler.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            patientListArgs.page = "1";
            nextPageKey = null;
            DoctorApplication.getMainHandler().postDelayed(this::reloadWithRoles, 1000);
        }
        else if (requestCode == 5 && resultCode == Activity.RESULT_OK)
        {
            patientListArgs.page = "1";
            nextPageKey = null;
            DoctorApplication.getMainHandler().postDelayed(this::reloadWithRoles, 1000);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the service stored in homeRequest. It then starts the notify-count, home-data and
     * patient-list requests independently, plus a role list fetch whose callbacks do nothing.
     * Until the new home data arrives, a CRC popup still lists the researchers and CRCs from the
     * previous response.
     */
    private void reloadWithRoles() {
        patientListArgs.siteId = masterCenterCode;
        refreshViews();
        homeRequest = RequestEngineer.createService(HomeRequest.class);
        subscribeNotifyCount(homeRequest);
        subscribeHomeData(homeRequest);
        loadPatientList();
        RoleManager.getInstance().getRoleList(MasterCenterPatientListFragment::onRolesLoaded,
                MasterCenterPatientListFragment::onRoleError, true);
    }

    private static void onRolesLoaded(RoleResponse response) {

    }

    private static void onRoleError(Throwable throwable) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Ignores rapid repeated taps. The tag set in bindFilterClick must be an Integer. The view id
     * decides which popup opens, with slot 0 for time and slot 1 for researchers and CRCs.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtils.isRapidClick()) return;
        int filterIndex = (int) v.getTag();
        switch (v.getId()) {
            case R.id.rl_home_filter_time:
                showTimeFilter(v, filterIndex, 0);
                break;
            case R.id.rl_home_filter_crc:
                showCrcFilter(v, filterIndex, 1);
                break;
        }
    }

    /**
     * Rebuilds the CRC items from the managers each time, so the popup shows the latest home data.
     * A negative position is clamped to 0. The popup is created before the listener is attached
     * because createFilterPopup replaces filterOption.
     */
    private void showCrcFilter(View v, int filterIndex, int postfixId) {
        HomeStatusFilter filter = filters.get(postfixId);
        List<HomeStatusFilter.HomeFilterItem> items = fillCrcFilterItems(filter);
        if (filter.position < 0) {
            filter.position = 0;
        }
        if (items.size() < 1) {
            return;
        }
        PopupWindow popupWindow = createFilterPopup(filter);
        TextView tv = filterBarViews.tvCrc;
        MasterCenterPatientListFilterChkChgLstArgs args = new MasterCenterPatientListFilterChkChgLstArgs.Builder()
                .setFragment(this)
                .setWindow(popupWindow)
                .setView(tv)
                .setListener((filter1, item, buttonView, isChecked) -> onCrcFilterChecked(tv, filter1, item, buttonView, isChecked))
                .build();
        filterOption.setOnCheckedChangeLst(new FilterOnCheckedChangeListener(args));
        popupWindow.showAsDropDown(v);
    }

    /**
     * Defaults an empty value to "all" before applying it, because the string switch in
     * applyCrcFilter would throw on null.
     */
    private void onCrcFilterChecked(TextView tv, HomeStatusFilter filter, HomeStatusFilter.HomeFilterItem item, CompoundButton buttonView, boolean isChecked) {
        if (TextUtils.isEmpty(item.value)) {
            item.value = "all";
        }

        applyCrcFilter(tv, item);

    }

    /**
     * Both item types give the same result. "all" clears crcId and ownerId and grays the label.
     * Any other value becomes ownerId, with crcId cleared and a blue label, so picking a
     * researcher or a CRC filters by owner.
     */
    private void applyCrcFilter(TextView tv, HomeStatusFilter.HomeFilterItem item) {
        if (item.index == 0) {
            switch (item.value) {
                case "all":
                    patientListArgs.crcId = null;
                    patientListArgs.ownerId = null;
                    setTextColorRes(R.color.darkestGray, tv);
                    break;
                default:
                    patientListArgs.ownerId = item.value;
                    patientListArgs.crcId = null;
                    setTextColorRes(R.color.doctorBlue, tv);
            }
        } else {
            switch (item.value) {
                case "all":
                    patientListArgs.crcId = null;
                    patientListArgs.ownerId = null;
                    setTextColorRes(R.color.darkestGray, tv);
                    break;
                default:
                    patientListArgs.ownerId = item.value;
                    patientListArgs.crcId = null;
                    setTextColorRes(R.color.doctorBlue, tv);
            }
        }
    }

    /**
     * Wraps the fragment-supplied callback and reaches the fragment, popup and label through weak
     * references taken from the args object.
     */
    private static class FilterOnCheckedChangeListener implements FilterRecyclerOption.OnCheckedChangeLst {
        private final FilterRecyclerOption.OnCheckedChangeLst delegate;
        private WeakReference<MasterCenterPatientListFragment> fragmentRef;
        private WeakReference<PopupWindow> popupRef;
        private WeakReference<TextView> textViewRef;

        public FilterOnCheckedChangeListener(MasterCenterPatientListFilterChkChgLstArgs args) {
            fragmentRef = args.getFragmentRef();
            popupRef = args.getWindowRef();
            textViewRef = args.getViewRef();
            delegate = args.getListener();
        }

        private void showItemLabel(HomeStatusFilter.HomeFilterItem filterItem, TextView targetView) {
            if (null != targetView) {
                targetView.setText(filterItem.label);
            }
        }

        @Override
        public void onCheckedChanged(HomeStatusFilter filter, HomeStatusFilter.HomeFilterItem item, CompoundButton buttonView, boolean isChecked) {
            Object tag = buttonView.getTag();
            MasterCenterPatientListFragment fragment = fragmentRef.get();
            if (tag != null && tag instanceof HeaderRecycleViewHolder) {
                HeaderRecycleViewHolder vh = (HeaderRecycleViewHolder) tag;
                filter.position = vh.getAdapterPosition();
                if (null != popupRef.get())
                    popupRef.get().dismiss();
                if (TextUtils.isEmpty(item.value)) {
                    item.value = "all";
                }
                if (null != delegate) {
                    delegate.onCheckedChanged(filter, item, buttonView, isChecked);
                }
                showItemLabel(item, textViewRef.get());
                fragmentRef.get().nextPageKey = "1";
                fragmentRef.get().patientListArgs.page = "1";
                fragment.loadPatientList();
                fragment.subscribeNotifyCount(fragment.homeRequest);

            }
        }
    }

    /**
     * Follows the same flow as showCrcFilter for slot 0, except that it has no empty-list check
     * and refills the time items each time.
     */
    private void showTimeFilter(View v, int filterIndex, int postfixId) {
        HomeStatusFilter filter = filters.get(postfixId);
        fillTimeFilterItems(filter);
        if (filter.position < 0) {
            filter.position = 0;
        }
        PopupWindow popupWindow = createFilterPopup(filter);
        TextView tv = filterBarViews.tvTime;
        MasterCenterPatientListFilterChkChgLstArgs args = new MasterCenterPatientListFilterChkChgLstArgs.Builder()
                .setFragment(this)
                .setWindow(popupWindow)
                .setView(tv)
                .setListener((filter1, item, buttonView, isChecked) -> onTimeFilterChecked(tv, filter1, item, buttonView, isChecked))
                .build();
        filterOption.setOnCheckedChangeLst(new FilterOnCheckedChangeListener(args));
        popupWindow.showAsDropDown(v);
    }

    /**
     * Defaults an empty value to "all" so the string switch in applyTimeFilter never receives
     * null.
     */
    private void onTimeFilterChecked(TextView tv, HomeStatusFilter filter, HomeStatusFilter.HomeFilterItem item, CompoundButton buttonView, boolean isChecked) {
        if (TextUtils.isEmpty(item.value)) {
            item.value = "all";
        }

        applyTimeFilter(tv, item);
    }

    /**
     * sinceNow is true when the last time item is selected. With the single item that
     * fillTimeFilterItems provides, position 0 is also the last, so sinceNow is true. Value "0"
     * clears the date range, and "1" to "4" map to range positions 0 to 3, so "3" sets a 30-day
     * range ending today. Other values change nothing.
     */
    private void applyTimeFilter(TextView tv, HomeStatusFilter.HomeFilterItem item) {
        boolean sinceNow = filters.get(0).position == (filters.get(0).mItems.size() - 1);
        switch (item.value) {
            case "0":
                patientListArgs.startAt = null;
                patientListArgs.endAt = null;
                setTextColorRes(R.color.darkestGray, tv);
                break;
            case "1":
                patientListArgs = applyDateRange(patientListArgs, 0, sinceNow);
                setTextColorRes(R.color.doctorBlue, tv);
                break;
            case "2":
                patientListArgs = applyDateRange(patientListArgs, 1, sinceNow);
                setTextColorRes(R.color.doctorBlue, tv);
                break;
            case "3":
                patientListArgs = applyDateRange(patientListArgs, 2, sinceNow);
                setTextColorRes(R.color.doctorBlue, tv);
                break;
            case "4":
                patientListArgs = applyDateRange(patientListArgs, 3, sinceNow);
                setTextColorRes(R.color.doctorBlue, tv);
                break;
        }
    }

    /**
     * Does nothing when the label view is missing.
     */
    private void setTextColorRes(@ColorRes int colorRes, TextView tv) {
        if (null != tv) {
            tv.setTextColor(CommonUtils.getColor2(getContext(), colorRes));
        }
    }

    private void setFilterText(HomeStatusFilter.HomeFilterItem item, TextView tv) {
        if (null != tv) {
            tv.setText(item.label);
        }
    }

    /**
     * Marks the position as selected and applies it. followState is set before the empty-value
     * default runs, so an empty string value goes into followState while the item itself becomes
     * "all".
     */
    private void selectTimeFilter(int position) {
        HomeStatusFilter homeFilter = filters.get(0);
        HomeStatusFilter.HomeFilterItem item = homeFilter.mItems.get(position);
        TextView tv = filterBarViews.tvTime;
        homeFilter.position = position;
        if (!TextUtils.equals(item.value, "all")) {
            patientListArgs.followState = item.value;
        } else {
            patientListArgs.followState = null;
        }
        if (TextUtils.isEmpty(item.value)) {
            item.value = "all";
        }
        setFilterText(item, tv);
        applyTimeFilter(tv, item);
    }

    /**
     * Here the empty-value default runs first, so an empty value leads to a null followState. Both
     * select methods write followState, and the last one called wins.
     */
    private void selectCrcFilter(int position) {
        HomeStatusFilter homeFilter = filters.get(1);
        HomeStatusFilter.HomeFilterItem item = homeFilter.mItems.get(position);
        TextView tv = filterBarViews.tvCrc;
        homeFilter.position = position;
        if (TextUtils.isEmpty(item.value)) {
            item.value = "all";
        }
        if (!TextUtils.equals(item.value, "all")) {
            patientListArgs.followState = item.value;
        } else {
            patientListArgs.followState = null;
        }
        setFilterText(item, tv);
        applyCrcFilter(tv, item);
    }

    @NonNull
    private PopupWindow createFilterPopup(HomeStatusFilter filter) {
        View innerView = layoutInflater.inflate(R.layout.layout_home_filter_tool_bar_rv, null);
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        final PopupWindow popupWindow = new PopupWindow(innerView, point.x, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                super.showAsDropDown(anchor);
            }
        };
        popupWindow.setBackgroundDrawable(CommonUtils.getDrawable(getContext(), R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        RecyclerView recyclerView = innerView.findViewById(R.id.rv);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lm);
        filterOption = new FilterRecyclerOption(this, filter);
        filterAdapter = new SimpleRecycleAdapter<>(getContext(), filterOption, filter.mItems);
        recyclerView.setAdapter(filterAdapter);
        return popupWindow;
    }

    /**
     * Holder for the search bar widgets, filled by
     * MasterCenterPatientListFragment$SearchViews_ViewBinding.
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
     * Holder for the filter bar views. It is static so it can be created along with the fragment
     * and bound in onCreateView.
     */
    public static class FilterBarViews {
        @BindView(R.id.rl_home_filter_time)
        public View rlTime;
        @BindView(R.id.rl_home_filter_crc)
        public View rlCrc;
        @BindView(R.id.tv_home_filter_time)
        public TextView tvTime;
        @BindView(R.id.tv_home_filter_crc)
        public TextView tvCrc;
        @BindView(R.id.ll_home_filter_bar)
        public ViewGroup llHomeFilterBar;
    }

    /**
     * Keeps a reference to the menu and hides the search item when searchHidden is set.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        optionsMenu = menu;
        inflater.inflate(R.menu.menu_patient_home, menu);
        MenuItem item = menu.findItem(R.id.menu_patient_home_search);
        if (searchHidden && item != null) {
            item.setVisible(false);
        }
    }

    /**
     * The search item opens a separate screen hosting MasterCenterSearchResultFragment with the
     * migration flag, using request code 3. Other items return the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean it = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_patient_home_search:
                Intent intent = new Intent(getContext(), SearchAtAnotherBarActivity.class);
                intent.putExtra("fragment", MasterCenterSearchResultFragment.class.getName());
                intent.putExtra("showMigration", showMigration);
                intent.putExtra("key", "search");
                intent.putExtra("hint", "请输入受试者的编号");
                ActivityAnimUtils.startForResult(this, intent, 3);
                return true;
        }
        return it;
    }

    @NonNull
    private List<HomeStatusFilter.HomeFilterItem> fillTimeFilterItems(HomeStatusFilter filter) {
        List<HomeStatusFilter.HomeFilterItem> items = filter.mItems;
        items.clear();
        items.add(createFilterItem("自定义时间", "0", 2));
        return items;
    }

    @NonNull
    private List<HomeStatusFilter.HomeFilterItem> fillCrcFilterItems(HomeStatusFilter filter) {
        List<HomeStatusFilter.HomeFilterItem> items = filter.mItems;
        items.clear();
        HomeStatusFilter.HomeFilterItem title = createDefaultItem("所属研究者", "all");
        items.add(title);
        HomeResearchersManager researchersManager = HomeResearchersManager.getInstance(getClass().getName());
        List<HomeStatusFilter.HomeFilterItem> researcherItems = researchersManager.getItems();
        items.addAll(researcherItems);
        HomeCRCsManager crcsManager = HomeCRCsManager.getInstance(getClass().getName());
        List<HomeStatusFilter.HomeFilterItem> crcItems = crcsManager.getItems();
        items.addAll(crcItems);
        return items;
    }

    @NonNull
    private HomeStatusFilter.HomeFilterItem createDefaultItem(String label, String value) {
        return createFilterItem(label, value, 0);
    }

    @NonNull
    private HomeStatusFilter.HomeFilterItem createFilterItem(String label, String value, int type) {
        HomeStatusFilter.HomeFilterItem defaultItem = new HomeStatusFilter.HomeFilterItem();
        defaultItem.label = label;
        defaultItem.value = value;
        defaultItem.index = type;
        return defaultItem;
    }

    /**
     * Shows the assign button only with full authority and the role site_pi. The role is trimmed
     * and lowercased first, so " Site_PI " matches. A special PUID switches the icon to the
     * medical-record variant. In every other case the button is hidden.
     */
    public void updateAssignButton() {
        if (isAuthorityLimited) {
            if (null != mFbAssign)
                mFbAssign.setVisibility(View.GONE);
            return;
        }
        if (null == mFbAssign) return;
        String role = UserInfoManager.getLocalRole();
        if (TextUtils.isEmpty(role)) {
            if (null != mFbAssign)
                mFbAssign.setVisibility(View.GONE);

            return;
        }
        role = role.trim().toLowerCase();
        if (TextUtils.equals(role, "site_pi"))
        {
            mFbAssign.setVisibility(View.VISIBLE);
            if (CommonUtils.isSpecialPuid(SPUtils.getString("PUID", ""))) {
                mFbAssign.setImageDrawable(CommonUtils.getDrawable(getActivity(), R.drawable.pic_btn_item_assign_medical_record));
            } else {
                mFbAssign.setImageDrawable(CommonUtils.getDrawable(getActivity(), R.drawable.pic_btn_item_assign_patient));
            }
            mFbAssign.setOnClickListener(this::onAssignClicked);
        } else {
            if (null != mFbAssign)
                mFbAssign.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 1 makes onActivityResult reload the list after a successful return.
     */
    private void onAssignClicked(View v) {
        Intent intent = new Intent(getContext(), DoctorListActivity.class);
        ActivityAnimUtils.startForResult(this, intent, 1);
    }

    /**
     * Applies the same checks as updateAssignButton, but shows the button for the roles researcher
     * and crc, and it opens the import screen.
     */
    public void updateImportButton() {
        if (isAuthorityLimited) {
            if (null != mFbImport)
                mFbImport.setVisibility(View.GONE);
            return;
        }
        if (null == mFbImport) return;
        String role = UserInfoManager.getLocalRole();
        if (TextUtils.isEmpty(role)) {
            if (null != mFbImport)
                mFbImport.setVisibility(View.GONE);

            return;
        }
        role = role.trim().toLowerCase();
        if (TextUtils.equals(role, "researcher") || TextUtils.equals(role, "crc"))
        {
            mFbImport.setVisibility(View.VISIBLE);
            if (CommonUtils.isSpecialPuid(SPUtils.getString("PUID", ""))) {
                mFbImport.setImageDrawable(CommonUtils.getDrawable(getActivity(), R.drawable.pic_btn_item_import_medical_record));
            } else {
                mFbImport.setImageDrawable(CommonUtils.getDrawable(getActivity(), R.drawable.pic_btn_item_import_patient));
            }
            mFbImport.setOnClickListener(this::onImportClicked);
        } else {
            if (null != mFbImport)
                mFbImport.setVisibility(View.GONE);
        }
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // Starts the analytics page that onPause ends.
        MobclickAgent.onPageStart("中心受试者");
        if (null != ssrl) {
            // Posted so the refresh runs after onResume returns, and only when the refresh layout
            // was bound.
            new Handler().post(() -> {
                refreshOnResume();
            });
        }
    }

    /**
     * Re-runs setUserVisibleHint with the current hint, which reloads when the fragment is
     * visible. It then shows the refresh spinner, which refreshPatientView turns off.
     */
    private void refreshOnResume() {
        setUserVisibleHint(getUserVisibleHint());
        ssrl.setRefreshing(true);
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("中心受试者");
    }

    /**
     * Uses request code 1, which makes onActivityResult reload the list after a successful return.
     */
    private void onImportClicked(View v) {
        Intent intent = new Intent(getContext(), ImportPatientActivity.class);
        ActivityAnimUtils.startForResult(this, intent, 1);
    }

    /**
     * Stores keyword and keyValue as the creation-date bounds, then reloads. Paging is not reset
     * here, so patientListArgs.page keeps its current value.
     */
    public void setSearchFilter(String keyword, String keyValue) {
        patientListArgs.createStartAt = keyword;
        patientListArgs.createEndAt = keyValue;
        reloadWithRoles();
    }

}
