/*
 * Shows site statistics in a recycler view with pull-to-refresh. The base class calls
 * requestService to build arguments and fetch the first load, and onDataLoaded adds the result to
 * the shared items list. createView binds the views, attaches an adapter over that same list and
 * registers refreshRequest and onRefreshResponse through bindRefreshAndLoad. A refresh replaces
 * the list contents instead of adding to them.
 */
package com.briravik.android.doctor.fragments.statistical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.statistical.MasterCenterStatisticalAdapterOption;
import com.briravik.android.doctor.domain.statistical.request.StatisticalRequest;
import com.briravik.android.doctor.domain.statistical.response.MasterCenterStatisticalResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MasterCenterStatisticalFragment extends BaseWithRequestFragment<MasterCenterStatisticalResponse, StatisticalRequest> {

    private SuccessViews views = new SuccessViews();
    /**
     * The adapter receives this same list object, so changes to it appear after a notify call.
     */
    private List<MasterCenterStatisticalResponse.McsItem> items = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public SimpleRecycleAdapter<MasterCenterStatisticalResponse.McsItem> adapter;
    public MasterCenterStatisticalAdapterOption option;
    public StatisticalRequest.McsReqArgs requestArgs;
    /**
     * Kept between loads; when the fragment has no arguments it keeps its earlier value, null at
     * first.
     */
    public String siteId;
    private StatisticalRequest.McsReqArgs refreshArgs;
    /**
     * Evaluated once, when the fragment instance is constructed; it is true unless
     * AuthorityManager reports ALL.
     */
    private boolean restricted = (AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL);

    @NonNull
    @Override
    protected Class<StatisticalRequest> getRequestClass() {
        return StatisticalRequest.class;
    }

    @NonNull
    @Override
    protected Observable<MasterCenterStatisticalResponse> requestService(StatisticalRequest requestUtil) {
        requestArgs = new StatisticalRequest.McsReqArgs();
        Bundle args = getArguments();
        if (args !=null) {
            // Bundle.getString with a default falls back to the value SPUtils holds under
            // MASTER_CENTER_CODE, or "", when "siteId" is absent.
            siteId = args.getString("siteId",SPUtils.getString("MASTER_CENTER_CODE", ""));
        }
        requestArgs.siteId = siteId;
        return requestUtil.fetchSiteStats(requestArgs);
    }

    @Override
    protected void onDataLoaded(MasterCenterStatisticalResponse response) {
        // Adds to what items already holds; a later refresh clears the list before refilling it.
        items.addAll(response.data);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_master_center_statistical, container, false);
        // Must run first, because the layout manager, the adapter and the refresh binding all use
        // the bound views.
        ButterKnife.bind(views, view);
        layoutManager = new LinearLayoutManager(getContext());
        views.mRv.setLayoutManager(layoutManager);
        option = new MasterCenterStatisticalAdapterOption();
        adapter = new SimpleRecycleAdapter<>(getContext(), option, items);
        views.mRv.setAdapter(adapter);
        StatisticalRequest request = RequestEngineer.createService(getRequestClass());
        refreshHeaderView = getRefreshHeader(views.mSSRL);
        // 设置下拉刷新上拉加载
        bindRefreshAndLoad(views.mSSRL,
                () -> refreshRequest(request),
                this::onRefreshResponse);
        return view;
    }

    private Observable refreshRequest(StatisticalRequest requestUtil) {
        // Refresh copies the arguments built by requestService, so it must have run first
        // or requestArgs is null.
        refreshArgs = requestArgs.typedCopy();
        refreshArgs.page = "1";
        return requestUtil.fetchSiteStats(refreshArgs);
    }

    /**
     * Clears and refills in place so the adapter keeps the same list; notifyDataSetChanged redraws
     * every row.
     */
    private void onRefreshResponse(MasterCenterStatisticalResponse response) {
        items.clear();
        items.addAll(response.data);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Filled when createView calls ButterKnife.bind; both ids must exist in
     * fragment_master_center_statistical.
     */
    public static class SuccessViews {
        @BindView(R.id.ssrl)
        SuperSwipeRefreshLayout mSSRL;
        @BindView(R.id.rv)
        RecyclerView mRv;
    }
}
