/*
 * Shows per-site statistics rows, with patient, out-of-window, ongoing and pending-visit counts,
 * in a list that supports pull-to-refresh, paged load-more, column-header sorting and a toolbar
 * search entry. The base class drives the first load through getRequestClass, createRequest and
 * onResponse. createRequest turns the selected column and direction into request arguments, and
 * onResponse stores the next-page cursor and replaces the list. Refresh and load-more are wired in
 * createContentView through RefreshAndLoadEngineer and share pageCursor, requestArgs and the items
 * list with the adapter. Column taps update selectedTab, sortOrder and the arrow states, which the
 * next built request reads.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.SearchAtToolBarActivity;
import com.briravik.android.doctor.activity.statistical.ItemStatisticalActivity;
import com.briravik.android.doctor.adapter.statistical.StatisticalHomeAdapterOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.statistical.request.StatisticalRequest;
import com.briravik.android.doctor.domain.statistical.response.StatisticalHomeResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseHomeWithRequestFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class StatisticalHomeFragment extends BaseHomeWithRequestFragment<StatisticalHomeResponse,
        StatisticalRequest> {

    /**
     * Two loading views are inflated from the same layout; one goes to the refresh binding and the
     * other to the load-more binding.
     */
    private View refreshHeaderView;
    private View loadMoreHeaderView;

    /**
     * Next-page cursor taken from response.data.nextPage(). When it is empty or null, loadNextPage
     * returns null instead of a request. A column tap clears it.
     */
    private String pageCursor;

    /**
     * Column to order by: 0 patients, 1 out-of-window, 2 pending visits, 3 ongoing, -1 default.
     * createRequest maps it to orderBy, and any other value leaves orderBy as a fresh args object
     * has it.
     */
    private int selectedTab = 0;
    /**
     * Direction code: 0 sends an empty sort, 1 sends "1", 2 sends "0". It starts at 2, which
     * matches the down arrow that createContentView lights on the patient column.
     */
    private int sortOrder = 2;  // 降序
    public String searchValue;
    public String siteId;
    /**
     * These three are filled from the fragment arguments each time createRequest runs.
     */
    public boolean isSearch;

    public SimpleRecycleAdapter<StatisticalHomeResponse.StatisticalData.StatisticalItem> adapter;
    public StatisticalHomeAdapterOption adapterOption;
    public LinearLayoutManager layoutManager;

    /**
     * The one list the adapter shows. Every update clears or appends to this same list and hands
     * it back through setItems, so the adapter and the fragment keep the same instance.
     */
    private List<StatisticalHomeResponse.StatisticalData.StatisticalItem> items = new ArrayList<>();
    /**
     * A new object is built on every createRequest call, so a page written by loadNextPage lasts
     * only until the next full request.
     */
    public StatisticalRequest.StatisticalHomeReqArgs requestArgs;
    private StatisticalRequest.StatisticalHomeReqArgs pendingRequestArgs;

    private SuccessViews views = new SuccessViews();

    /**
     * True when the authority status is anything other than ALL; it is computed once, when the
     * fragment instance is created.
     */
    private boolean isRestricted = AuthorityManager.getInstance().getStatus() != AuthorityManager
            .Authority.ALL;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    protected Class<StatisticalRequest> getRequestClass() {
        return StatisticalRequest.class;
    }

    /**
     * The search value is read indirectly: the "key" extra holds the name of another extra, and
     * that extra's value becomes requestArgs.site. With selectedTab 1 and sortOrder 1 the request
     * goes out with orderBy "oow" and sort "1", and with no page set.
     */
    @Override
    protected Observable<StatisticalHomeResponse> createRequest(StatisticalRequest
            requester) {
        requestArgs = new StatisticalRequest.StatisticalHomeReqArgs();

        Bundle extras = getArguments();
        if (extras != null) {
            String key = extras.getString("key");
            isSearch = extras.getBoolean("isSearch");
            siteId = extras.getString("siteId");
            if (!TextUtils.isEmpty(key)) {
                searchValue = extras.getString(key);
                requestArgs.site = searchValue;
            }
        }

        switch (selectedTab) {
            case 0:
                requestArgs.orderBy = "subjects";
                break;
            case 1:
                requestArgs.orderBy = "oow"; // 超窗期人数
                break;
            case 2:
                requestArgs.orderBy = "visits"; // 待访视人数
                break;
            case 3:
                requestArgs.orderBy = "ongoing"; // 研究中人数
                break;
            case -1:
                requestArgs.orderBy = null; // 恢复默认
                break;
        }

        // Each sortOrder value maps to its own sort string; an unmatched value leaves sort as the
        // fresh object has it.
        switch (sortOrder) {
            case 0:
                requestArgs.sort = "";
                break;
            case 1:
                requestArgs.sort = "1"; // 升序
                break;
            case 2:
                requestArgs.sort = "0"; // 降序
                break;
        }

        return requester.fetchRanking(requestArgs);
    }

    @Override
    protected void onResponse(StatisticalHomeResponse response) {
        // The cursor is stored before the list is replaced, so a load-more fired after this
        // response asks for the page that follows it.
        pageCursor = response.data.nextPage();

        replaceItems(response.data.items);
    }

    /**
     * Steps run in order: bind views, attach the layout manager and adapter, set the initial arrow
     * state, attach the row clicks, then wire refresh and load-more. Every later step reads views
     * fields, so binding has to come first.
     */
    @Override
    protected View createContentView(ViewGroup parent, Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View vContent = inflater.inflate(R.layout
                        .fragment_master_center_statistical_home,
                parent, false);

        ButterKnife.bind(views, vContent);

        layoutManager = new LinearLayoutManager(getContext());

        views.rv.setLayoutManager(layoutManager);

        adapterOption = new StatisticalHomeAdapterOption(this);
        // Row numbers are hidden when this fragment is opened as a search result.
        adapterOption.setHideNumber(isSearch);
        // The adapter receives the items list itself, so the later clear/addAll calls change what
        // it displays.
        adapter = new SimpleRecycleAdapter<>(getContext(), adapterOption, items);
        views.rv.setAdapter(adapter);

        // Without this call onCreateOptionsMenu is never invoked, and the menu clearing below
        // would not happen.
        setHasOptionsMenu(true);
        setupFabs();

        // Every arrow and label is switched off first, then the patient-count label and its down
        // arrow are switched on, matching selectedTab 0 with sortOrder 2.
        resetSortButtons();
        views.mIvPatientCountBottom.setEnabled(true);
        views.mTvPatientCount.setEnabled(true);

        bindFilterClicks();

        // A separate service instance that the refresh and load-more lambdas capture for all of
        // their requests.
        StatisticalRequest requester = RequestEngineer.createService(getRequestClass());

        refreshHeaderView = inflater.inflate(R.layout.layout_header_loading, views.ssrl,
                false);
        loadMoreHeaderView = inflater.inflate(R.layout.layout_header_loading, views.ssrl,
                false);

        setupRefresh(requester, loadMoreHeaderView);
        setupLoadMore(requester, refreshHeaderView);

        // Title and search bar are set here only if the fragment is already visible;
        // setUserVisibleHint does the same when it later becomes visible.
        if (getUserVisibleHint()) {
            setActivityTitle("统计报表");
            setupToolbarSearch();
        }

        return vContent;
    }

    /**
     * Sets sortOrder to 1, lights the up arrow and the label, and turns off the down arrow. The
     * other columns stay off only because every caller runs resetSortButtons first.
     */
    private void selectAscending(TextView sortButton, ImageView upIv, ImageView bottomIv) {
        sortOrder = 1;
        bottomIv.setEnabled(false);
        upIv.setEnabled(true);
        sortButton.setEnabled(true);
    }

    /**
     * Mirror of selectAscending: sortOrder 2, down arrow and label on, up arrow off.
     */
    private void selectDescending(TextView sortButton, ImageView upIv, ImageView bottomIv) {
        sortOrder = 2;
        bottomIv.setEnabled(true);
        upIv.setEnabled(false);
        sortButton.setEnabled(true);
    }

    /**
     * Turns off all four labels and all eight arrows. The enabled flag is the only marker of the
     * active column and direction, so this must run before a column is lit.
     */
    private void resetSortButtons() {
        views.mTvPatientCount.setEnabled(false);
        views.mTvOOW_Visits.setEnabled(false);
        views.mTvOnGoingVisits.setEnabled(false);
        views.mTvVisits.setEnabled(false);

        views.mIvPatientCountUp.setEnabled(false);
        views.mIvPatientCountBottom.setEnabled(false);
        views.mIvOOW_VisitsUp.setEnabled(false);
        views.mIvOOW_VisitsBottom.setEnabled(false);
        views.mIvOnGoingVisitsUp.setEnabled(false);
        views.mIvOnGoingVisitsBottom.setEnabled(false);
        views.mIvVisitsUp.setEnabled(false);
        views.mIvVisitsBottom.setEnabled(false);
    }

    private void setupFabs() {
        views.fabItem.setAlpha(0.8f);
        // The item FAB opens ItemStatisticalActivity; both FABs are drawn at 0.8 alpha.
        views.fabItem.setOnClickListener(this::openItemStatistical);

        views.fabDetails.setAlpha(0.8f);
    }

    private void openItemStatistical(View v) {
        Intent intent = new Intent(getContext(), ItemStatisticalActivity.class);

        ActivityAnimUtils.startActivity(this, intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items that other fragments or the activity added, leaving an empty menu for this
        // fragment.
        menu.clear();
    }

    /**
     * Replaces whatever the activity's toolbar container holds with a search bar. It returns
     * silently when the fragment is hidden, detached, or the container is missing. removeAllViews
     * keeps repeated calls from createContentView and setUserVisibleHint from stacking bars. The
     * cast assumes the sl view sits in a parent whose layout params support margins; 15 dp is
     * converted to pixels for each side.
     */
    private void setupToolbarSearch() {
        if (!getUserVisibleHint()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        ViewGroup flToolbarContainer = getActivity().findViewById(R.id.fl_toolbar_container);
        if (flToolbarContainer == null) {
            return;
        }

        View vSearchBar = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_toolbar_search_bar, flToolbarContainer, false);

        View sl = vSearchBar.findViewById(R.id.sl);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sl.getLayoutParams();
        params.leftMargin = CommonUtils.dpToPx(getContext(), 15.0f);
        params.rightMargin = CommonUtils.dpToPx(getContext(), 15.0f);
        sl.setLayoutParams(params);

        TextView searchEdit = vSearchBar.findViewById(R.id.met_patient_home_search);

        flToolbarContainer.removeAllViews();
        flToolbarContainer.addView(vSearchBar);
        flToolbarContainer.setVisibility(View.VISIBLE);

        // The field opens a separate search screen on tap instead of filtering here.
        searchEdit.setHint("请输入分中心名字进行搜索");

        // 搜索分中心统计报表
        searchEdit.setOnClickListener(this::openSearch);
    }

    /**
     * Passes this fragment's class name, the current siteId and the same hint text, so the search
     * screen can host this fragment type for results.
     */
    private void openSearch(View v) {
        Intent intent = new Intent(getContext(), SearchAtToolBarActivity.class);
        intent.putExtra("fragment", StatisticalHomeFragment.class.getName());
        intent.putExtra("siteId", siteId);
        intent.putExtra("hint", "请输入分中心名字进行搜索");
        ActivityAnimUtils.startActivity(this, intent);
    }

    /**
     * Resets the arrows, then registers the refresh: the supplier builds the request,
     * onRefreshSuccess applies the data, and checkResponseState maps a failed status onto the
     * content page.
     */
    public void setupRefresh(StatisticalRequest requester, View headerView) {
        resetSortButtons();

        RefreshAndLoadEngineer.bindRefresh(views.ssrl, headerView, () -> this.loadFirstPage(requester),
                response -> this.onRefreshSuccess(response), response -> checkResponseState(response));
    }

    /**
     * Page "1" is set on the object returned by typedCopy, not on requestArgs, so a refresh leaves
     * the load-more page in requestArgs as it was.
     */
    private Observable<StatisticalHomeResponse> loadFirstPage(StatisticalRequest requester) {
        pendingRequestArgs = requestArgs.typedCopy();
        pendingRequestArgs.page = "1";

        return requester.fetchRanking(pendingRequestArgs);
    }

    /**
     * Same list replacement as replaceItems, plus the new cursor.
     */
    private void onRefreshSuccess(StatisticalHomeResponse response) {

        pageCursor = response.data.nextPage();

        items.clear();
        items.addAll(response.data.items);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * A status other than OK shows the error scene. OK but not successful shows the empty scene. A
     * successful response leaves the scene unchanged.
     */
    private void checkResponseState(StatisticalHomeResponse response) {
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else if (!response.isSuccessful()) {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    public void setupLoadMore(StatisticalRequest requester, View footerView) {
        RefreshAndLoadEngineer.bindLoadMore(views.ssrl, footerView, () -> this.loadNextPage(requester),
                getChildFragmentManager(), response -> onLoadMoreSuccess(response));
    }

    /**
     * With pageCursor "3", requestArgs.page becomes "3" and the request keeps the current orderBy
     * and sort. An empty cursor yields null, which is what the load-more binding receives.
     */
    private Observable<StatisticalHomeResponse> loadNextPage(StatisticalRequest requester) {
        if (TextUtils.isEmpty(pageCursor)) {
            return null;
        }

        requestArgs.page = pageCursor;

        return requester.fetchRanking(requestArgs);
    }

    private void onLoadMoreSuccess(StatisticalHomeResponse response) {
        // The cursor is updated before the early return, so the next load-more sees the server's
        // latest cursor either way.
        pageCursor = response.data.nextPage();

        // The final page's items are added too; with no next page left, the next load-more finds
        // no cursor and the binding shows that all data is shown.
        if (TextUtils.isEmpty(requestArgs.page)) {
            AlertUtils.showInfo(CommonUtils.getString(getContext(), R.string.show_all_data));
            return;
        }

        // The count is read before addAll so the insert range starts at the old end; with 20 rows
        // shown and 10 returned, rows 20 to 29 are announced as inserted.
        int position = adapter.getItemCount();
        items.addAll(response.data.items);
        adapter.setItems(items);
        adapter.notifyItemRangeInserted(position, response.data.items.size());
    }

    /**
     * Full replacement used for the base-class load; notifyDataSetChanged redraws every row.
     */
    private void replaceItems(List<StatisticalHomeResponse.StatisticalData.StatisticalItem>
                                      listLiveObject) {

        items.clear();
        items.addAll(listLiveObject);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean shouldLoadWhenVisible() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DoctorApplication.getMainHandler();
        if (isVisibleToUser) {
            setActivityTitle("统计报表");
            setupToolbarSearch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The tab numbers passed from the row handlers must match createRequest: the ongoing row uses
     * 3 and the pending-visit row uses 2.
     */
    private void bindFilterClicks() {
        views.mRlPatientCount.setOnClickListener(this::onPatientCountClick);
        views.mRlOOW_Visits.setOnClickListener(this::onOowVisitsClick);
        views.mRlOnGoingVisits.setOnClickListener(this::onOnGoingVisitsClick);
        views.mRlVisits.setOnClickListener(this::onVisitsClick);
    }

    private void onPatientCountClick(View v) {
        resetSortButtons();
        selectSortTab(0, views.mTvPatientCount, views.mIvPatientCountUp, views.mIvPatientCountBottom);
    }

    private void onOowVisitsClick(View v) {
        resetSortButtons();
        selectSortTab(1, views.mTvOOW_Visits, views.mIvOOW_VisitsUp, views.mIvOOW_VisitsBottom);
    }

    private void onOnGoingVisitsClick(View v) {
        resetSortButtons();
        selectSortTab(3, views.mTvOnGoingVisits, views.mIvOnGoingVisitsUp, views.mIvOnGoingVisitsBottom);
    }

    private void onVisitsClick(View v) {
        resetSortButtons();
        selectSortTab(2, views.mTvVisits, views.mIvVisitsUp, views.mIvVisitsBottom);
    }

    /**
     * Repeating the current tab flips direction: sortOrder 2 goes to ascending, and 0, 1 or any
     * other value goes to descending. A new tab is stored and always starts descending. For
     * example, two taps on the patient row starting from sortOrder 2 give ascending, then
     * descending. The cursor is cleared so load-more produces no request until a new cursor
     * arrives.
     */
    private void selectSortTab(int tabType, TextView sortButton, ImageView upIv, ImageView bottomIv) {
        pageCursor = null;

        if (selectedTab == tabType) {
            switch (sortOrder) {
                case 0:
                    selectDescending(sortButton, upIv, bottomIv);
                    break;
                case 1:
                    selectDescending(sortButton, upIv, bottomIv);
                    break;
                case 2:
                    selectAscending(sortButton, upIv, bottomIv);
                    break;
                default:
                    selectDescending(sortButton, upIv, bottomIv);
                    break;
            }
        } else {
            selectedTab = tabType;
            selectDescending(sortButton, upIv, bottomIv);
        }

        // The content page may be null, so the scene is reset only when it exists.
        if (getContentPage() != null) {
            getContentPage().setScenes(null);
        }
    }

    public static class SuccessViews {
        @BindView(R.id.fab_item_statistical)
        public FloatingActionButton fabItem;
        @BindView(R.id.fab_statistical_details)
        public FloatingActionButton fabDetails;
        @BindView(R.id.ssrl_item_list)
        public SuperSwipeRefreshLayout ssrl;
        @BindView(R.id.rv_item_list)
        public RecyclerView rv;

        @BindView(R.id.rl_patient_count)
        public View mRlPatientCount;
        @BindView(R.id.rl_oow_visits)
        public View mRlOOW_Visits;
        @BindView(R.id.rl_on_going_visits)
        public View mRlOnGoingVisits;
        @BindView(R.id.rl_visits)
        public View mRlVisits;

        @BindView(R.id.tv_patient_count)
        public TextView mTvPatientCount;
        @BindView(R.id.tv_out_window_count)
        public TextView mTvOOW_Visits;
        @BindView(R.id.tv_on_going_count)
        public TextView mTvOnGoingVisits;
        @BindView(R.id.tv_need_follow_count)
        public TextView mTvVisits;

        @BindView(R.id.iv_patient_count_sort_up)
        public ImageView mIvPatientCountUp;
        @BindView(R.id.iv_patient_count_sort_bottom)
        public ImageView mIvPatientCountBottom;
        @BindView(R.id.iv_out_window_sort_up)
        public ImageView mIvOOW_VisitsUp;
        @BindView(R.id.iv_out_window_sort_bottom)
        public ImageView mIvOOW_VisitsBottom;
        @BindView(R.id.iv_on_going_sort_up)
        public ImageView mIvOnGoingVisitsUp;
        @BindView(R.id.iv_on_going_sort_bottom)
        public ImageView mIvOnGoingVisitsBottom;
        @BindView(R.id.iv_need_follow_sort_up)
        public ImageView mIvVisitsUp;
        @BindView(R.id.iv_need_follow_sort_bottom)
        public ImageView mIvVisitsBottom;
    }
}
