/*
 * Shows patient search results in a paged list. The first load goes through requestService and
 * onDataLoaded, pull-to-refresh goes through fetchFirstPage and replaceItems, and load-more goes
 * through fetchNextPage and appendPage. All three share requestArgs and the cursor from
 * response.data.nextPage(), and they fill one items list that the option and the adapter also
 * hold. The host calls refresh(keyword) to run a new search. A permission check that returns
 * asynchronously sets the fuzzy-matching flag on requestArgs.
 */
package com.briravik.android.doctor.fragments.home.master_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.SearchAtAnotherBarActivity;
import com.briravik.android.doctor.adapter.home.master_center.MasterCenterPatientListOption;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.home.request.HomeRequest;
import com.briravik.android.doctor.domain.home.response.HomePatientListResponse;
import com.briravik.android.doctor.domain.item.response.ItemPermissionResponse;
import com.briravik.android.doctor.engineers.ItemPermissionManager;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.ui.widgets.ContentPage;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MasterCenterSearchResultFragment extends BaseWithRequestFragment<HomePatientListResponse, HomeRequest> implements SearchAtAnotherBarActivity.Refreshable {

    // region 列表数据

    private final List<HomePatientListResponse.HomePatientData.HomePatientItems> items = new ArrayList<>();
    /**
     * Built in createView with the shared items list; its migrateMode comes from showMigration.
     */
    private MasterCenterPatientListOption option;
    private SimpleRecycleAdapter<HomePatientListResponse.HomePatientData.HomePatientItems> adapter;
    public LinearLayoutManager layoutManager;

    // endregion

    // region 请求

    private HomeRequest.HomePatientListReqArgs listArgs; // 刷新请求使用的参数副本
    /**
     * Shared by the first load, load-more and refresh(keyword); fetchNextPage writes the cursor
     * into its page field.
     */
    public HomeRequest.HomePatientListReqArgs requestArgs = new HomeRequest.HomePatientListReqArgs();

    // 分页
    private String cursor;

    // 搜索参数
    public boolean isSearch;
    private boolean showMigration;
    private SuccessViews views = new SuccessViews();

    public String searchKeyword;

    // endregion

    // region 初始化

    @Override
    protected void onContentViewCreated(ViewGroup container, Bundle savedInstanceState) {
        super.onContentViewCreated(container, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults: false, null keyword, false.
        if (args != null) {
            isSearch = args.getBoolean("isSearch", false);
            searchKeyword = args.getString("search", "");
            showMigration = args.getBoolean("showMigration", false);
        }
        // 检查模糊匹配权限
        ItemPermissionManager.getInstance().fetchPermission(response -> {
            applyFuzzyMatchingFlag(response);
        });
    }

    private void applyFuzzyMatchingFlag(ItemPermissionResponse response) {
        this.requestArgs.fuzzyMatching = response.permissions.get("is_subject_list_open_fuzzy_matching");
    }

    @NonNull
    @Override
    protected Class<HomeRequest> getRequestClass() {
        return HomeRequest.class;
    }

    @NonNull
    @Override
    protected Observable<HomePatientListResponse> requestService(HomeRequest request) {
        // The first load always asks for page "1" with the current keyword, and it overwrites
        // whatever page load-more left in requestArgs.
        requestArgs.query = this.searchKeyword;
        requestArgs.page = "1";
        requestArgs.expand = "follow,is_bind_wx,full_code,is_belong_me,is_can_choose,ext_phones,researcher,crc,can_migration";
        return request.getHomePatientList(requestArgs);
    }

    @Override
    protected void onDataLoaded(HomePatientListResponse response) {
        this.items.clear();
        // Taken before the items are added, so the next load-more starts after this page.
        this.cursor = response.data.nextPage();
        this.items.addAll(response.data.items);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        CommonUtils.installTintingFactory(getActivity(), CommonUtils.getColor2(getContext(), R.color.doctorBlue));
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_master_center_patient, container, false);
        // The views are bound into the SuccessViews holder, not the fragment, so they are reached
        // through views.mRv and views.mSSRL.
        ButterKnife.bind(views, rootView);
        layoutManager = new LinearLayoutManager(getContext());
        views.mRv.setLayoutManager(layoutManager);
        option = new MasterCenterPatientListOption(this, items);
        option.migrateMode = showMigration;
        // The adapter gets the same list that the option holds, so in-place changes to items reach
        // both; setItems is still called after each change.
        adapter = new SimpleRecycleAdapter<>(getContext(), option, items);
        views.mRv.setAdapter(adapter);
        HomeRequest request = RequestEngineer.createService(getRequestClass());

        // 设置上拉加载与下拉刷新的动画视图
        this.loadingHeaderView = getLoadingHeader(views.mSSRL);
        this.refreshHeaderView = getRefreshHeader(views.mSSRL);

        // 上拉加载与下拉刷新
        bindRefreshAndLoadWithChildFragments(views.mSSRL, () -> {
            return fetchNextPage(request);
        }, response -> {
            appendPage(response);
        });
        bindRefreshAndLoad(views.mSSRL, () -> {
            return fetchFirstPage(request);
        }, response -> {
            replaceItems(response);
        });
        setHasOptionsMenu(true);
        return rootView;
    }

    private Observable<HomePatientListResponse> fetchNextPage(HomeRequest request) {
        // Returning null is the no-more-pages signal. For example, a first response whose
        // nextPage() gives "2" sets page to "2" here.
        if (TextUtils.isEmpty(this.cursor)) {
            return null;
        }
        requestArgs.page = this.cursor;
        return request.getHomePatientList(requestArgs);
    }

    private void appendPage(HomePatientListResponse response) {
        this.cursor = response.data.nextPage();
        // The size is taken before adding, so with 20 shown and 10 new the adapter is told about
        // 10 rows inserted at 20.
        int previousSize = items.size();
        items.addAll(response.data.items);
        adapter.setItems(items);
        adapter.notifyItemRangeInserted(previousSize, response.data.items.size());
    }

    private Observable<HomePatientListResponse> fetchFirstPage(HomeRequest request) {
        listArgs = requestArgs.copySelf();
        listArgs.page = "1";
        // Cleared so that a load-more fired during the refresh returns null until the refresh
        // response sets a new cursor.
        cursor = null;
        return request.getHomePatientList(listArgs);
    }

    private void replaceItems(HomePatientListResponse response) {
        this.cursor = response.data.nextPage();
        items.clear();
        items.addAll(response.data.items);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public static class SuccessViews {
        @BindView(R.id.ssrl)
        SuperSwipeRefreshLayout mSSRL;
        @BindView(R.id.rv)
        RecyclerView mRv;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void refresh(String keyword) {
        this.searchKeyword = keyword;
        this.requestArgs.query = keyword;
        // An empty keyword only clears the list and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            items.clear();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            ContentPage<HomePatientListResponse, HomeRequest> scenes = getContentPage();
            // The refresh goes back through requestService, which reads the new searchKeyword.
            // With no content page, only the keyword is stored.
            if (scenes != null) {
                items.clear();
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                scenes.refresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the requestCode, finishes the host activity with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
