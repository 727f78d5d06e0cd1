/*
 * Shows a doctor's paged patient list, narrows it with four popup filters (status, time, visit,
 * responsible person) or a filter drawer, and submits the chosen patients' ids so that doctorId
 * becomes their manager. Every filter callback writes into the shared listArgs, which
 * loadPatientList, load-more and (as a copy) pull-to-refresh send. Responses pass through
 * loadPatients: items are flattened on the io thread, marked if already in selectedItems, then
 * moved into patientItems on the main thread. A separate promotions response refills the
 * singletons the visit and CRC filter lists are built from. Loads start from
 * setUserVisibleHint(true), which onResume re-fires.
 */
package com.briravik.android.doctor.fragments.home.manager;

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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.TextDrawableFloatingActionButton;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.HeaderRecycleViewHolder;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.SearchAtAnotherBarActivity;
import com.briravik.android.doctor.activity.home.manager.PatientsActivity;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.FilterRecyclerOption;
import com.briravik.android.doctor.adapter.home.manager.PatientsOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.local.HomeStatusFilter;
import com.briravik.android.doctor.domain.home.request.HomeRequest;
import com.briravik.android.doctor.domain.home.request.MasterCenterManagerRequest;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.domain.home.response.HomeResponse;
import com.briravik.android.doctor.domain.home.response.RoleResponse;
import com.briravik.android.doctor.domain.item.response.ItemListResponse;
import com.briravik.android.doctor.domain.other.response.CountResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.HomeCRCsManager;
import com.briravik.android.doctor.services.HomeResearchersManager;
import com.briravik.android.doctor.services.HomeVisitsManager;
import com.briravik.android.doctor.services.RoleManager;
import com.briravik.android.doctor.ui.managers.ScrollYLinearLayoutManager;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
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
 * Registered as the click listener for the four filter tabs, and as
 * SearchAtAnotherBarActivity.Refreshable so a hosting search activity can push a new keyword
 * through refresh.
 */
public class PatientsFragment extends BaseFragment implements View.OnClickListener, SearchAtAnotherBarActivity.Refreshable {
    /**
     * When true, loadPatientList always asks for page "1", the search menu item is hidden, and a
     * successful submit clears the host search instead of finishing the activity.
     */
    public boolean searchMode;
    /**
     * Next-page value taken from the last successful response; while it is null or empty,
     * buildLoadMoreRequest returns null instead of a request. Filter changes set it to "1", failed
     * refreshes set it to null.
     */
    private String paginationToken = null; // 用于分页
    /**
     * Also keeps its own selectedItems list, which markSelectedItems merges every loaded row into
     * before copying it here.
     */
    public PatientsOption patientsOption; // 对RecyclerView的每个item的交互控制
    /**
     * Index into the six status rows built by buildStatusItems, so it has to stay in 0..5:
     * selectStatusFilter and onCreateView call mItems.get(statusType), which throws outside that
     * range. It is also the status tab's click tag.
     */
    public int statusType; // 状态筛选的初始位置
    /**
     * Read from the "doctorId" argument; sent as manageId when submitting selected patients and
     * forwarded to the search activity.
     */
    public String doctorId;
    /**
     * Re-read from the SPUtils key "MASTER_CENTER_CODE" before each list and refresh request and
     * copied into siteId.
     */
    private String masterCenterCode;
    public String searchKeyword;
    public Menu optionsMenu;

    /* Rxjava Subscription */
    private List<Subscription> subscriptions = new ArrayList<>(); // Rxjava 的subscription统一管理

    // View 属性
    private List<HomeStatusFilter> statusFilters = new ArrayList<>(); // 筛选的数据集合，状态、时间等的弹出框对应的列表数据
    private SimpleRecycleAdapter<HomeStatusFilter.HomeFilterItem> filterAdapter; // 为筛选RecyclerView选择的Adapter，每一次弹出popup之前都需要更换适配器和初始化数据
    /**
     * Replaced by createFilterPopup on every popup; each show method attaches its
     * FilterOnCheckedChangeListener right after that call, so the listener lands on the instance
     * the new popup uses.
     */
    private FilterRecyclerOption filterOption;
    private LayoutInflater layoutInflater;

    /**
     * Wraps patientsAdapter; list updates call notifyDataSetChanged on this wrapper, not on
     * patientsAdapter.
     */
    private ExtraViewWrapAdapter wrapAdapter;
    private SimpleRecycleAdapter<HomePatientListResponse.HomePatientData.HomePatientItems> patientsAdapter; // 适配器，跟随每一次点击筛选后的数据更新

    private View toolBarView;

    @BindView(R.id.rv_home) public RecyclerView rv; // 下方的RecyclerView，用于展示受试者列表

    /**
     * Drives pull-to-refresh and load-more through RefreshAndLoadEngineer; refreshAdapter turns
     * its spinner off after every list update.
     */
    @BindView(R.id.ssrl_home) public SuperSwipeRefreshLayout ssrl;

    @BindView(R.id.fab_select_all_loaded) public TextDrawableFloatingActionButton mTdfa; // 一键全选floatButton

    /**
     * Created eagerly because ButterKnife fills its fields in place in onCreateView, through
     * PatientsFragment$FilterBarViews_ViewBinding.
     */
    private FilterBarViews filterBarViews = new FilterBarViews();

    // Request 相关
    private HomeRequest homeRequest; // 首页部分的数据请求
    /**
     * Arguments for the promotions request that feeds the visit and CRC filter lists; siteId, set
     * in onCreateView, is the only field this class writes.
     */
    private final HomeRequest.HomePromotionsReqArgs promotionsArgs = new HomeRequest.HomePromotionsReqArgs(); // 首页筛选器数据的加载参数
    /**
     * The single filter state shared by every popup callback, applyFilterArgs, loadPatientList and
     * load-more. applyDateRange returns the same object it is given, so the reassignment in
     * applyTimeFilter keeps this instance.
     */
    private HomeRequest.HomePatientListReqArgs listArgs = new HomeRequest.HomePatientListReqArgs(); // 受试者列表的加载参数

    /**
     * Replaced by a fresh copy of listArgs on each pull-to-refresh with page "1", so refreshing
     * does not overwrite the listArgs.page that load-more uses.
     */
    private HomeRequest.HomePatientListReqArgs refreshArgs = new HomeRequest.HomePatientListReqArgs();
    private HomeRequest.HomeNotifyReqArgs notifyArgs = new HomeRequest.HomeNotifyReqArgs();

    // 首页数据
    private HomeResponse homeResponse; // 恢复的产品信息
    /**
     * Last promotions response; onCreateView applies it again so a recreated view gets its visit
     * and CRC rows without waiting for a new request.
     */
    private HomeResponse pendingHomeResponse; // 首页筛选器相关的数据
    /**
     * Set inside loadPatients for each valid response; attachPatientData then swaps its items for
     * the marked list.
     */
    private HomePatientListResponse patientListResponse; // 受试者列表相关的数据
    private List<HomePatientListResponse.HomePatientData.HomePatientItems> patientItems = new ArrayList<>(); // 当前展示的受试者列表，后续点击筛选等会更新这里的数据
    /**
     * Holds the latest load's items between the io-thread chain and the main-thread copy into
     * patientItems.
     */
    private List<HomePatientListResponse.HomePatientData.HomePatientItems> pendingItems = new ArrayList<>();
    /**
     * Patients the user has chosen; final and only changed in place through clear and addAll.
     * Their ids are what submitSelectedPatients sends, and loadPatients marks incoming rows with
     * matching ids as chosen.
     */
    private final List<HomePatientListResponse.HomePatientData.HomePatientItems> selectedItems = new ArrayList<>();

