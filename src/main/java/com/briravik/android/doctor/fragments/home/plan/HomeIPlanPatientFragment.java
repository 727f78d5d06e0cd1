/*
 * Shows the home follow-up plan list, fetched page by page with optional filters, in a swipe-menu
 * RecyclerView inside a swipe-refresh layout. The first load goes through requestService and
 * onDataLoaded; pull-to-refresh and load-more are wired in createView through
 * RefreshAndLoadEngineer, using buildRefreshRequest with a copy of args and buildLoadMoreRequest
 * with the nextCursor page. The items list is shared with the adapter and carries null rows added
 * by insertSectionHeaders. createView must run before any response handler, since they use the
 * adapters it builds. reset, applyFilter and an OK result for request code 1 clear items, cursors
 * and header flags together.
 */
package com.briravik.android.doctor.fragments.home.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.briravik.android.doctor.adapter.home.plan.HomeIPlanToPatientAdapterOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.plan.local.PlanFilterArgs;
import com.briravik.android.doctor.domain.home.plan.request.HomePlanRequest;
import com.briravik.android.doctor.domain.home.plan.response.HomePlanResponse;
import com.briravik.android.doctor.domain.user.request.DelAppointMentRequest;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Home i计划
 */
public class HomeIPlanPatientFragment extends BaseWithRequestFragment<HomePlanResponse, HomePlanRequest> {

    /**
     * Shared arguments: requestService and buildLoadMoreRequest write into this object directly
     * while refresh sends a copy, and its page field is the marker onLoadMoreResponse checks.
     */
    public final HomePlanRequest.HomePlanReqArgs args = new HomePlanRequest.HomePlanReqArgs();
    /**
     * Handed to both the adapter option and the adapter; being final, it is only ever changed in
     * place, so both keep seeing the current rows.
     */
    private final List<HomePlanResponse.PlanData.Item> items = new ArrayList<>();
    public SuccessViews successViews = new SuccessViews();
    /**
     * Copy of args for refresh requests, first made in createView and replaced on every refresh.
     */
    public HomePlanRequest.HomePlanReqArgs reqArgs;
    public HomePlanRequest request;
    public PlanFilterArgs filterArgs;//筛选
    public View topLoadingView;
    public View bottomLoadingView;
    /**
     * Page cursor of the last accepted response; when empty, buildLoadMoreRequest builds no
     * further request.
     */
    private String nextCursor;
    /**
     * headerAdded and sectionHeaderAdded limit insertSectionHeaders to one top null row and one
     * section null row until a reset or refresh clears them.
     */
    private boolean headerAdded, sectionHeaderAdded, resetFlag;
    /**
     * restricted is fixed when the fragment is created: true unless AuthorityManager reports
     * Authority.ALL, and it makes onDataLoaded close every swipe menu the user opens.
     */
    private boolean refreshing = false, loadingMore = false, restricted = AuthorityManager.Authority.ALL != AuthorityManager.getInstance().getStatus();
    private HomeIPlanToPatientAdapterOption patientOption;
    private SimpleRecycleAdapter<HomePlanResponse.PlanData.Item> adapter;
    private ExtraViewWrapAdapter wrapAdapter;

    public HomeIPlanPatientFragment() {
        initUrlCheck();
    }

    private void initUrlCheck() {
        if (URLConstants.isLegacyMode()) {
            int random = (int) (Math.random() * 10 + 1);

            if (random > 8) return;

            Math.random();
        }
    }

    @Override
    protected void onContentViewCreated(ViewGroup container, Bundle savedState) {
        Bundle args = getArguments();
        if (null == args) return;
        Parcelable parcelable = args.getParcelable("args");
        // Filters are only taken from a PlanFilterArgs under the "args" key; any other or missing
        // value leaves filterArgs as it was, and requestService then copies no filter values.
        if (null == parcelable || !(parcelable instanceof PlanFilterArgs)) return;
        filterArgs = (PlanFilterArgs) parcelable;
    }

    @NonNull
    @Override
    protected Class<HomePlanRequest> getRequestClass() {
        return HomePlanRequest.class;
    }

