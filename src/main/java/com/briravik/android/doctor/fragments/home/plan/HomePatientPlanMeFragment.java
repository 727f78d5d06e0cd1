/*
 * Shows a patient plan list in a swipe-to-refresh recycler view and loads it page by page from a
 * server. requestService builds the main request and onDataLoaded takes its reply, while
 * createView wires a separate refresh and load-more path through RefreshAndLoadEngineer on its own
 * request service. Both paths share baseArgs, the items list and nextCursor. A first load or a
 * refresh replaces items and stores the server's next cursor, and each load-more sends that cursor
 * as the page and appends the reply. Filters arrive as PlanFilterArgs, either in the 'args' bundle
 * entry or through setFilterArgs, and are copied into baseArgs on the next main request.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.zenvevik.headerrecycle.stickerheader.StickHeaderItemDecoration;
import com.tubb.smrv.SwipeMenuRecyclerView;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.plan.HomePlanToMeAdapterOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.plan.local.PlanFilterArgs;
import com.briravik.android.doctor.domain.home.plan.request.HomePlanRequest;
import com.briravik.android.doctor.domain.plan.response.PatientPlanMeResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class HomePatientPlanMeFragment extends BaseWithRequestFragment<PatientPlanMeResponse, HomePlanRequest> {
    /**
     * Set from arguments or setFilterArgs and may stay null, in which case requestService only
     * forces dayType to "0".
     */
    private PlanFilterArgs filterArgs;
    /**
     * The one list the adapter shows: first load and refresh replace it and load-more grows it.
     * Its size decides whether the loading and error scenes are skipped.
     */
    private final List<PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem> items = new ArrayList<>();
    private SimpleRecycleAdapter<PatientPlanMeResponse.PatientPlanMeData.PatientPlanMeItem> itemAdapter;
    private HomePlanToMeAdapterOption adapterOption;
    private ExtraViewWrapAdapter wrapAdapter;
    /**
     * Cursor the server gave for the next page; null or empty means no page is left, and
     * requestLoadMore then returns no request.
     */
    private String nextCursor;

    /**
     * Holds the bound views and the root view, and exists for the whole fragment so createView can
     * return the same root on later calls.
     */
    public HomePatientPlanMeFragment.SuccessViews views = new HomePatientPlanMeFragment.SuccessViews();
    private boolean pendingRefresh = false;
    private boolean loadingMore = false;
    public View refreshHeaderView;
    public View loadMoreHeaderView;
    /**
     * Shared request arguments: requestService fills the filters and sets page "0", and
     * requestLoadMore overwrites page with the cursor, so page reflects the last request that used
     * it.
     */
    public HomePlanRequest.PatientPlanMeReqArgs baseArgs = new HomePlanRequest.PatientPlanMeReqArgs();
    /**
     * Copy of baseArgs used by refresh, so a refresh's page "0" never changes baseArgs.page.
     */
    public HomePlanRequest.PatientPlanMeReqArgs refreshArgs;

    public HomePlanRequest request;

    public HomePatientPlanMeFragment() {
        runStartupCheck();
    }

    private void runStartupCheck() {
        if (!URLConstants.isLegacyMode()) {
            return;
        }

        int i = (int) (Math.random() * 10 + 1);
        if (i > 8) {
            return;
        }

        Math.random();
    }

    /**
     * Reads the filter from the 'args' bundle entry; a missing bundle, or an entry of another
     * type, leaves filterArgs as it was.
     */
    @Override
    protected void onContentViewCreated(ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        Parcelable args = arguments.getParcelable("args");
        if (args == null || !(args instanceof PlanFilterArgs))  {
            return;
        }
        filterArgs = (PlanFilterArgs) args;
    }

    @NonNull
    @Override
    protected Class<HomePlanRequest> getRequestClass() {
        return HomePlanRequest.class;
    }

    @NonNull
    @Override
    protected Observable<PatientPlanMeResponse> requestService(HomePlanRequest model) {
        // Each main load starts at page "0". Filter values are written into the shared baseArgs,
        // so later load-more and refresh calls reuse them; with no filter, keyword, dates and
        // status keep whatever baseArgs already held.
        baseArgs.page = "0";
        if (filterArgs != null) {
            baseArgs.keyword = filterArgs.getKeyword();
            baseArgs.startDate = filterArgs.getStartDate();
            baseArgs.endDate = filterArgs.getEndDate();
            baseArgs.status = String.valueOf(filterArgs.getStatusFilter());
            baseArgs.dayType = String.valueOf(filterArgs.getDayTypeFilter());
        } else {
            baseArgs.dayType = "0";
        }
        return model.patientPlanMe(baseArgs);
    }

    @Override
    protected void onDataLoaded(PatientPlanMeResponse data) {
        // An unsuccessful reply shows the empty scene and leaves items and nextCursor untouched.
        if (!data.isSuccessful()) {
            if (getContentPage() != null) getContentPage().setScenes(ContentPage.Scenes.EMPTY);
            return;
        }

        // Replaces rather than appends, so the list holds exactly the first page of the reply.
        this.nextCursor = data.data.nextPage();
        this.items.clear();
        this.items.addAll(data.data.items);
        this.itemAdapter.setItems(this.items);
        this.wrapAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached root, so repeated calls, such as the one from getCustomLoadingScene,
        // neither inflate again nor run ButterKnife a second time.
        if (this.views.rootView != null)
            return this.views.rootView;

        LayoutInflater li = LayoutInflater.from(getContext());
        View view = li.inflate(R.layout.fragment_plan_home, container, false);
        this.views.unbinder = ButterKnife.bind(this.views, view);
        this.views.rootView = view;

        adapterOption = new HomePlanToMeAdapterOption(this);
        itemAdapter = new SimpleRecycleAdapter<>(getContext(), adapterOption, items);
        wrapAdapter = new FixedExtraViewWrapAdapter(itemAdapter, false, false);
        // These casts require itemAdapter to also implement the sticky header and span size
        // interfaces; otherwise a ClassCastException is thrown here.
        wrapAdapter.setStickerDecoration((StickHeaderItemDecoration.IStickerHeaderDecoration) itemAdapter);
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) itemAdapter);
        this.views.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        this.views.rv.setAdapter(wrapAdapter);

        // requestRefresh makes a fresh copy on every refresh, so this first copy only matters
        // until a refresh runs.
        this.refreshArgs = baseArgs.copy();
        // One request service on the API base URL is shared by the refresh and load-more bindings
        // below.
        this.request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), getRequestClass());

        // Init bind refresh and loadmore
        this.refreshArgs.page = "0";

        // Two header views are inflated from the same layout because each binding takes its own
        // view.
        this.refreshHeaderView = li.inflate(R.layout.layout_header_loading, this.views.ssrl, false);
        this.loadMoreHeaderView = li.inflate(R.layout.layout_header_loading, this.views.ssrl, false);
        bindLoadMore(request, this.refreshHeaderView);
        bindRefresh(request, this.loadMoreHeaderView);

        return view;
    }

    // ************************ refresh handler ********************* //
    public void bindRefresh(final HomePlanRequest request, View headerView) {
        RefreshAndLoadEngineer.bindRefresh(
                this.views.ssrl,
                headerView,
                () -> requestRefresh(request),
                response -> handleRefreshResponse(response),
                response -> handleRefreshError(response)
        );
    }

    /**
     * Copies baseArgs at call time so the refresh picks up the latest filters, then resets the
     * copy to page "0" while baseArgs keeps its own page.
     */
    private Observable<PatientPlanMeResponse> requestRefresh(HomePlanRequest request) {
        this.refreshArgs = this.baseArgs.copy();
        this.refreshArgs.page = "0";
        return request.patientPlanMe(this.refreshArgs);
    }

    private void handleRefreshResponse(PatientPlanMeResponse response) {
        // Three outcomes: a non-OK status shows the error scene, an OK but unsuccessful reply
        // shows the empty scene, and a successful reply replaces the list as onDataLoaded does.
        // Only the last changes items or nextCursor.
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            if (getContentPage() != null) getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else if (!response.isSuccessful()) {
            if (getContentPage() != null) getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        } else {
            this.nextCursor = response.data.nextPage();
            this.items.clear();
            this.items.addAll(response.data.items);
            this.itemAdapter.setItems(this.items);
            this.wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same status checks as handleRefreshResponse, but it only switches scenes and never touches
     * items or the cursor.
     */
    private void handleRefreshError(PatientPlanMeResponse response) {
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else if (!response.isSuccessful()) {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    // ************************ load more handler ********************* //
    public void bindLoadMore(final HomePlanRequest request, View headerView) {
        RefreshAndLoadEngineer.bindLoadMore(
                this.views.ssrl,
                headerView,
                () -> requestLoadMore(request),
                getChildFragmentManager(),
                response -> handleLoadMoreResponse(response)
        );
    }

    private Observable<PatientPlanMeResponse> requestLoadMore(HomePlanRequest request) {
        // With no cursor left there is nothing to fetch. Otherwise the cursor goes into the shared
        // baseArgs, whose page handleLoadMoreResponse then checks.
        if (TextUtils.isEmpty(this.nextCursor)) {
            return null;
        }
        baseArgs.page = this.nextCursor;
        return request.patientPlanMe(baseArgs);
    }

    private void handleLoadMoreResponse(PatientPlanMeResponse response) {
        // A failed or unsuccessful reply is ignored: nothing is appended and nextCursor stays, so
        // the next load-more asks for the same page again.
        if (response.getStatus() != BaseResponse.STATUS.OK || !response.isSuccessful()) {
            return;
        }
        String nextCursorNext = response.data.nextPage();
        if (!TextUtils.isEmpty(this.baseArgs.page)) {
            // Taken before the append, so the inserted range starts just past the current last
            // row; with 20 rows and 10 new items it reports positions 20 to 29.
            int positionStart = this.wrapAdapter.getItemCount();
            try {
                // An empty next cursor marks the last page: its items are still appended, then
                // load-more is turned off and the all-data notice shows.
                if (TextUtils.isEmpty(nextCursorNext)) {
                    this.nextCursor = null;
                    this.items.addAll(response.data.items);
                    this.itemAdapter.setItems(this.items);
                    this.wrapAdapter.notifyItemRangeInserted(positionStart, response.data.items.size());
                    this.views.ssrl.setLoadMore(false);
                    AlertUtils.showInfo(CommonUtils.getString(getContext(), R.string.show_all_data));
                    return;
                }
                // Any non-empty cursor that is not an int throws NumberFormatException.
                // That is caught below and only logged, so nothing is appended.
                int nextCursor_int = Integer.parseInt(nextCursorNext);
                int nextCursor_origin_int = Integer.parseInt(this.nextCursor);
                // Cursors must fall page by page. With a current cursor of "5", a reply of "4"
                // appends the items and keeps "4"; a reply of "5" or "6" counts as the end, so
                // nothing is appended and load-more is turned off.
                if (nextCursor_int < nextCursor_origin_int) {
                    this.nextCursor = nextCursorNext;
                    this.items.addAll(response.data.items);
                    this.itemAdapter.setItems(this.items);
                    this.wrapAdapter.notifyItemRangeInserted(positionStart, response.data.items.size());
                } else {
                    this.nextCursor = null;
                    this.views.ssrl.setLoadMore(false);
                    AlertUtils.showInfo(CommonUtils.getString(getContext(), R.string.show_all_data));
                }
            } catch (Exception e) {
                LogUtils.logStackTrace(e);
            }
        } else {
            // Reached only when baseArgs.page is null or empty; just the notice shows and neither
            // items nor the cursor change.
            AlertUtils.showInfo(CommonUtils.getString(getContext(), R.string.show_all_data));
        }
    }

    // ************************ status check ********************* //
    @Nullable
    @Override
    protected View getCustomLoadingScene(ViewGroup container, Bundle savedInstanceState) {
        // if already have data, pass loading.
        if (this.items.size() > 0) {
            // createView hands back the cached root here, so existing rows stay on screen instead
            // of a loading scene.
            return createView(container, savedInstanceState);
        }
        return super.getCustomLoadingScene(container, savedInstanceState);
    }

    @Nullable
    @Override
    protected View getCustomEmptyScene(ViewGroup container, Bundle savedInstanceState) {
        // Inflates a new empty layout on each call.
        LayoutInflater li = LayoutInflater.from(getContext());
        return li.inflate(R.layout.layout_group_plan_home_empty, container, false);
    }

    @Override
    protected void onLoadError(Throwable throwable) {
        // Every load error is logged first, whichever scene is chosen after.
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        // if already have data, pass error.
        if (this.items.size() > 0) {
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        } else {
            super.onLoadError(throwable);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    // ************************ activity life cycle ********************* //
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also finishes its host activity, unless the activity is only
        // being rebuilt, as when the phone turns.
        if (getActivity() != null && !getActivity().isChangingConfigurations()) getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK clears the list before the scene reset, so later scene
        // checks see no data, and the host activity reports RESULT_OK to its own caller.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.items.clear();
            getContentPage().setScenes(null);
            getActivity().setResult(Activity.RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // ************************ filter handler ********************* //
    public void setFilterArgs(PlanFilterArgs args) {
        // The new filter is only stored here; it reaches the server the next time requestService
        // runs, after the scene reset below.
        this.filterArgs = args;
        resetPage();
    }

    public void resetPage() {
        if (getContentPage() != null) {
            getContentPage().setScenes(null);
        }
    }

    // ************************ main views definition ********************* //
    public class SuccessViews {
        /**
         * Filled by the generated binding from the layout ids and cleared by its unbind; rootView
         * and unbinder are set by createView instead.
         */
        @BindView(R.id.ssrl_home_plan_today)
        public SuperSwipeRefreshLayout ssrl;
        public View rootView;
        @BindView(R.id.rv_home_plan)
        public SwipeMenuRecyclerView rv;
        public Unbinder unbinder;
    }
}
