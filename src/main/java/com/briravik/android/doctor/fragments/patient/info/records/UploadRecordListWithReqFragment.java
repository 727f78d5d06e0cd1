/*
 * Shows a subject's uploaded records as a paged list, with pull-to-refresh and load-more, using
 * the upload list endpoint of PatientRecordListRequest. The first load, through requestService and
 * onDataLoaded, always asks for page "1" and fills the shared records list that the adapter
 * displays. Refresh and load-more are wired in createView through RefreshAndLoadEngineer, and
 * pageCursor from each response's nextPage decides whether another page can be fetched. It also
 * implements Refreshable, so a pager can trigger a reload through the content page, and it accepts
 * a PlayerService that it hands to the option helper and stops on refresh.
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
import com.briravik.android.doctor.adapter.patient.info.records.UploadRecordOptionHelper;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientRecordListRequest;
import com.briravik.android.doctor.domain.patient.response.info.UploadRecordResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.interfaces.Refreshable;
import com.briravik.android.doctor.interfaces.SetServiceInterface;
import com.briravik.android.doctor.services.interfaces.PlayerService;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class UploadRecordListWithReqFragment extends BaseWithRequestFragment<UploadRecordResponse, PatientRecordListRequest> implements Refreshable, SetServiceInterface {

    private UploadRecordOptionHelper optionHelper;

    private SimpleRecycleAdapter<UploadRecordResponse.UploadRecordData.UploadRecordItem> adapter;
    private ExtraViewWrapAdapter wrapAdapter;

    private PlayerService playerService;

    private PatientRecordListRequest request;

    /**
     * This holds the next page token. When it is null or empty, load-more builds no request.
     */
    private String pageCursor;

    /**
     * The option helper and the adapter share this single list, so every update clears it or
     * appends to it in place.
     */
    private final List<UploadRecordResponse.UploadRecordData.UploadRecordItem> records = new ArrayList<>();

    /**
     * moreArgs carries the subjectId and the current page. refreshArgs is rebuilt from a copy on
     * each refresh so that its page "1" leaves moreArgs alone.
     */
    private PatientRecordListRequest.UploadRecordListReqArgs moreArgs = new PatientRecordListRequest.UploadRecordListReqArgs();
    private PatientRecordListRequest.UploadRecordListReqArgs refreshArgs = new PatientRecordListRequest.UploadRecordListReqArgs();

    private SuccessViews views = new SuccessViews();

    private View loadMoreHeader;
    private View refreshHeader;

    @Nullable
    @Override
    protected View getCustomEmptyScene(ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_item_history_empty, container, false);
    }

    @Override
    public void setService(PlayerService service) {
        this.playerService = service;
        // If createView has not run yet, the helper does not exist and only the field is set;
        // createView passes the stored player on.
        if (optionHelper != null) {
            optionHelper.setPlayer(this.playerService);
        }
    }

    @Override
    public void refresh() {
        // The reload goes through the content page, not through the pull-to-refresh path, so
        // onRefreshSuccess is not involved.
        getContentPage().refresh();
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
    protected Observable<UploadRecordResponse> requestService(PatientRecordListRequest request) {
        Bundle bundle = getArguments();
        String subjectId;
        if (bundle != null) {
            // The subjectId falls back to "" when the key is missing. Without arguments, the
            // earlier value stays.
            subjectId = bundle.getString("subjectId", "");
            moreArgs.subjectId = subjectId;
        }
        // Forcing page "1" makes every initial load, including one started by refresh(), restart
        // from the first page.
        moreArgs.page = "1";
        return request.getUploadRecordList(moreArgs);
    }

    @Override
    protected void onDataLoaded(UploadRecordResponse response) {
        // The cursor from this response is what the first load-more will request.
        this.pageCursor = response.uploadRecordData.nextPage();
        records.clear();
        final List<UploadRecordResponse.UploadRecordData.UploadRecordItem> newRecords = response.uploadRecordData.uploadRecordItems;
        records.addAll(newRecords);
        adapter.setItems(records);
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View v = inflater.inflate(R.layout.fragment_patient_record_list, container, false);
        // The rv and ssrl fields are filled here and used right below, so this binding must happen
        // first.
        ButterKnife.bind(views, v);

        views.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The helper is built before the adapter that takes it, and then it receives any player
        // stored earlier.
        optionHelper = new UploadRecordOptionHelper(this, records);
        optionHelper.setPlayer(playerService);
        adapter = new SimpleRecycleAdapter<>(getContext(), optionHelper, records);
        wrapAdapter = new ExtraViewWrapAdapter(adapter, false, false);
        views.rv.setAdapter(wrapAdapter);

        // Both pull lambdas capture this request service.
        request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), getRequestClass());
        refreshArgs.page = "1";

        // Each header view is inflated against ssrl for layout parameters but left unattached.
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

    public SimpleRecycleAdapter<UploadRecordResponse.UploadRecordData.UploadRecordItem> getAdapter() {
        return adapter;
    }

    public void bindRefreshHeader(PatientRecordListRequest request, View refreshHeader) {
        // The supplier builds the refresh request, the second lambda applies a successful result,
        // and the third checks the response status.
        RefreshAndLoadEngineer.bindRefresh(views.ssrl, refreshHeader,
                () -> buildRefreshRequest(request),
                response -> onRefreshSuccess(response),
                response -> checkRefreshResult(response));
    }

    private Observable<UploadRecordResponse> buildRefreshRequest(PatientRecordListRequest request) {
        // Copying moreArgs keeps the subjectId, and page "1" restarts the list.
        refreshArgs = moreArgs.copy();
        refreshArgs.page = "1";
        return request.getUploadRecordList(refreshArgs);
    }

    private void onRefreshSuccess(UploadRecordResponse response) {
        // Playback is stopped before the rows are replaced, when a player service has been set.
        if (playerService != null) {
            playerService.stop();
            playerService.release();
        }
        // The cursor is reset from the first page, so the next load-more follows on from it.
        this.pageCursor = response.uploadRecordData.nextPage();
        this.records.clear();
        this.records.addAll(response.uploadRecordData.uploadRecordItems);
        adapter.setItems(records);
        wrapAdapter.notifyDataSetChanged();
    }

    private void checkRefreshResult(UploadRecordResponse response) {
        // A non-OK status leads to the ERROR scene, an OK but unsuccessful response to EMPTY, and
        // anything else leaves the scene unchanged.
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

    private Observable<UploadRecordResponse> buildLoadMoreRequest(PatientRecordListRequest request) {
        // no next page known: nothing to load
        if (TextUtils.isEmpty(pageCursor)) {
            return null;
        }
        // Recording the cursor as moreArgs.page is what onLoadMoreSuccess tests to decide whether
        // to append.
        moreArgs.page = pageCursor;
        return request.getUploadRecordList(moreArgs);
    }

    private void onLoadMoreSuccess(UploadRecordResponse response) {
        // The cursor is updated before the branch; the branch itself looks at the page that was
        // requested. If nextPage comes back empty, the next pull returns no request from
        // buildLoadMoreRequest.
        this.pageCursor = response.uploadRecordData.nextPage();
        if (!TextUtils.isEmpty(moreArgs.page)) {
            // The start index is the count before appending. For 15 rows plus 5 new ones, this
            // calls notifyItemRangeInserted(15, 5).
            final int start = wrapAdapter.getItemCount();
            this.records.addAll(response.uploadRecordData.uploadRecordItems);
            adapter.setItems(records);
            wrapAdapter.notifyItemRangeInserted(start, response.uploadRecordData.uploadRecordItems.size());
        } else {
            AlertUtils.showInfo(getStringRes(R.string.show_all_data));
        }
    }

    /**
     * The fields are public so the binding class can set and clear them by these ids.
     */
    public static class SuccessViews {
        @BindView(R.id.rv_patient_record_list)          public RecyclerView rv;
        @BindView(R.id.ssrl_patient_record_list)        public SuperSwipeRefreshLayout ssrl;
    }
}
