/*
 * Shows a paged list of records for the subject whose id arrives in the fragment arguments, with
 * pull-to-refresh and load-more on a swipe layout. requestService builds the request arguments and
 * keeps a first-page copy that refresh reuses, so refresh depends on requestService having run
 * first. Initial loads and refreshes clear the shared `items` list before updateData appends.
 * Load-more sends the cursor `latestId` and appends only the new rows. createView puts `adapter`
 * on the RecyclerView, so onContentViewCreated must build the adapter before that.
 */
package com.briravik.android.doctor.fragments.patient.info.photos;

import android.app.Activity;
import android.content.Intent;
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
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.patient.info.PhotoListAdapterOptions;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.RecordRequest;
import com.briravik.android.doctor.domain.patient.response.RecordListResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PatientPhotoListFragment extends BaseWithRequestFragment<RecordListResponse, RecordRequest> {

    /**
     * The one backing list shared with the adapter: first-page results replace its contents and
     * next-page results are appended to it.
     */
    private final List<RecordListResponse.RecordListData.RecordListItem>             items         = new ArrayList<>();
    /**
     * Snapshot of the arguments taken before any cursor is written, so a refresh always asks for
     * the first page.
     */
    public  RecordRequest.RecordListReqArgs                                          firstPageArgs;
    public  String                                                                   subjectId;
    /**
     * Rebuilt by each requestService call; loadNextPage writes the paging cursor into it.
     */
    public  RecordRequest.RecordListReqArgs                                          requestArgs;
    private SuccessViews successViews = new SuccessViews();

    private SimpleRecycleAdapter<RecordListResponse.RecordListData.RecordListItem> adapter;
    private SimpleRecycleAdapter.SimpleAdapterOption<RecordListResponse.RecordListData.RecordListItem> adapterOption
            = new PhotoListAdapterOptions(this);

    /**
     * Cursor from the latest response; when it is null or empty, loadNextPage issues no request.
     */
    private String latestId;

    @Override
    @NonNull
    protected Class<RecordRequest> getRequestClass() {
        return RecordRequest.class;
    }

    @NonNull
    @Override
    protected Observable<RecordListResponse> requestService(RecordRequest request) {
        // New arguments on each call, so a lastId left over from load-more never reaches the
        // initial load.
        requestArgs = new RecordRequest.RecordListReqArgs();
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectId = bundle.getString("subjectId");
            requestArgs.subjectId = subjectId;
        }
        firstPageArgs = requestArgs.copy();
        return request.recordList(requestArgs);
    }

    @Override
    protected String getPageName() {
        return "受试者详情-随访";
    }

    @Override
    protected void onDataLoaded(RecordListResponse data) {
        items.clear();
        updateData(data);
    }

    /**
     * Replaces the cursor, appends the page and redraws the whole list; callers clear `items`
     * first when the page is a first page.
     */
    private void updateData(RecordListResponse data) {
        latestId = data.data.getLastId();
        items.addAll(data.data.items);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onContentViewCreated(ViewGroup container, Bundle savedInstanceState) {
        adapter = new SimpleRecycleAdapter<>(getActivity(), adapterOption, items);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached root on later calls, for example from getCustomLoadingScene, so the
        // layout is not inflated again and the refresh and load-more listeners are not bound
        // twice.
        if (successViews.rootView != null) {
            return successViews.rootView;
        }
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View rootView = mInflater.inflate(R.layout.fragment_patient_info_photo_list, container, false);
        ButterKnife.bind(successViews, rootView);
        successViews.rootView = rootView;
        successViews.rv.setNestedScrollingEnabled(false);
        successViews.rv.setHasFixedSize(false);
        successViews.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        successViews.rv.setAdapter(adapter);
        getActivity();

        // Two separate header views are inflated because one View can have only one parent.
        View refreshRoot = mInflater.inflate(R.layout.layout_header_loading, successViews.srlFollowUp,
                false);
        View loadMoreRoot = mInflater.inflate(R.layout.layout_header_loading, successViews.srlFollowUp,
                false);

        RecordRequest request = RequestEngineer.createService(getRequestClass());
        setupRefresh(request, refreshRoot);
        setupLoadMore(request, loadMoreRoot);

        return rootView;
    }

    public void setupRefresh(RecordRequest request, View refreshRoot) {
        RefreshAndLoadEngineer.bindRefresh(successViews.srlFollowUp, refreshRoot,
                () -> loadFirstPage(request), this::onRefreshResult, this::showSceneForResponse);
    }

    private Observable<RecordListResponse> loadFirstPage(RecordRequest request) {
        return request.recordList(firstPageArgs);
    }

    private void onRefreshResult(RecordListResponse data) {
        items.clear();
        updateData(data);
    }

    /**
     * A status other than OK selects the error scene, and an OK status without success selects the
     * empty scene. A successful response leaves the scene as it is.
     */
    private void showSceneForResponse(RecordListResponse response) {
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else if (!response.isSuccessful()) {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    public void setupLoadMore(RecordRequest request, View loadMoreRoot) {
        RefreshAndLoadEngineer.bindLoadMore(successViews.srlFollowUp, loadMoreRoot,
                () -> loadNextPage(request), getChildFragmentManager(), this::onLoadMoreResult);
    }

    /**
     * Returns null instead of an Observable when the previous page gave no cursor.
     */
    private Observable<RecordListResponse> loadNextPage(RecordRequest request) {
        if (TextUtils.isEmpty(latestId)) {
            return null;
        }
        // Storing the cursor in the shared arguments makes the next call continue from this page.
        requestArgs.lastId = latestId;
        return request.recordList(requestArgs);
    }

    /**
     * Appends a next page, or shows the all-data notice. Example: if the request sent lastId "20"
     * and the response returns "40", the rows are appended; if it sent "40" and gets "20", nothing
     * is added. Non-numeric ids make Integer.parseInt throw NumberFormatException.
     */
    private void onLoadMoreResult(RecordListResponse data) {
        latestId = data.data.getLastId();
        if (!TextUtils.isEmpty(requestArgs.lastId)) {
            // No cursor came back, or the requested cursor lies past the newest id: everything is
            // already shown
            if (TextUtils.isEmpty(latestId)
                    || Integer.parseInt(requestArgs.lastId) > Integer.parseInt(latestId)) {
                AlertUtils.showInfo(getStringRes(R.string.show_all_data));
                return;
            }
            // The count is read before the append so the inserted range starts at the old end: 10
            // rows plus 5 new ones gives notifyItemRangeInserted(10, 5).
            int currentItemCount = adapter.getItemCount();
            items.addAll(data.data.items);
            adapter.notifyItemRangeInserted(currentItemCount, data.data.items.size());
        } else {
            AlertUtils.showInfo(getStringRes(R.string.show_all_data));
        }
    }

    @Nullable
    @Override
    protected View getCustomLoadingScene(ViewGroup container, Bundle savedInstanceState) {
        // Once data exists, the loading scene reuses the cached content view, so the list stays
        // visible while it reloads.
        if (items.size() > 0) {
            return createView(container, savedInstanceState);
        }
        return super.getCustomLoadingScene(container, savedInstanceState);
    }

    @Override
    protected void onLoadError(Throwable error) {
        super.onLoadError(error);
        LogUtils.logStackTrace(error);
        // After a failed reload, the success scene comes back so rows that were already loaded
        // stay on screen.
        if (items.size() > 0) {
            ContentPage<RecordListResponse, RecordRequest> page = getContentPage();
            if (page != null) {
                page.setScenes(ContentPage.Scenes.SUCCESS);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the fragment becomes visible with an empty list and legacy mode is off.
        if (isVisibleToUser && items.size() < 1) {
            if (!URLConstants.isLegacyMode()) {
                onFirstVisible();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On an OK result for request code 1, passes a null scene to the content page, but only
        // when a page exists.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (getContentPage() != null) {
                getContentPage().setScenes(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onFirstVisible() {
    }


    /**
     * Holds the views bound by ButterKnife plus the inflated root; a non-null rootView marks the
     * layout as already built.
     */
    public class SuccessViews {
        public View rootView;

        @BindView(R.id.rv_patient_info_follow_up) public RecyclerView rv;
        @BindView(R.id.srl_patient_follow_up)
        public SuperSwipeRefreshLayout        srlFollowUp;
    }
}
