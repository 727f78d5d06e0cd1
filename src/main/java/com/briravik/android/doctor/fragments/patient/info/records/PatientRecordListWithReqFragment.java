/*
 * Shows a subject's patient records as a paged list, with pull-to-refresh and load-more.
 * requestService and onDataLoaded are the overrides for the first load, and they fill the shared
 * records list. createView builds the adapter chain over that same list and wires refresh and
 * load-more through RefreshAndLoadEngineer; their callbacks replace the list or append to it.
 * pageCursor, taken from nextPage of each response, carries paging state between calls, and an
 * empty cursor stops further loading. A PlayerService passed to setService goes to the option
 * helper, and playback is stopped on each refresh.
 */
package com.briravik.android.doctor.fragments.patient.info.records;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.patient.info.records.PatientRecordOptionHelper;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientRecordListRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientRecordListResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.interfaces.SetServiceInterface;
import com.briravik.android.doctor.services.interfaces.PlayerService;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PatientRecordListWithReqFragment extends BaseWithRequestFragment<PatientRecordListResponse, PatientRecordListRequest> implements SetServiceInterface {

    private PatientRecordOptionHelper optionHelper;

    /**
     * The RecyclerView shows wrapAdapter, not adapter, so change notifications are sent to
     * wrapAdapter.
     */
    private SimpleRecycleAdapter<PatientRecordListResponse.RecordData.RecordItem> adapter;
    private ExtraViewWrapAdapter wrapAdapter;

    private PlayerService playerService;

    private PatientRecordListRequest request;
    /**
     * This is the next-page token from the last response. When it is null or empty,
     * buildLoadMoreRequest returns no request.
     */
    private String pageCursor;

    /**
     * moreArgs holds the subjectId and the page last asked for. refreshArgs is rebuilt from a copy
     * of moreArgs on every refresh, so forcing page "1" leaves moreArgs.page untouched.
     */
    private PatientRecordListRequest.PatientRecordListReqArgs moreArgs = new PatientRecordListRequest.PatientRecordListReqArgs();
    private PatientRecordListRequest.PatientRecordListReqArgs refreshArgs = new PatientRecordListRequest.PatientRecordListReqArgs();

    private SuccessViews views = new SuccessViews();

    private View loadMoreHeader;
    private View refreshHeader;

    /**
     * One list instance is shared by optionHelper and adapter. It is final and always changed in
     * place, so both keep pointing at the current rows.
     */
    private final List<PatientRecordListResponse.RecordData.RecordItem> records = new ArrayList<>();

    @Nullable
    @Override
    protected View getCustomEmptyScene(ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_item_history_empty, container, false);
    }

    @Override
    public void setService(PlayerService playerService) {
        this.playerService = playerService;
        if (optionHelper != null) {
            optionHelper.setPlayerService(this.playerService);
        }
    }

    @Override
    protected void onContentViewCreated(ViewGroup container, Bundle savedInstanceState) {
        super.onContentViewCreated(container, savedInstanceState);
    }

    @NonNull
    @Override
    protected Class<PatientRecordListRequest> getRequestClass() {
        return PatientRecordListRequest.class;
    }

    @NonNull
    @Override
    protected Observable<PatientRecordListResponse> requestService(PatientRecordListRequest request) {
        Bundle bundle = getArguments();
        String subjectId;
        if (bundle != null) {
            // A missing key yields "". With no arguments at all, moreArgs.subjectId keeps whatever
            // value it already had.
            subjectId = bundle.getString("subjectId", "");
            moreArgs.subjectId = subjectId;
        }
        // The first load sends moreArgs as it is, so the page is not reset here.
        return request.getCallBackList(moreArgs);
    }

    @Override
    protected void onDataLoaded(PatientRecordListResponse response) {
        // The cursor is stored first, so the next load-more continues after the page just
        // received.
        this.pageCursor = response.recordData.nextPage();
        // The list is cleared and refilled rather than reassigned, which keeps the references held
        // by the helper and adapter valid.
        this.records.clear();
        final List<PatientRecordListResponse.RecordData.RecordItem> newRecords = response.recordData.recordItems;
        records.addAll(newRecords);
        adapter.setItems(records);
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View v = inflater.inflate(R.layout.fragment_patient_record_list, container, false);
        // This binds rv and ssrl into views; the setup below dereferences both, so it must come
        // first.
        ButterKnife.bind(views, v);

        views.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The helper is created before the adapter because the adapter takes it, and both receive
        // the same records list.
        optionHelper = new PatientRecordOptionHelper(this, records);
        // The player was handed to this page (setService) when the service connected, before the list arrived.
        optionHelper.setPlayerService(playerService);
        adapter = new SimpleRecycleAdapter<>(getContext(), optionHelper, records);
        wrapAdapter = new ExtraViewWrapAdapter(adapter, false, false);
        views.rv.setAdapter(wrapAdapter);

        // This request service is captured by the refresh and load-more lambdas bound below.
        request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), getRequestClass());
        refreshArgs.page = "1";

        // Each header is inflated with ssrl as parent for layout parameters but not attached; the
        // engineer calls receive them.
        loadMoreHeader = inflater.inflate(R.layout.layout_header_loading, views.ssrl, false);
        refreshHeader = inflater.inflate(R.layout.layout_header_loading, views.ssrl, false);

        bindLoadMoreHeader(request, loadMoreHeader);
        bindRefreshHeader(request, refreshHeader);

        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public SuccessViews getViews() {
        return views;
    }

    public SimpleRecycleAdapter<PatientRecordListResponse.RecordData.RecordItem> getAdapter() {
        return adapter;
    }

    /**
     * The three lambdas build the refresh request, apply a successful result and check the
     * response status; when they are called is up to RefreshAndLoadEngineer.
     */
    public void bindRefreshHeader(PatientRecordListRequest request, View refreshHeader) {
        RefreshAndLoadEngineer.bindRefresh(views.ssrl, refreshHeader,
                () -> buildRefreshRequest(request),
                response -> onRefreshSuccess(response),
                response -> checkRefreshResult(response));

    }

    private Observable<PatientRecordListResponse> buildRefreshRequest(PatientRecordListRequest request) {
        // The copy keeps the subjectId from moreArgs, and page "1" restarts the list from the top.
        refreshArgs = moreArgs.copy();
        refreshArgs.page = "1";
        return request.getCallBackList(refreshArgs);
    }

    private void onRefreshSuccess(PatientRecordListResponse response) {
        // Playback is stopped before the list is replaced, when a player service has been set.
        if (playerService != null) {
            playerService.stop();
            playerService.release();
        }
        // Resetting the cursor from the first page means the next load-more asks for the page
        // after it.
        this.pageCursor = response.recordData.nextPage();
        this.records.clear();
        this.records.addAll(response.recordData.recordItems);
        adapter.setItems(records);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * A non-OK status shows the ERROR scene, and an OK but unsuccessful response shows EMPTY;
     * otherwise the scene is left alone.
     */
    private void checkRefreshResult(PatientRecordListResponse response) {
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else if (!response.isSuccessful()) {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    public void bindLoadMoreHeader(PatientRecordListRequest request, View loadMoreHeader) {
        RefreshAndLoadEngineer.bindLoadMore(views.ssrl, loadMoreHeader,
                () -> buildLoadMoreRequest(request),
                getChildFragmentManager(),
                response -> onLoadMoreSuccess(response));
    }

    private Observable<PatientRecordListResponse> buildLoadMoreRequest(PatientRecordListRequest request) {
        // no next page known: nothing to load
        if (TextUtils.isEmpty(pageCursor)) {
            return null;
        }
        // The cursor is written into moreArgs.page, which is the value onLoadMoreSuccess later
        // tests.
        moreArgs.page = pageCursor;
        return request.getCallBackList(moreArgs);
    }

    /**
     * The cursor is updated before the branch, which tests the page that was sent rather than the
     * new cursor. For example, cursor "3" is sent, rows are appended, and pageCursor becomes
     * whatever nextPage reports; if that is empty, the next pull builds no request.
     */
    private void onLoadMoreSuccess(PatientRecordListResponse response) {
        this.pageCursor = response.recordData.nextPage();
        if (!TextUtils.isEmpty(moreArgs.page)) {
            // The count is taken before appending, so the inserted range starts after the current
            // rows. With 20 rows and 10 new ones, the call is notifyItemRangeInserted(20, 10).
            final int start = wrapAdapter.getItemCount();
            this.records.addAll(response.recordData.recordItems);
            adapter.setItems(records);
            wrapAdapter.notifyItemRangeInserted(start, response.recordData.recordItems.size());
        } else {
            AlertUtils.showInfo(getStringRes(R.string.show_all_data));
        }
    }

    /**
     * The fields are public so the binding class can assign and clear them, and their ids match
     * those it looks up.
     */
    public static class SuccessViews {
        @BindView(R.id.ssrl_patient_record_list)        public SuperSwipeRefreshLayout ssrl;
        @BindView(R.id.rv_patient_record_list)          public RecyclerView rv;
    }
}
