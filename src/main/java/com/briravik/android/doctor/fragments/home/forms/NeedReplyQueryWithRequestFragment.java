/*
 * Shows a paged list of the current owner's patients in the "queried" state, 20 per page, with the
 * returned items shown unfiltered. The first load and a successful refresh replace patients as a
 * whole; load-more appends a page and notifies only the inserted range. cursor holds the next page
 * token from nextPage(); moreArgs carries the filters and that page, and refreshArgs is a copy set
 * to page 1. createView must run first, since every handler uses adapter and wrapAdapter.
 */
package com.briravik.android.doctor.fragments.home.forms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.home.forms.NeedReplyQueryPatientListOption;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.request.NeedFinishFormsRequest;
import com.briravik.android.doctor.domain.home.response.NeedFinishFormsPatientListResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class NeedReplyQueryWithRequestFragment
        extends BaseWithRequestFragment<NeedFinishFormsPatientListResponse,
        NeedFinishFormsRequest> {
    private final NeedFinishFormsRequest.NeedFinishFormsPatientListReqArgs
            moreArgs = new NeedFinishFormsRequest
                    .NeedFinishFormsPatientListReqArgs();
    private final LinearLayoutManager
            layoutManager = new LinearLayoutManager(getActivity());
    private Views views = new Views();
    private List<NeedFinishFormsPatientListResponse.NeedFinishFormsPatient>
            patients = new ArrayList<>();
    private List<NeedFinishFormsPatientListResponse.NeedFinishFormsPatient>
            newPatients = new ArrayList<>();
    private SimpleRecycleAdapter<NeedFinishFormsPatientListResponse
            .NeedFinishFormsPatient> adapter;
    private ExtraViewWrapAdapter wrapAdapter;
    private NeedReplyQueryPatientListOption listOption;
    private NeedFinishFormsPatientListResponse response;
    private String cursor;
    private NeedFinishFormsRequest.NeedFinishFormsPatientListReqArgs
            refreshArgs = new NeedFinishFormsRequest
            .NeedFinishFormsPatientListReqArgs();


    @Override
    @NonNull
    protected Class<NeedFinishFormsRequest> getRequestClass() {
        return NeedFinishFormsRequest.class;
    }

    /**
     * Sets owner, page size and state on both argument objects; fetchFirstPage later replaces
     * refreshArgs with a copy of moreArgs, so moreArgs is the one that must hold them.
     */
    @Override
    @NonNull
    protected Observable<NeedFinishFormsPatientListResponse> requestService(
            NeedFinishFormsRequest request
    ) {
        moreArgs.ownerId = "me";
        refreshArgs.ownerId = "me";
        moreArgs.perPage = "20";
        refreshArgs.perPage = "20";
        moreArgs.responseState = "queried";
        refreshArgs.responseState = "queried";
        return request.getNeedFinishFormsPatientList(moreArgs);
    }

    /**
     * Replaces the list with the first page's items as returned; response.data must be non-null.
     */
    @Override
    protected void onDataLoaded(NeedFinishFormsPatientListResponse response) {
        this.response = response;
        cursor = response.data.nextPage();
        List<NeedFinishFormsPatientListResponse
                .NeedFinishFormsPatientData
                .NeedFinishFormsPatientItems>
                items = response.data.items;
        patients.clear();
        patients.addAll(response.data.items);
        refreshAdapter();
    }

    public void onRefresh(final NeedFinishFormsRequest request, View view) {
        RefreshAndLoadEngineer.bindRefresh(views.mSSRL, view, () -> fetchFirstPage(request),
                response -> handleRefreshResult(response));
    }

    private Observable<NeedFinishFormsPatientListResponse> fetchFirstPage(
            NeedFinishFormsRequest request
    ) {
        // The copy keeps owner, perPage and state; page 1 overrides any cursor a load-more stored
        // in moreArgs.
        refreshArgs = moreArgs.copySelf();
        refreshArgs.page = "1";
        return request.getNeedFinishFormsPatientList(refreshArgs);
    }

    /**
     * A null or non-OK response shows a failure alert and an unsuccessful one shows an info alert.
     * Both empty the list and set cursor to null, so fetchNextPage returns null until a refresh
     * succeeds.
     */
    private void handleRefreshResult(NeedFinishFormsPatientListResponse response) {
        if (response == null || response.getStatus() != BaseResponse.STATUS.OK) {
            patients.clear();
            refreshAdapter();
            AlertUtils.showFailure("网络异常，请稍后再试");
            cursor = null;
            return;
        }
        if (!response.isSuccessful()) {
            patients.clear();
            refreshAdapter();
            AlertUtils.showInfo("没有符合筛选条件的数据");
            cursor = null;
            return;
        }
        cursor = response.data.nextPage();
        patients.clear();
        patients.addAll(response.data.items);
        refreshAdapter();
    }

    public void onLoadMore(final NeedFinishFormsRequest request, View view) {
        RefreshAndLoadEngineer.bindLoadMore(views.mSSRL, view, () -> fetchNextPage(request),
                this.getChildFragmentManager(), response -> handleLoadMoreResult(response));
    }

    @Nullable
    private Observable<NeedFinishFormsPatientListResponse> fetchNextPage(
            NeedFinishFormsRequest service
    ) {
        // With no cursor there is no next page, and null is returned instead of a request.
        if (TextUtils.isEmpty(cursor)) {
            return null;
        }
        moreArgs.page = cursor;
        return service.getNeedFinishFormsPatientList(moreArgs);
    }

    /**
     * Assumes response and response.data are non-null. oldPos is the count before appending: 20
     * rows plus a 20-item page gives notifyItemRangeInserted(20, 20).
     */
    private void handleLoadMoreResult(NeedFinishFormsPatientListResponse response) {
        cursor = response.data.nextPage();
        int oldPos = wrapAdapter.getItemCount();
        patients.addAll(response.data.items);
        adapter.setItems(patients);
        wrapAdapter.notifyItemRangeInserted(oldPos, patients.size() - oldPos);
    }

    /**
     * Full redraw after the list is replaced; the cast requires the adapter to implement
     * ISpanSizeHandler.
     */
    private void refreshAdapter() {
        adapter.setItems(patients);
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) adapter);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Binds views, hands the shared patients list to listOption and adapter, then wires refresh
     * and load-more with one service instance once the adapters exist.
     */
    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        final View view = getLayoutInflater().inflate(R.layout.fragment_need_finish_forms, container, false);
        ButterKnife.bind(views, view);
        views.mRV.setLayoutManager(layoutManager);
        listOption = new NeedReplyQueryPatientListOption(this, patients);

        adapter = new SimpleRecycleAdapter<>(getActivity(), listOption, patients);

        wrapAdapter = new ExtraViewWrapAdapter(adapter, false, false);

        views.mRV.setAdapter(wrapAdapter);

        final NeedFinishFormsRequest service = RequestEngineer.createService(getRequestClass());

        View topView = getRefreshHeader(views.mSSRL);

        View bottomView = getLoadingHeader(views.mSSRL);

        onRefresh(service, topView);
        onLoadMore(service, bottomView);

        return view;
    }


    /**
     * Views bound from fragment_need_finish_forms: mRV for the rows, mSSRL for refresh and
     * load-more.
     */
    public static class Views {
        @BindView(R.id.rv_need_finish_forms)
        public RecyclerView mRV;
        @BindView(R.id.ssrl)
        public SuperSwipeRefreshLayout mSSRL;
    }
}