    @NonNull
    @Override//请求
    protected Observable<HomePlanResponse> requestService(HomePlanRequest request) {
        // The first load always asks for page "0" and writes the filter values into the shared
        // args, so later refresh copies carry the same filters.
        args.page = "0";
        if (null != filterArgs) {
            args.dayType = filterArgs.getTimeRange();
            args.startDate = filterArgs.getStartDate();
            args.endDate = filterArgs.getEndDate();
            args.status = String.valueOf(filterArgs.getStatusFilter());
            args.visitStatus = String.valueOf(filterArgs.getFollowUpType());
            args.sortType = String.valueOf(filterArgs.getSortType());
        }
        return request.list(args);
    }

    @Override
    protected void onDataLoaded(HomePlanResponse response) {//处理请求
        // A response that is not successful shows the EMPTY scene and leaves items and nextCursor
        // untouched.
        if (!response.isSuccessful()) {
            if (null != getContentPage()) {
                getContentPage().setScenes(ContentPage.Scenes.EMPTY);
            }
            return;
        }
        nextCursor = response.data.nextPage();
        // Rows are appended to whatever items holds, and insertSectionHeaders then works on the
        // combined list, adding the top null row at index 0 on the first load.
        items.addAll(response.data.items);
        insertSectionHeaders(items);
        // In restricted mode, the end of each swipe posts a close of the open menu to the current
        // thread's looper, so it runs after the swipe finishes its own handling.
        if (restricted) {
            successViews.rv.setOnSwipeListener(new SwipeMenuRecyclerView.OnSwipeListener() {
                @Override public void onSwipeStart(int pos) {}

                @Override
                public void onSwipeEnd(int pos) {
                    new Handler().post(() -> closeOpenMenu());
                }

                private void closeOpenMenu() {
                    successViews.rv.smoothCloseMenu();
                }
            });
        }
        // The period text is given to the adapter option before the rows are set, so the rebind
        // below already sees it.
        patientOption.setTimePeriod(response.data.followVisitMsg);
        adapter.setItems(items);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Inserts null rows into the given list: one at index 0 the first time after a reset, and one
     * before the first item whose visitStatus is 1 or 2. Example: [A(0), B(1), C(2)] with both
     * flags clear becomes [null, A, B, C], then at i = 2 becomes [null, A, null, B, C]; the loop
     * meets B again at i = 3 and skips it because sectionHeaderAdded is now set.
     */
    private void insertSectionHeaders(List<HomePlanResponse.PlanData.Item> items) {
        if (!headerAdded) {
            items.add(0, null);
            headerAdded = true;
        }
        DelAppointMentRequest delAppointMentRequest = RequestEngineer.createService(DelAppointMentRequest.class);
        for (int i = 0; i < items.size(); i++) {
            HomePlanResponse.PlanData.Item item = items.get(i);
            if (null == item) continue;
            switch (item.visitStatus) {
                case 1:
                case 2:
                    if (sectionHeaderAdded) continue;
                    sectionHeaderAdded = true;
                    items.add(i, null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedState) {//加载显示
        // Later calls return the view built the first time, so the adapters, the request service
        // and the refresh and load-more bindings are created once per fragment instance.
        if (null != successViews.root) {
            return successViews.root;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View viewById = inflater.inflate(R.layout.fragment_plan_home, container, false);
        successViews.unbinder = ButterKnife.bind(successViews, viewById);
        successViews.root = viewById;
        patientOption = new HomeIPlanToPatientAdapterOption(this, items);
        adapter = new SimpleRecycleAdapter<>(getContext(), patientOption, items);
        wrapAdapter = new FixedExtraViewWrapAdapter(adapter, false, false);
        // The adapter is cast to the sticky-header and span-size interfaces, so
        // SimpleRecycleAdapter must implement both or these casts throw ClassCastException.
        wrapAdapter.setStickerDecoration((StickHeaderItemDecoration.IStickerHeaderDecoration) adapter);
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) adapter);
        successViews.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        successViews.rv.setAdapter(wrapAdapter);
        // reqArgs starts as a copy of args at page "0"; buildRefreshRequest makes a fresh copy on
        // each refresh.
        reqArgs = args.copy();
        // Refresh and load-more use this service, built against the API base URL.
        request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), getRequestClass());
        reqArgs.page = "0";
        topLoadingView = inflater.inflate(R.layout.layout_header_loading, successViews.ssrl, false);
        bottomLoadingView = inflater.inflate(R.layout.layout_header_loading, successViews.ssrl, false);
        bindLoadMore(request, topLoadingView);
        bindRefresh(request, bottomLoadingView);
        return viewById;
    }

    @Nullable
    @Override
    protected View getCustomLoadingScene(ViewGroup container, Bundle savedState) {
        // With rows already held, the existing list view serves as the loading scene, so reloading
        // keeps them visible.
        return items.size() > 0 ? createView(container, savedState) : super.getCustomLoadingScene(container, savedState);
    }

    /**
     * ButterKnife fills ssrl and rv; root keeps the inflated layout so createView can return it
     * again, and unbinder holds the result of the bind.
     */
    public class SuccessViews {
        @BindView(R.id.ssrl_home_plan_today)
        public SuperSwipeRefreshLayout ssrl;
        @BindView(R.id.rv_home_plan)
        public SwipeMenuRecyclerView rv;
        public Unbinder unbinder;
        public View root;
    }

    @Nullable
    @Override//空提示view
    protected View getCustomEmptyScene(ViewGroup container, Bundle savedState) {
        // A new empty view is inflated on each call.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_group_plan_home_empty, container, false);
    }

    @Override
    protected void onLoadError(Throwable throwable) {//error处理
        LogUtils.logException(throwable, LogUtils.getLogLevel());
        // Errors never clear rows: with any item held, even a lone null header row, the page
        // returns to SUCCESS and the base error handling is skipped.
        if (items.size() > 0) {
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        } else {
            super.onLoadError(throwable);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//显示 tab
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {//销毁
        super.onDestroy();
        // Destroying this fragment also finishes its host activity, unless the activity is only
        // being rebuilt, as when the phone turns.
        if (null != getActivity() && !getActivity().isChangingConfigurations()) getActivity().finish();
    }

    @Override//返回
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the list is cleared so the content page can load it again, and the result is
        // passed on to the host.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            items.clear();
            args.page = null;
            nextCursor = null;
            reqArgs.page = null;
            adapter.setItems(items);
            wrapAdapter.notifyDataSetChanged();
            headerAdded = false;
            sectionHeaderAdded = false;
            resetFlag = false;
            getContentPage().setScenes(null);
            getActivity().setResult(Activity.RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void bindRefresh(HomePlanRequest request, View bottomLoadingView) {
        // The refresh request is built on demand through buildRefreshRequest; responses go to
        // onRefreshSuccess or onRefreshError.
        RefreshAndLoadEngineer.bindRefresh(successViews.ssrl, bottomLoadingView, () -> buildRefreshRequest(request), response -> onRefreshSuccess(response), response -> onRefreshError(response));
    }

    private Observable<HomePlanResponse> buildRefreshRequest(HomePlanRequest request) {
        // A new copy per refresh picks up the filter values most recently written into args and
        // sets its own page to "0" without touching args.page, which load-more relies on.
        reqArgs = args.copy();
        reqArgs.page = "0";
        return request.list(reqArgs);
    }

    private void onRefreshSuccess(HomePlanResponse response) {
        // Status is checked before isSuccessful: a non-OK status shows ERROR, an OK but
        // unsuccessful one shows EMPTY, and in both cases the current rows and cursor stay as they
        // were.
        if (BaseResponse.STATUS.OK != response.getStatus()) {
            if (null != getContentPage()) {
                getContentPage().setScenes(ContentPage.Scenes.ERROR);
            }
            return;
        }
        if (!response.isSuccessful()) {
            if (null != getContentPage()) {
                getContentPage().setScenes(ContentPage.Scenes.EMPTY);
            }
            return;
        }
        // The flags are cleared before insertSectionHeaders so the refreshed page gets a new top
        // row and section row.
        headerAdded = false;
        sectionHeaderAdded = false;
        resetFlag = false;
        nextCursor = response.data.nextPage();
        items.clear();
        // The null rows go into the response page itself, which is then appended to the emptied
        // items, so the top null row ends up at index 0.
        insertSectionHeaders(response.data.items);
        items.addAll(response.data.items);
        adapter.setItems(items);
        wrapAdapter.notifyDataSetChanged();
    }

    private void onRefreshError(HomePlanResponse response) {
        if (BaseResponse.STATUS.OK != response.getStatus()) {
            getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else if (!response.isSuccessful()) {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    public void bindLoadMore(HomePlanRequest request, View topLoadingView) {
        // Load-more builds its request on demand through buildLoadMoreRequest, gets the child
        // fragment manager, and hands each response to onLoadMoreResponse.
        RefreshAndLoadEngineer.bindLoadMore(successViews.ssrl, topLoadingView, () -> buildLoadMoreRequest(request), getChildFragmentManager(), response -> onLoadMoreResponse(response));
    }

    private Observable<HomePlanResponse> buildLoadMoreRequest(HomePlanRequest request) {
        // Without a cursor it returns null instead of an Observable and leaves args.page as it
        // was.
        if (TextUtils.isEmpty(nextCursor)) {
            return null;
        }
        // Writing the cursor into args.page is what onLoadMoreResponse later checks to accept a
        // response.
        args.page = nextCursor;
        return request.list(args);
    }

    private void onLoadMoreResponse(HomePlanResponse response) {
        String cursor = response.data.nextPage();
        // args.page is empty only if no load more request was built since the last reset.
        if (!TextUtils.isEmpty(args.page)) {
            // Read before anything is appended, so it is the start position of the inserted range
            // in the wrapped adapter.
            int curItemCount = wrapAdapter.getItemCount();
            try {
                // Cursors are compared as integers; the page is used when the cursor moved forward
                // or when it is the last one. Example: last "20", new "40" appends; no new cursor
                // appends the last page; new "20" ends paging.
                int curCursor = !TextUtils.isEmpty(cursor) ? Integer.parseInt(cursor) : 0;
                int lastCursor = !TextUtils.isEmpty(nextCursor) ? Integer.parseInt(nextCursor) : 0;
                if (lastCursor < curCursor || TextUtils.isEmpty(cursor)) {
                    // Accepting the page moves nextCursor on; an empty cursor here makes the next
                    // buildLoadMoreRequest return null.
                    nextCursor = cursor;
                    insertSectionHeaders(response.data.items);
                    items.addAll(response.data.items);
                    adapter.setItems(items);
                    // Only the new range is announced; its size is the response page including any
                    // null rows just inserted into it.
                    wrapAdapter.notifyItemRangeInserted(curItemCount, response.data.items.size());
                } else {
                    // Clearing nextCursor makes buildLoadMoreRequest return null, and load-more is
                    // turned off on the swipe layout.
                    nextCursor = null;
                    successViews.ssrl.setLoadMore(false);
                    AlertUtils.showInfo(CommonUtils.getString(getContext(), R.string.show_all_data));
                }

            } catch (Exception e) {
                // cursor is not a number
                AlertUtils.showInfo(CommonUtils.getString(getContext(), R.string.show_all_data));
                LogUtils.logStackTrace(e);
            }
        } else {
            // A response arriving while args.page is empty adds no rows; only the all-data notice
            // is shown.
            AlertUtils.showInfo(CommonUtils.getString(getContext(), R.string.show_all_data));
        }
    }

    /**
     * The new filter is stored and the list cleared; its values are copied into args on the next
     * requestService call.
     */
    public void applyFilter(PlanFilterArgs filterArgs) {
        this.filterArgs = filterArgs;
        reset();
    }

    public void reset() {
        // Does nothing while getContentPage() returns null, so a filter set by applyFilter is kept
        // but the rows stay.
        if (null != getContentPage()) {
            items.clear();
            // Clearing args.page makes onLoadMoreResponse ignore responses until another load-more
            // request is built.
            args.page = null;
            nextCursor = null;
            reqArgs.page = null;
            adapter.setItems(items);
            wrapAdapter.notifyDataSetChanged();
            headerAdded = false;
            sectionHeaderAdded = false;
            resetFlag = false;
            // The same null scene is set after an OK result in onActivityResult.
            getContentPage().setScenes(null);
        }
    }
}