    public boolean needShowVisitMenu; // 是否需要展示访视菜单

    /**
     * Creates the four filter slots, addressed by fixed index everywhere: 0 status, 1 time, 2
     * visit, 3 responsible person. Each slot owns an mItems row list and a selected position; the
     * build methods fill the lists later, once views exist.
     */
    public PatientsFragment() {
        statusFilters.add(new HomeStatusFilter());
        statusFilters.add(new HomeStatusFilter());
        statusFilters.add(new HomeStatusFilter());
        statusFilters.add(new HomeStatusFilter());
    }

    /* ***************************生命周期***************************/
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        // After recreation only the saved "item" parcel comes back, into homeResponse.data.item,
        // with the response and its data object created on demand.
        if (savedInstanceState != null) {
            // 恢复产品信息，可能因为页面被回收导致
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

        // 从首页的不同TagItem设定不同的筛选参数
        Bundle arg = getArguments();
        // Read only when arguments exist; without them masterCenterCode, and so every siteId set
        // just below, stays null until loadPatientList re-reads SPUtils.
        if (arg != null) {
            masterCenterCode = SPUtils.getString("MASTER_CENTER_CODE", "");
            this.needShowVisitMenu = arg.getBoolean("isNeedShowMasterCenterVisitMenu");
            statusType = arg.getInt("statusType", 0);
            this.doctorId = arg.getString("doctorId");
            this.searchMode = arg.getBoolean("isSearch", false);
            this.searchKeyword = arg.getString("search", "");
        }
        if (listArgs != null) {
            listArgs.siteId = masterCenterCode;
        }
        if (refreshArgs != null) {
            refreshArgs.siteId = masterCenterCode;
        }
        promotionsArgs.siteId = masterCenterCode;

        View result = inflater.inflate(R.layout.fragment_master_center_manage_choose_patient_list,
                container, false);

        // 绑定主视图的View对象
        ButterKnife.bind(this, result);

        this.layoutInflater = inflater;

        this.toolBarView = inflater.inflate(R.layout.layout_master_center_manager_filter_tool_bar,
                container, false);

        //noinspection ConstantConditions
        rv.setLayoutManager(new ScrollYLinearLayoutManager(getContext()));

        // FilterBarViews needs its own bind call because its fields live in a nested object; this
        // throws if any of its ten views is missing from the layout.
        ButterKnife.bind(this.filterBarViews, result);

        // The drawer opens only when the host is PatientsActivity; in any other activity the
        // button does nothing.
        filterBarViews.mBtnFilter.setOnClickListener(p -> onFilterBtnClick(p));

        // 设定顶部的筛选图标tag
        bindFilterTags(filterBarViews.rlStatus, filterBarViews.rlTime, filterBarViews.rlVisit,
                filterBarViews.rlCrc, 0);

        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 设定Adapter的数据适配以及交互动作
        patientsOption = new PatientsOption(this);

        // The adapter is built over patientItems itself, so changes to that list show after a
        // notifyDataSetChanged on wrapAdapter.
        patientsAdapter = new SimpleRecycleAdapter<>(getContext(), patientsOption, patientItems);
        wrapAdapter = new FixedExtraViewWrapAdapter(patientsAdapter, true, false);
        // The cast assumes SimpleRecycleAdapter implements HeaderSpanSizeLookup.ISpanSizeHandler;
        // another adapter type here would throw ClassCastException.
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) patientsAdapter);
        rv.setAdapter(wrapAdapter);

        // 显示状态栏背景
        getActivity().findViewById(R.id.view_status_bg).setVisibility(View.VISIBLE);

        // 初始化状态筛选的数据
        buildStatusItems(statusFilters.get(0));
        // The status rows built just above must exist before selectStatusFilter reads
        // mItems.get(statusType); that call also overwrites this position with statusType.
        statusFilters.get(0).position = 0;

        LogUtils.log(getActivity().getPackageName(), "Status Type: " + statusType,
                LogUtils.getLogLevel());

        // Sets listArgs.followState and the label for the initial tab. It must run before the first
        // list request.
        selectStatusFilter(statusType);
        // 顶部工具栏的初始化，对应从不同Tag到首页时候的标签显示
        if (toolBarView != null && filterBarViews.tvStatus != null) {
            /** 筛选标签的初始化 */
            String filterLabel = statusFilters.get(0).mItems.get(statusType).label;
            // statusType 0 is the all-statuses row, so its label is gray; any other start index is
            // blue. This runs after selectStatusFilter and overrides its color: with statusType 2
            // ("upcoming") applyStatusColor picks gray, but this sets blue.
            filterBarViews.tvStatus.setText(filterLabel);
            if(statusType==0){
                int noSelectColor = CommonUtils.getColor2(getContext(), R.color.darkestGray);
                filterBarViews.tvStatus.setTextColor(noSelectColor);
            }else{
                int allSelectColor = CommonUtils.getColor2(getContext(), R.color.doctorBlue);
                filterBarViews.tvStatus.setTextColor(allSelectColor);
            }

        }

        // 初始化其他筛选的数据
        buildTimeItems(statusFilters.get(1));
        statusFilters.get(1).position = 0;
        // At this point the visit and CRC lists hold their "all" row plus whatever the manager
        // singletons kept from an earlier promotions response.
        buildVisitItems(statusFilters.get(2));
        statusFilters.get(2).position = 0;
        buildCrcItems(statusFilters.get(3));
        statusFilters.get(3).position = 0;

        rv.addOnLayoutChangeListener((v, left, top, right, bottom,
                                      oldLeft, oldTop,
                                      oldRight, oldBottom) ->
                onHomeFilterBarLayoutChange(v, left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom));
        // PatientsOption reports the current selection through this callback, and setSelectedItems
        // copies it into selectedItems.
        patientsOption.setCallback(items -> {
            setSelectedItems(items);
        });

        View toolbar = result.findViewById(R.id.ll_home_filter_bar);
        Rect rect = new Rect();
        toolbar.getGlobalVisibleRect(rect);

        onDataChanged();

        // Re-applies cached responses for a recreated view. When nothing has been loaded yet both
        // are null: applyHomeData returns at once, and loadPatients filters the null out, so
        // toList emits an empty list that clears patientItems.
        applyHomeData(pendingHomeResponse);
        loadPatients(patientListResponse, true);

        // The header view serves pull-to-refresh and the footer serves load-more, both using the
        // same service instance. The two bindings below only wire the gestures; the initial list
        // load comes through setUserVisibleHint(true), which refreshOnResume re-fires after
        // onResume.
        final View headerLV = inflater.inflate(R.layout.layout_header_loading, ssrl, false),
                   footerLV = inflater.inflate(R.layout.layout_header_loading, ssrl, false);

        // 构建Request实例
        final HomeRequest request = RequestEngineer.createService(HomeRequest.class);

        // 首次加载首页数据
        loadHeaderRefresh(request, headerLV);
        loadSecondaryRefresh(request, footerLV);

        setHasOptionsMenu(true); // 设置添加Menu

        // The floating button selects every row loaded so far, across all loaded pages.
        mTdfa.setOnClickListener(p -> markSelectedItems(p));

        return result;
    }

    private void onFilterBtnClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity instanceof PatientsActivity) {
            ((PatientsActivity) activity).openFilterDrawer();
        }
    }

    public void onDataChanged() {

    }

    private void onHomeFilterBarLayoutChange(final View v, int left, int top, int right, int bottom,
                                             int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (getActivity() != null) {
            final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            final Point realSize = new Point();
            if (wm != null) {
                wm.getDefaultDisplay().getSize(realSize);
                if (bottom < realSize.y - DoctorApplication.scaleY - DoctorApplication.scaleX - DoctorApplication.scaleFactor) {
                    int[] loc = new int[2];
                    filterBarViews.llHomeFilterBar.getLocationOnScreen(loc);

                } else {
                    int[] loc = new int[2];
                    filterBarViews.llHomeFilterBar.getLocationOnScreen(loc);
                }
            }
        }
    }

    /**
     * Copies into the final selectedItems list instead of replacing it; the raw List is assumed to
     * hold HomePatientItems, as markSelected and submitSelectedPatients read them that way.
     */
    private void setSelectedItems(List p) {
        selectedItems.clear();
        selectedItems.addAll(p);
    }

    /**
     * build() always sets arguments holding only "doctorId", so a built fragment starts with
     * statusType 0, isSearch false, an empty keyword and the visit-menu flag false.
     */
    public static class Builder {
        private String doctorId;

        public Builder setDoctorId(String doctorId) {
            this.doctorId = doctorId;
            return this;
        }

        private void fillBundle(Bundle args) {
            args.putString("doctorId", doctorId);
        }

        public PatientsFragment build() {
            Bundle args = new Bundle();
            PatientsFragment result = new PatientsFragment();
            fillBundle(args);
            result.setArguments(args);
            return result;
        }
    }

    /**
     * All four tabs route clicks to onClick, which switches on the view id. The status tab's tag
     * is statusType and the others get 0; onClick casts every tag to int, so each tab needs an
     * Integer tag.
     */
    private void bindFilterTags(final View rlStatus, final View rlTime, final View rlVisit,
                                final View rlCrc, int tag) {
        // 设定顶部的筛选图标tag，状态筛选使用statusType
        rlStatus.setTag(statusType);
        rlStatus.setOnClickListener(this);

        rlTime.setTag(tag);
        rlTime.setOnClickListener(this);

        rlVisit.setOnClickListener(this);
        rlVisit.setTag(tag);

        rlCrc.setOnClickListener(this);
        rlCrc.setTag(tag);
    }

    /**
     * Builds the request from listArgs after refreshing puid, siteId and query from stored values
     * and searchKeyword. Outside search mode the page stays whatever the caller left: "1" after a
     * filter change, or the last token written by load-more. Errors are only logged, and the list
     * is left as it was.
     */
    private void loadPatientList() {
        final HomeRequest request = RequestEngineer.createService(HomeRequest.class);
        if (this.listArgs == null) {
            this.listArgs = new HomeRequest.HomePatientListReqArgs();
        }
        this.listArgs.puid = SPUtils.getString("PUID", "");
        masterCenterCode = SPUtils.getString("MASTER_CENTER_CODE", "");
        this.listArgs.siteId = masterCenterCode;
        this.listArgs.query = searchKeyword;
        if (searchMode) {
            this.listArgs.page = "1";
        }
        RequestEngineer.executeRequest(request.getHomePatientList(listArgs),
                this::handlePatientListResponse,
                PatientsFragment::logThrowable);
    }

    /**
     * Three outcomes: an OK, successful response stores the next-page token and replaces the list;
     * OK but unsuccessful empties the list with an info alert; null or non-OK empties it with a
     * failure alert. Both failure paths hide the select-all button and leave paginationToken
     * unchanged, unlike handleRefreshResponse.
     */
    private void handlePatientListResponse(HomePatientListResponse response) {

        if (response != null && response.getStatus() == BaseResponse.STATUS.OK) {

            if (response.isSuccessful()) {
                paginationToken = response.data.nextPage();

                loadPatients(response, true);

            } else {
                patientItems.clear();
                refreshAdapter();
                AlertUtils.showInfo("没有符合筛选条件的数据");
                mTdfa.setVisibility(View.GONE);
            }

        } else {
            patientItems.clear();
            refreshAdapter();
            AlertUtils.showFailure("网络异常，请稍后再试");
            mTdfa.setVisibility(View.GONE);
        }
    }

    private static void logThrowable(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    /**
     * The lock covers only building and subscribing the chain. The chain itself runs later on the
     * io thread, and pendingItems is filled only on the main thread when a load's result arrives.
     */
    private void loadPatients(HomePatientListResponse response, boolean refresh) {
        synchronized (PatientsFragment.class) {
            pendingItems.clear();
            // filter drops a null or unsuccessful response (toList then emits an empty list),
            // doOnNext stores the response, concatMap flattens its items in order, markSelected
            // flags those already chosen, and toList gathers them into one emission. Work runs on
            // the io thread, and the subscriber runs on the main thread.
            Observable.just(response)
                    .filter((rsp) -> isValidPatientResponse(response, rsp))
                    .doOnNext(this::setPatientListResponse)
                    .concatMap(PatientsFragment::flattenPatients)
                    .map(this::markSelected)
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(items -> {
                        // Cleared again because a different load may have filled pendingItems on
                        // the main thread since the clear above.
                        pendingItems.clear();
                        pendingItems.addAll(items);
                        // refresh true replaces the visible rows (first page, filter change,
                        // pull-to-refresh); false appends them (load-more). Example: with 10 rows
                        // shown, a load-more page of 10 leaves patientItems with 20.
                        applyPatientList(refresh, attachPatientData(items));
                    }, LogUtils::logStackTrace);
        }
    }

    /**
     * Both arguments are the same object, since the chain starts from Observable.just(response);
     * the check reads the outer one.
     */
    private static Boolean isValidPatientResponse(HomePatientListResponse response,
                                                  HomePatientListResponse rsp) {
        return response != null &&
                response.getStatus() == BaseResponse.STATUS.OK &&
                response.isSuccessful();
    }

    private void setPatientListResponse(HomePatientListResponse result) {
        patientListResponse = result;
    }

    /**
     * Assumes a successful response carries non-null data and data.items; a null here surfaces as
     * an error that LogUtils::logStackTrace logs.
     */
    private static Observable<HomePatientListResponse.HomePatientData.HomePatientItems> flattenPatients(HomePatientListResponse result) {
        return Observable.from(result.data.items);
    }

    /**
     * Compares ids with TextUtils.equals and only ever sets chosen, never clears it. Example: with
     * selected ids a and b and incoming rows a and c, a is marked chosen and c keeps the chosen
     * value it arrived with.
     */
    private HomePatientListResponse.HomePatientData.HomePatientItems markSelected(HomePatientListResponse.HomePatientData.HomePatientItems item) {
        for (HomePatientListResponse.HomePatientData.HomePatientItems selected : selectedItems) {
            if (TextUtils.equals(selected.id, item.id)) {
                item.chosen = true;
            }
        }
        return item;
    }

    /**
     * Writes the marked list back into the stored response only when data and data.items are
     * non-null, then returns that response, which may be null.
     */
    private HomePatientListResponse attachPatientData(List items) {
        if(patientListResponse!=null){
            if(patientListResponse.data!=null){
                if(patientListResponse.data.items!=null){
                    patientListResponse.data.items = items;
                }
            }
        }
        return patientListResponse;
    }

    private void applyPatientList(boolean refresh, HomePatientListResponse result) {
        if (refresh) {
            patientItems.clear();
        }
        patientItems.addAll(pendingItems);
        refreshAdapter();
    }

    /**
     * The adapter is told about changes only while the fragment is visible and its user-visible
     * hint is true; the refresh spinner is stopped in every case.
     */
    private void refreshAdapter() {
        if (isVisible() && getUserVisibleHint()) {
            patientsAdapter.setItems(patientItems);
            wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) patientsAdapter);
            wrapAdapter.notifyDataSetChanged();
        }

        if (ssrl.isRefreshing()) {
            ssrl.setRefreshing(false);
        }
    }

    /**
     * Sets startAt and endAt as yyyy-MM-dd strings around today and returns the same args object.
     * index 0..3 selects 7, 14, 30 or 60 days; to true moves the start back, false moves the end
     * forward. Example: index 2 with to true gives startAt 30 days ago and endAt today; with to
     * false, today to 30 days ahead. Any other index gives today for both.
     */
    private HomeRequest.HomePatientListReqArgs applyDateRange(
            HomeRequest.HomePatientListReqArgs args,
            int index, boolean to) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        switch(index) {
            case 0:
                if (to) {
                    start.add(Calendar.DAY_OF_MONTH, -7);
                } else {
                    end.add(Calendar.DAY_OF_MONTH, 7);
                }
                break;
            case 1:
                if (to) {
                    start.add(Calendar.DAY_OF_MONTH, -14);
                } else {
                    end.add(Calendar.DAY_OF_MONTH, 14);
                }
                break;
            case 2:
                if (to) {
                    start.add(Calendar.DAY_OF_MONTH, -30);
                } else {
                    end.add(Calendar.DAY_OF_MONTH, 30);
                }
                break;
            case 3:
                if (to) {
                    start.add(Calendar.DAY_OF_MONTH, -60);
                } else {
                    end.add(Calendar.DAY_OF_MONTH, 60);
                }
                break;
            default:
                break;
        }
        Date startTime = start.getTime();
        Date endTime   = end.getTime();
        args.startAt = dateFormat.format(startTime);
        args.endAt = dateFormat.format(endTime);
        return args;
    }

    // 阶段一：加载首页筛选器的数据列表
    private void loadHomeData(HomeRequest request) {
        // loadHomeData is the only method that adds to subscriptions, so onDestroy can cancel
        // these requests. The response goes to setHomeResponse, errors are logged, and completion
        // does nothing.
        Subscription subscription = RequestEngineer
                .executeRequest(request.getHomePromotions(promotionsArgs), false,
                        this::setHomeResponse,
                        PatientsFragment::logError, PatientsFragment::doNothing);
        subscriptions.add(subscription);
    }

    /**
     * Caches the response so a recreated view can re-apply it, then applies it at once.
     */
    private void setHomeResponse(HomeResponse homeData) {
        pendingHomeResponse = homeData;
        applyHomeData(pendingHomeResponse);
    }

    private static void logError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
    }

    /**
     * Ignores null or unsuccessful responses. Otherwise each of the three singletons, keyed by
     * this class name, is cleared and refilled: CRCs and visits as type 0 items, researchers as
     * type 1. The visit and CRC rows are then rebuilt from them. A successful response has to
     * carry non-null data.
     */
    private void applyHomeData(HomeResponse result) {
        if (result == null || !result.isSuccessful()) {
            return;
        }

        HomeCRCsManager CRCsManager = HomeCRCsManager.getInstance(getClass().getName());
        // 保留CRC
        CRCsManager.clearItem();
        if (result.data.crc != null && result.data.crc.size() > 0) {
            for (HomeResponse.HomeData.HomeCRC homeCRC : result.data.crc) {
                CRCsManager.addData(createFilterItem(homeCRC.realname, homeCRC.id));
            }
        }

        HomeResearchersManager ResearchersManager =
                HomeResearchersManager.getInstance(getClass().getName());
        // 保留研究者列表
        ResearchersManager.clearItem();
        if (result.data.researcher != null && result.data.researcher.size() > 0) {
            for (HomeResponse.HomeData.HomeResearcher homeResearcher : result.data.researcher) {
                ResearchersManager.addData(
                        createFilterItemWithType(homeResearcher.realname, homeResearcher.id, 1));
            }
        }

        HomeVisitsManager visitsManager = HomeVisitsManager.getInstance(getClass().getName());
        // 保留访视
        visitsManager.clearItem();
        if (result.data.plans != null && result.data.plans.size() > 0) {
            for (HomeResponse.HomeData.HomeVisit homeVisit : result.data.plans) {
                visitsManager.addData(createFilterItem(homeVisit.name, homeVisit.id));
            }
        }

        // The build methods clear mItems and refill them, and then return that same list.
        buildVisitItems(statusFilters.get(2));
        // The stored position is kept across rebuilds; only -1, which getAdapterPosition reports
        // for an unbound holder, is reset to the first row.
        if (statusFilters.get(2).position == -1) {
            statusFilters.get(2).position = 0;
        }
        buildCrcItems(statusFilters.get(3));
        if (statusFilters.get(3).position == -1) {
            statusFilters.get(3).position = 0;
        }

    }

    // 加载刷新到的headerView
    public void loadHeaderRefresh(HomeRequest request, View headerLV) {
        // The supplier lambda builds a new request from the current filters each time it is
        // called; responses go to handleRefreshResponse.
        RefreshAndLoadEngineer.bindRefresh(
                ssrl,
                headerLV,
                () -> buildPatientRequest(request),
                this::handleRefreshResponse
        );
    }

    /**
     * Copies listArgs so the page reset to "1" here does not touch listArgs.page, which load-more
     * keeps using; the copy still carries every filter.
     */
    private Observable buildPatientRequest(HomeRequest request) {
        this.refreshArgs = listArgs.copySelf();
        this.refreshArgs.page = "1";
        this.refreshArgs.puid = SPUtils.getString("PUID", "");
        this.masterCenterCode = SPUtils
                .getString("MASTER_CENTER_CODE", "");
        this.refreshArgs.siteId = masterCenterCode;
        return request.getHomePatientList(refreshArgs);
    }

    /**
     * Same outcomes as handlePatientListResponse, except that failures reset paginationToken to
     * null, so load-more yields no request until a later success sets a token, and the select-all
     * button is left as it was.
     */
    private void handleRefreshResponse(final HomePatientListResponse response) {

        if (response != null && response.getStatus() == BaseResponse.STATUS.OK) {

            if (response.isSuccessful()) {
                paginationToken = response.data.nextPage();

                loadPatients(response, true);

            } else {
                patientItems.clear();
                refreshAdapter();
                AlertUtils.showInfo("没有符合筛选条件的数据");
                paginationToken = null;
            }

        } else {
            patientItems.clear();
            refreshAdapter();
            AlertUtils.showFailure("网络异常，请稍后再试");
            paginationToken = null;
        }
    }

    // 加载更多的footerView
    public void loadSecondaryRefresh(HomeRequest request, View footerLV) {
        RefreshAndLoadEngineer.bindLoadMore(
                ssrl,
                footerLV,
                () -> buildLoadMoreRequest(request),
                getChildFragmentManager(),
                this::updateToken
        );
    }

    /**
     * Returns null rather than a request when no next page is known. Otherwise writes the token
     * into listArgs.page, where it stays until something resets the page to "1".
     */
    private Observable buildLoadMoreRequest(HomeRequest request) {
        if (TextUtils.isEmpty(paginationToken)) {
            return null;
        }

        this.listArgs.page = paginationToken;
        return request.getHomePatientList(listArgs);
    }

    /**
     * Stores the following page token and appends this page's items with refresh false;
     * response.data must be non-null here.
     */
    private void updateToken(final HomePatientListResponse response) {
        paginationToken = response.data.nextPage();

        final int initialPosition = wrapAdapter.getItemCount();
        loadPatients(response, false);
    }

    /**
     * Becoming visible resets paging to page 1, drops pending items and reloads promotions, list
     * and roles. Becoming hidden only recolors the status-bar background, and only while an
     * activity is attached.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        /** 可见时重新加载数据，否则恢复状态栏背景色 */
        if (isVisibleToUser) {
            paginationToken = null;
            if(listArgs!=null){
                listArgs.page = "1";
            }
            pendingItems.clear();
            reloadPatients();
        } else {
            if (getActivity() == null) {
                return;
            }
            getActivity().findViewById(R.id.view_status_bg).setBackgroundColor(CommonUtils.getColor2(getContext(), R.color.status_color));
        }
        onDataChanged();
    }

    /**
     * Clears the shown rows and cancels the live promotions subscriptions gathered by
     * loadHomeData, skipping null or already-unsubscribed entries.
     */
    @Override public void onDestroy() {
        super.onDestroy();

        patientItems.clear();

        if (subscriptions.size() < 1) {
            return;
        }

        for (final Subscription sub : subscriptions) {
            if (sub == null || sub.isUnsubscribed()) {
                continue;
            }
            sub.unsubscribe();
        }
    }

    /**
     * Request codes 1 and 5 with RESULT_OK reset paging and reload after a 1000 ms delay on the
     * main handler. Code 3 is the search activity started from the options menu; with RESULT_OK
     * the host activity also finishes with RESULT_OK.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            listArgs.page = "1";
            paginationToken = null;
            DoctorApplication.getMainHandler().postDelayed(() -> reloadPatients(), 1000L);
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            listArgs.page = "1";
            paginationToken = null;
            DoctorApplication.getMainHandler().postDelayed(() -> reloadPatients(), 1000L);
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * siteId is set from the current field first, but loadPatientList then re-reads the stored
     * code, so the list request uses the latest value. The role refresh has empty handlers, so its
     * outcome does not affect this screen.
     */
    private void reloadPatients() {
        listArgs.siteId = masterCenterCode;
        onDataChanged();

        this.homeRequest = RequestEngineer.createService(HomeRequest.class);

        // 请求筛选器相关的数据
        loadHomeData(homeRequest);

        // 请求受试者列表
        loadPatientList();

        // 更新用户的角色信息
        RoleManager.getInstance()
                .getRoleList(PatientsFragment::handleRoleResponse,
                        PatientsFragment::handleRoleError, true);
    }

    @Override public void onStop() {
        super.onStop();
    }

    private static void handleRoleResponse(RoleResponse roleResponse) {/* 空 */}

    private static void handleRoleError(Throwable throwable) {/* 空 */}

    /**
     * Maps the three drawer flags to followKey by summing 1, 2 and 3. willToAllot alone gives "1",
     * alreadyAllot alone gives "2", and dropOut alone or willToAllot with alreadyAllot gives "3";
     * no flag, or any sum above 3, sends no followKey. The range fields are copied as given,
     * paging restarts, and the list is emptied at once and then reloaded.
     */
    public void applyFilterArgs(PatientsActivity.Args args) {
        int temp = 0;
        if (args.willToAllot) {
            temp += 1;
        }
        if (args.alreadyAllot) {
            temp += 2;
        }
        if (args.dropOut) {
            temp += 3;
        }
        if (temp > 0 && temp <= 3) { // 0, 全部
            listArgs.followKey = Integer.toString(temp);
        } else {
            listArgs.followKey = null;
        }
        listArgs.beginCode = args.startNumber;
        listArgs.endCode = args.endNumber;
        listArgs.startAt = args.startDate;
        listArgs.endAt = args.endDate;
        listArgs.planId = args.adapterSelection;
        listArgs.page = "1";
        // Token "1" keeps load-more enabled until the reload's response replaces it with the real
        // next page.
        paginationToken = "1";
        patientItems.clear();
        patientsAdapter.setItems(patientItems);
        wrapAdapter.notifyDataSetChanged();
        reloadPatients();
    }

    private static void doNothing() {/* 空 */}

    /**
     * CommonUtils.isRapidClick filters repeated taps. The tag is the int set by bindFilterTags,
     * and the last argument picks the statusFilters slot for the tab.
     */
    @Override public void onClick(View v) {
        if (CommonUtils.isRapidClick()) {
            return;
        }
        // 根据点击的筛选ItemTag来进行不同的筛选按钮判断
        int type = (int) v.getTag();
        switch (v.getId()) {
            case R.id.rl_home_filter_status:
                showStatusFilterPopup(v, type, 0);
                break;
            case R.id.rl_home_filter_time:
                showTimeFilterPopup(v, type, 1);
                break;
            case R.id.rl_home_filter_visit:
                showVisitFilterPopup(v, type, 2);
                break;
            case R.id.rl_home_filter_crc:
                showCrcFilterPopup(v, type, 3);
                break;
        }
    }

    /**
     * Rebuilds the CRC rows from the singletons each time, so the popup reflects the latest
     * promotions response. The order is fixed: createFilterPopup replaces filterOption, the
     * listener is attached to that new instance, then the popup is shown under the tab.
     */
    private void showCrcFilterPopup(View v, int type, int index) {
        HomeStatusFilter mFilter = statusFilters.get(index);
        List<HomeStatusFilter.HomeFilterItem> filterItems = buildCrcItems(mFilter);
        if (mFilter.position < 0) {
            mFilter.position = 0;
        }
        if (filterItems.size() < 1) {
            return;
        }

        PopupWindow popupWindow = createFilterPopup(mFilter);

        TextView tvView = filterBarViews.tvCrc;
        PatientFilterArgs.Builder builder = new PatientFilterArgs.Builder()
                .setFragment(this)
                .setWindow(popupWindow)
                .setView(tvView);
        // The per-filter callback only updates listArgs and the label color;
        // FilterOnCheckedChangeListener dismisses the popup, sets the label text and reloads the
        // list.
        builder.setCheckedListener((f, item, buttonView, isChecked) ->
                onCrcFilterChecked(tvView, f, item, buttonView,
                        isChecked));
        PatientFilterArgs filterArgs = builder.build();

        filterOption.setOnCheckedChangeLst(new FilterOnCheckedChangeListener(filterArgs));

        popupWindow.showAsDropDown(v);
    }

    /**
     * Turns an empty value into "all" before applying it, as the wrapping listener has already
     * done.
     */
    private void onCrcFilterChecked(TextView tvView,
                                    HomeStatusFilter mFilter,
                                    HomeStatusFilter.HomeFilterItem item,
                                    CompoundButton buttonView,
                                    boolean isChecked) {
        if (TextUtils.isEmpty(item.value)) {
            item.value = "all";
        }
        applyCrcFilter(tvView, item);
    }

    /**
     * item.index is 0 for CRC rows and the "all" row, and 1 for researcher rows. In either case
     * "all" clears crcId and ownerId with a gray label, and any other value is sent as ownerId,
     * with crcId cleared and a blue label.
     */
    private void applyCrcFilter(TextView tvView, HomeStatusFilter.HomeFilterItem item) {
        switch (item.index) {
            case 0: // CRC
                switch (item.value) {
                    case "all":
                        listArgs.crcId = null;
                        listArgs.ownerId = null;
                        setFilterTextColor(R.color.darkestGray, tvView);
                        break;
                    default:
                        listArgs.ownerId = item.value;
                        listArgs.crcId = null;
                        setFilterTextColor(R.color.doctorBlue, tvView);
                        break;
                }
                break;
            default:
                switch (item.value) {
                    case "all":
                        listArgs.crcId = null;
                        listArgs.ownerId = null;
                        setFilterTextColor(R.color.darkestGray, tvView);
                        break;
                    default:
                        listArgs.ownerId = item.value;
                        listArgs.crcId = null;
                        setFilterTextColor(R.color.doctorBlue, tvView);
                        break;
                }
                break;
        }
    }

    /**
     * Resolves the color resource against getContext() and skips a null view.
     */
    private void setFilterTextColor(@ColorRes int textColor, TextView tvView) {
        if (tvView != null) {
            tvView.setTextColor(CommonUtils.getColor2(getContext(), textColor));
        }
    }

    /**
     * Same flow as showCrcFilterPopup, with rows from the visit singleton and planId as the field
     * it changes.
     */
    private void showVisitFilterPopup(View v, int type, int index) {
        HomeStatusFilter mFilter = statusFilters.get(index);
        List<HomeStatusFilter.HomeFilterItem> filterItems = buildVisitItems(mFilter);
        if (mFilter.position < 0) {
            mFilter.position = 0;
        }
        if (filterItems.size() < 1) {
            return;
        }

        PopupWindow popupWindow = createFilterPopup(mFilter);

        TextView tvView = filterBarViews.tvVisit;
        PatientFilterArgs.Builder builder = new PatientFilterArgs.Builder()
                .setFragment(this)
                .setWindow(popupWindow)
                .setView(tvView);
        builder.setCheckedListener((f, item, buttonView, isChecked) ->
                onVisitFilterChecked(tvView, f, item, buttonView, isChecked));
        PatientFilterArgs filterArgs = builder.build();

        filterOption.setOnCheckedChangeLst(new FilterOnCheckedChangeListener(filterArgs));

        popupWindow.showAsDropDown(v);
    }

    private void onVisitFilterChecked(TextView tvView, HomeStatusFilter mFilter,
                                      HomeStatusFilter.HomeFilterItem item,
                                      CompoundButton buttonView, boolean isChecked) {
        if (TextUtils.isEmpty(item.value)) {
            item.value = "all";
        }
        applyVisitFilter(tvView, item);
    }

    /**
     * "all" clears planId and grays the label; any other value, a visit id from the promotions
     * response, becomes planId with a blue label.
     */
    private void applyVisitFilter(TextView tvView, HomeStatusFilter.HomeFilterItem item) {
        switch (item.value) {
            case "all":
                listArgs.planId = null;
                setFilterTextColor(R.color.darkestGray, tvView);
                break;
            default:
                listArgs.planId = item.value;
                setFilterTextColor(R.color.doctorBlue, tvView);
                break;
        }
    }

    /**
     * Same flow, but the four time rows are fixed, so there is no empty-list check.
     */
    private void showTimeFilterPopup(View v, int type, int index) {
        HomeStatusFilter mFilter = statusFilters.get(index);
        buildTimeItems(mFilter);
        if (mFilter.position < 0) {
            mFilter.position = 0;
        }

        PopupWindow popupWindow = createFilterPopup(mFilter);

        TextView tvView = filterBarViews.tvTime;
        PatientFilterArgs.Builder builder = new PatientFilterArgs.Builder()
                .setFragment(this)
                .setWindow(popupWindow)
                .setView(tvView);
        builder.setCheckedListener((f, item, buttonView, isChecked) ->
                onTimeFilterChecked(tvView, f, item, buttonView, isChecked));
        PatientFilterArgs filterArgs = builder.build();

        filterOption.setOnCheckedChangeLst(new FilterOnCheckedChangeListener(filterArgs));

        popupWindow.showAsDropDown(v);
    }

    private void onTimeFilterChecked(TextView tvView,
                                     HomeStatusFilter mFilter,
                                     HomeStatusFilter.HomeFilterItem item,
                                     CompoundButton buttonView,
                                     boolean isChecked) {
        if (TextUtils.isEmpty(item.value)) {
            item.value = "all";
        }
        applyTimeFilter(tvView, item);
    }

    /**
     * to is true only when the status filter sits on its last row (index 5, "out_of_window"); the
     * range then reaches back from today, otherwise forward. Example: status on row 5 and time "1"
     * gives the past 7 days; status on row 2 and time "1" gives today to 7 days ahead. "0" clears
     * both dates.
     */
    private void applyTimeFilter(TextView tvView, HomeStatusFilter.HomeFilterItem item) {
        boolean to = false;
        if (statusFilters.get(0).position == statusFilters.get(0).mItems.size() - 1) {
            to = true;
        }
        switch (item.value) {
            case "0": // "所有时间"
                listArgs.startAt = null;
                listArgs.endAt = null;
                setFilterTextColor(R.color.darkestGray, tvView);
                break;
            case "1": // "近一周"
                listArgs = applyDateRange(listArgs, 0, to);
                setFilterTextColor(R.color.doctorBlue, tvView);
                break;
            case "2": // "近两周"
                listArgs = applyDateRange(listArgs, 1, to);
                setFilterTextColor(R.color.doctorBlue, tvView);
                break;
            case "3": // "近一月"
                listArgs = applyDateRange(listArgs, 2, to);
                setFilterTextColor(R.color.doctorBlue, tvView);
                break;
            case "4": // "近两月"
                listArgs = applyDateRange(listArgs, 3, to);
                setFilterTextColor(R.color.doctorBlue, tvView);
                break;
            default:
                break;
        }
    }

    /**
     * An unset position (-1) starts on the last row, "out_of_window", unlike the other filters,
     * which start on row 0.
     */
    private void showStatusFilterPopup(View v, int type, int index) {
        HomeStatusFilter mFilter = statusFilters.get(index);
        List<HomeStatusFilter.HomeFilterItem> filterItems = buildStatusItems(mFilter);
        // 在这里对get(0)的item的position进行初始化，在弹窗之前
        if (mFilter.position < 0) {
            mFilter.position = filterItems.size() - 1; // 初次初始化进行恢复
        }

        PopupWindow popupWindow = createFilterPopup(mFilter);

        TextView tvView = filterBarViews.tvStatus;
        PatientFilterArgs.Builder builder = new PatientFilterArgs.Builder()
                .setFragment(this)
                .setWindow(popupWindow)
                .setView(tvView);
        builder.setCheckedListener((f, item, buttonView, isChecked) ->
                        onStatusFilterChecked(
                                tvView,
                                f,
                                item,
                                buttonView,
                                isChecked
                        ));
        PatientFilterArgs filterArgs = builder.build();

        filterOption.setOnCheckedChangeLst(new FilterOnCheckedChangeListener(filterArgs));

        popupWindow.showAsDropDown(v);
    }

    /**
     * Row 0 has a null value, which becomes "all" here and clears followState; any other row sends
     * its value, such as "ongoing".
     */
    private void onStatusFilterChecked(TextView tvView, HomeStatusFilter mFilter,
                                       HomeStatusFilter.HomeFilterItem item,
                                       CompoundButton buttonView,
                                       boolean isChecked) {
        if (TextUtils.isEmpty(item.value)) {
            item.value = "all";
        }
        if (!TextUtils.equals(item.value, "all")) {
            listArgs.followState = item.value;
        } else {
            listArgs.followState = null;
        }

        applyStatusColor(tvView, item, this);
    }

    private void setFilterLabel(HomeStatusFilter.HomeFilterItem item, TextView view) {
        if (view != null) {
            view.setText(item.label);
        }
    }

    // 根据statusType自动选择状态筛选
    private void selectStatusFilter(final int type) {
        // Requires buildStatusItems to have filled mItems and type to be in 0..5. For row 0 the
        // null value fails the "all" test, so followState is set to that null anyway; only
        // afterwards is the value turned into "all" for the color lookup.
        HomeStatusFilter mFilter = statusFilters.get(0);
        HomeStatusFilter.HomeFilterItem filterItem = mFilter.mItems.get(type);
        TextView tvView = filterBarViews.tvStatus;
        mFilter.position = type;

        if (!TextUtils.equals(filterItem.value, "all")) {
            if (listArgs != null) {
                listArgs.followState = filterItem.value;
            }
        } else {
            listArgs.followState = null;
        }


        if (TextUtils.isEmpty(filterItem.value)) {
            filterItem.value = "all";
        }
        setFilterLabel(filterItem, tvView);
        applyStatusColor(tvView, filterItem, this);
    }

    // 根据选中的筛选Item更改状态筛选框的颜色
    private void applyStatusColor(TextView tvView, HomeStatusFilter.HomeFilterItem item,
                                  PatientsFragment fragment) {

        // Only "out_of_window" gives a blue label; every other value, including "upcoming" and
        // "all", is gray.
        switch (item.value) {
            case "not_started": // "未开始"
                setFilterTextColor(R.color.darkestGray, tvView);
                break;
            case "ongoing": // "正在进行"
                setFilterTextColor(R.color.darkestGray, tvView);
                break;
            case "completed": // "已完成"
                setFilterTextColor(R.color.darkestGray, tvView);
                break;
            case "out_of_window": // "超窗"
                setFilterTextColor(R.color.doctorBlue, tvView);
                break;
            default:
                setFilterTextColor(R.color.darkestGray, tvView);
                break;
        }
    }

    /**
     * Each call inflates a new root and replaces filterOption and filterAdapter. The popup is full
     * width and focusable, and with a background drawable and setOutsideTouchable(true) a touch
     * outside dismisses it. The row adapter is built over mFilter.mItems itself, so the build
     * methods' in-place refills show up in it.
     */
    @NonNull private PopupWindow createFilterPopup(HomeStatusFilter mFilter) {
        View mRoot = layoutInflater.inflate(R.layout.layout_home_filter_tool_bar_rv, null);
        final PopupWindow popupWindow = new PopupWindow(mRoot,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true) {
            @Override
            public void showAsDropDown(View anchor) {
                super.showAsDropDown(anchor);
            }
        };
        popupWindow.setBackgroundDrawable(
                CommonUtils.getDrawable(getContext(), R.color.transparent));
        popupWindow.setOutsideTouchable(true);

        RecyclerView rv = mRoot.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        filterOption = new FilterRecyclerOption(this, mFilter);
        filterAdapter = new SimpleRecycleAdapter<>(getContext(), filterOption, mFilter.mItems);
        rv.setAdapter(filterAdapter);
        return popupWindow;
    }

    /**
     * Clears and refills mFilter.mItems in place and returns that list, so any adapter built over
     * it sees the new rows. There are six rows; their positions 0..5 are the statusType values,
     * and row 0 carries a null value meaning all.
     */
    @NonNull private List<HomeStatusFilter.HomeFilterItem> buildStatusItems(HomeStatusFilter mFilter) {
        List<HomeStatusFilter.HomeFilterItem> filterItems = mFilter.mItems;
        filterItems.clear();
        filterItems.add(createFilterItem("全部状态", null));
        filterItems.add(createFilterItem("未开始", "not_started"));
        filterItems.add(createFilterItem("即将开始", "upcoming"));
        filterItems.add(createFilterItem("正在进行", "ongoing"));
        filterItems.add(createFilterItem("已完成", "completed"));
        filterItems.add(createFilterItem("超窗", "out_of_window"));
        return filterItems;
    }

    /**
     * Four rows with values "0", "1", "3" and "4", matched by applyTimeFilter's switch.
     */
    @NonNull private List<HomeStatusFilter.HomeFilterItem> buildTimeItems(HomeStatusFilter mFilter) {
        List<HomeStatusFilter.HomeFilterItem> filterItems = mFilter.mItems;
        filterItems.clear();
        filterItems.add(createFilterItem("所有时间", "0"));
        filterItems.add(createFilterItem("近一周", "1"));
        filterItems.add(createFilterItem("近一月", "3"));
        filterItems.add(createFilterItem("近两月", "4"));
        return filterItems;
    }

    /**
     * The "all" row comes first, then the items the visit singleton currently holds for this class
     * name.
     */
    @NonNull private List<HomeStatusFilter.HomeFilterItem> buildVisitItems(HomeStatusFilter mFilter) {
        List<HomeStatusFilter.HomeFilterItem> filterItems = mFilter.mItems;
        filterItems.clear();
        filterItems.add(createFilterItem("所有访视", "all"));
        filterItems.addAll(HomeVisitsManager
                .getInstance(getClass().getName())
                .getItems());
        return filterItems;
    }

    /**
     * Row 0 is "all", followed by researcher items (type 1) and then CRC items (type 0) from the
     * singletons.
     */
    @NonNull private List<HomeStatusFilter.HomeFilterItem> buildCrcItems(HomeStatusFilter mFilter) {
        List<HomeStatusFilter.HomeFilterItem> filterItems = mFilter.mItems;
        filterItems.clear();
        filterItems.add(createFilterItem("随访负责人", "all")); // index = 0
        filterItems.addAll(HomeResearchersManager.getInstance(getClass().getName()).getItems());
        filterItems.addAll(HomeCRCsManager.getInstance(getClass().getName()).getItems());
        return filterItems;
    }

    @NonNull private HomeStatusFilter.HomeFilterItem createFilterItem(String label, String value) {
        return createFilterItemWithType(label, value, 0);
    }

    /**
     * The type is stored in item.index, which applyCrcFilter switches on.
     */
    @NonNull private HomeStatusFilter.HomeFilterItem createFilterItemWithType(String label,
                                                                              String value,
                                                                              int type) {
        HomeStatusFilter.HomeFilterItem item = new HomeStatusFilter.HomeFilterItem();
        item.label = label;
        item.value = value;
        item.index = type;
        return item;
    }

    /**
     * Fields are public because PatientsFragment$FilterBarViews_ViewBinding assigns them directly.
     */
    public static class FilterBarViews {
        @BindView(R.id.ll_home_filter_bar) public ViewGroup llHomeFilterBar;
        @BindView(R.id.btn_filter) public Button mBtnFilter;

        @BindView(R.id.rl_home_filter_status) public View rlStatus;
        @BindView(R.id.rl_home_filter_time) public View rlTime;
        @BindView(R.id.rl_home_filter_visit) public View rlVisit;
        @BindView(R.id.rl_home_filter_crc) public View rlCrc;

        @BindView(R.id.tv_home_filter_status) public TextView tvStatus;
        @BindView(R.id.tv_home_filter_time) public TextView tvTime;
        @BindView(R.id.tv_home_filter_visit) public TextView tvVisit;
        @BindView(R.id.tv_home_filter_crc) public TextView tvCrc;

    }

    /**
     * Fields are public because PatientsFragment$SearchViews_ViewBinding assigns them directly.
     */
    public class SearchViews {
        @BindView(R.id.tv_search) public TextView tvSearch;
        @BindView(R.id.ib_message_home_search_bar) public ImageButton ibMsg;
        @BindView(R.id.ib_notification_home_search_bar) public ImageButton ibNotify;
        @BindView(R.id.et_search) public EditText etSearch;
        @BindView(R.id.btn_search) public Button btnSearch;
        @BindView(R.id.btn_search_cancel) public Button btnSearchCancel;
    }

    // 筛选项选中后关闭弹窗、更新标签并重新加载受试者列表
    private static class FilterOnCheckedChangeListener implements FilterRecyclerOption.OnCheckedChangeLst {
        /**
         * Weak references let the fragment, popup and label be collected while filterOption still
         * holds this listener.
         */
        private WeakReference<PatientsFragment> fragmentRef;
        private WeakReference<PopupWindow> popupWindowRef;
        private WeakReference<TextView> textViewRef;
        private final FilterRecyclerOption.OnCheckedChangeLst listener;

        public FilterOnCheckedChangeListener(PatientFilterArgs args) {
            fragmentRef = args.getFragmentRef();
            popupWindowRef = args.getWindowRef();
            textViewRef = args.getViewRef();
            listener = args.getCheckedListener();
        }

        private void setLabel(HomeStatusFilter.HomeFilterItem item, TextView view) {
            if (view != null) {
                view.setText(item.label);
            }
        }

        /**
         * Acts only when the button's tag is a HeaderRecycleViewHolder, and for checks and
         * unchecks alike. The order matters: the per-filter listener updates listArgs before page
         * and token are reset to "1" and loadPatientList sends listArgs.
         */
        @Override
        public void onCheckedChanged(HomeStatusFilter filter, HomeStatusFilter.HomeFilterItem item,
                                     CompoundButton button, boolean isChecked) {
            Object tag = button.getTag();
            PatientsFragment fragment = fragmentRef.get();
            if (tag != null && tag instanceof HeaderRecycleViewHolder) {
                // getAdapterPosition can be -1 for an unbound holder; the show methods and
                // applyHomeData reset such a position before its next use.
                filter.position = ((HeaderRecycleViewHolder) tag).getAdapterPosition();
                if (popupWindowRef.get() != null) {
                    popupWindowRef.get().dismiss();
                }
                if (TextUtils.isEmpty(item.value)) {
                    item.value = "all";
                }
                FilterRecyclerOption.OnCheckedChangeLst listener = this.listener;
                if (listener != null) {
                    listener.onCheckedChanged(filter, item, button, isChecked);
                }
                setLabel(item, textViewRef.get());
                fragmentRef.get().paginationToken = "1";
                fragmentRef.get().listArgs.page = "1";
                fragment.loadPatientList();
            }
        }
    }

    /**
     * Keeps the menu in optionsMenu; in search mode the search item is hidden.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        optionsMenu = menu;
        inflater.inflate(R.menu.menu_master_center_manager_choose_patient, menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_master_center_manager_search);

        if (searchMode) {
            if (searchItem != null) {
                searchItem.setVisible(false);
            }
        }
    }

    /**
     * The choose item submits the selection. The search item opens SearchAtAnotherBarActivity
     * hosting PatientsSearchResultFragment with this doctorId under request code 3, which
     * onActivityResult handles by finishing the host activity on RESULT_OK.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_master_center_manager_choose_patient:
                submitSelectedPatients();
                return true;
            case R.id.menu_master_center_manager_search:
                Intent intent = new Intent(getContext(), SearchAtAnotherBarActivity.class);
                intent.putExtra("fragment", PatientsSearchResultFragment.class.getName());
                intent.putExtra("key", "search");
                intent.putExtra("arg", "doctorId");
                intent.putExtra("doctorId", doctorId);
                intent.putExtra("hint", "请输入受试者的编号");
                ActivityAnimUtils.startActivityForResult(this, intent, 3);
                return true;
            default:
                return result;
        }
    }

    /**
     * Marks every loaded row as checked in patientsOption, and copies that selection into
     * selectedItems.
     */
    private void markSelectedItems(View v) {
        for (int i = 0; i < patientItems.size(); i++) {
            patientItems.get(i).chosen = true;
            // contains relies on HomePatientItems equality, so rows already selected are not added
            // twice.
            if (!patientsOption.selectedItems.contains(patientItems.get(i))) {
                patientsOption.selectedItems.add(patientItems.get(i));
            }
        }
        setSelectedItems(patientsOption.selectedItems);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Returns after an alert when nothing is selected. Otherwise the selected ids are collected on
     * a computation thread into a String array, set as subjectIds and sent in a single
     * updateSubjectManage call; for example, three selected patients give one request carrying
     * three ids.
     */
    private void submitSelectedPatients() {
        final MasterCenterManagerRequest service = RequestEngineer.createService(MasterCenterManagerRequest.class);
        final MasterCenterManagerRequest.UpdatePatientManagerReqArgs args = new MasterCenterManagerRequest.UpdatePatientManagerReqArgs();
        args.manageId = doctorId;

        if (!hasSelectedPatients()) { // 没有选中受试者
            return;
        }

        final Observable<CountResponse> count = Observable.from(selectedItems)
                .subscribeOn(Schedulers.computation())
                .map(selected -> selected.id)
                .toList()
                .map(s -> s.toArray(new String[s.size()]))
                .map(s -> {
                    // args is filled inside the chain, so subjectIds holds the whole array before
                    // the request is built.
                    args.subjectIds = s;
                    return args;
                })
                .flatMap(service::updateSubjectManage);

        RequestEngineer.executeRequest(count, this::handleUpdateResult, PatientsFragment::showUpdateError);
    }

    /**
     * On success the alert shows the returned count and gets finishAfterUpdate as its callback; on
     * failure the server message, if any, is appended.
     */
    private void handleUpdateResult(final CountResponse response) {
        if (response.isOk()) {
            AlertUtils.showSuccess("已成功设定选中受试者的管理者，共计" + response.data.count + "人", this::finishAfterUpdate);
        } else {
            AlertUtils.showFailure("设定选中受试者的管理者失败" + (TextUtils.isEmpty(response.getMessage()) ? "" : "，原因为：\n" + response.getMessage()));
        }
    }

    /**
     * In search mode with a SearchAtAnotherBarActivity host, it sets RESULT_OK and clears the
     * search without finishing. Otherwise it finishes the activity with RESULT_OK, which requires
     * an attached activity.
     */
    private void finishAfterUpdate() {
        final FragmentActivity activity = getActivity();
        if(searchMode){
            if(activity instanceof SearchAtAnotherBarActivity){
                SearchAtAnotherBarActivity activityHelper = (SearchAtAnotherBarActivity) activity;
                activity.setResult(Activity.RESULT_OK);
                activityHelper.clearSearch();
            }

        }else{
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }

    }

    private static void showUpdateError(Throwable t) {
        AlertUtils.showFailure("设定选中受试者的管理者失败" + (TextUtils.isEmpty(t.getMessage()) ? "" : "，原因为：\n" + t.getMessage()));
    }

    private boolean hasSelectedPatients() {
        if (selectedItems.size() == 0) {
            AlertUtils.showInfo("请您先选择受试者");
            return false;
        }
        return true;
    }

    /**
     * Called with the search keyword, and drops the selection every time. An empty keyword only
     * clears the rows without sending a request; any other keyword clears them and reloads with
     * the keyword as query.
     */
    @Override public void refresh(String keyword) {
        this.searchKeyword = keyword;
        this.listArgs.query = searchKeyword;
        selectedItems.clear();
        if (TextUtils.isEmpty(keyword)) {
            patientItems.clear();
            patientsAdapter.setItems(patientItems);
            wrapAdapter.notifyDataSetChanged();
        } else {
            patientItems.clear();
            patientsAdapter.setItems(patientItems);
            wrapAdapter.notifyDataSetChanged();
            reloadPatients();
        }
    }

    @CallSuper
    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页");
        if (ssrl != null) {
            // new Handler() binds to the calling main thread, so refreshOnResume runs after
            // onResume returns; the ssrl check skips it when no view was created.
            new Handler().post(() -> refreshOnResume());
        }
    }

    /**
     * Re-applies the current hint, which reloads from page 1 when the fragment is visible, then
     * shows the spinner; refreshAdapter hides it once rows arrive.
     */
    private void refreshOnResume() {
        setUserVisibleHint(getUserVisibleHint());
        ssrl.setRefreshing(true);
    }

    @CallSuper
    @Override public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("首页");
    }
}
