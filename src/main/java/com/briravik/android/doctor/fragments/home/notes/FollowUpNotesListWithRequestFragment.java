/*
 * Lists follow-up notes, filtered by patientId when that argument is present. The first load goes
 * through requestService and onDataLoaded with page "0". Pull-to-refresh and load-more are bound
 * through RefreshAndLoadEngineer, and each result moves nextCursor forward. The notes list is
 * shared with a SimpleRecycleAdapter that sits inside a FixedExtraViewWrapAdapter, and change
 * notices go to the wrapper because it is the adapter set on the list. createView caches its root
 * view, so getCustomEmptyScene can call it again and get the same list. Bad status or failed
 * responses switch the content page to the ERROR or EMPTY scene.
 */
package com.briravik.android.doctor.fragments.home.notes;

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
import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.zenvevik.headerrecycle.layoutmanager.HeaderSpanSizeLookup;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.notes.FollowUpNotesRVAdapterHelper;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.notes.reponse.FollowUpNotesResponse;
import com.briravik.android.doctor.domain.home.notes.request.FollowUpNotesRequest;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class FollowUpNotesListWithRequestFragment extends BaseWithRequestFragment<FollowUpNotesResponse, FollowUpNotesRequest> {

    // region 属性

    // 列表逻辑
    private final List<FollowUpNotesResponse.NoteRoot.Notes> notes = new ArrayList<>();
    /**
     * Holds the same notes list object; setItems is called again after each change.
     */
    private SimpleRecycleAdapter<FollowUpNotesResponse.NoteRoot.Notes> adapter;
    private FollowUpNotesRVAdapterHelper adapterHelper;
    /**
     * The adapter actually set on the RecyclerView, so all notify calls go to it.
     */
    private ExtraViewWrapAdapter wrapAdapter;

    // 接口请求
    private FollowUpNotesRequest.FollowUpNotesRequestArgs listArgs; // 刷新请求使用的参数副本
    /**
     * Replaced on every first load in requestService; fetchNextPage writes nextCursor into its
     * page.
     */
    private FollowUpNotesRequest.FollowUpNotesRequestArgs requestArgs = new FollowUpNotesRequest.FollowUpNotesRequestArgs();
    private FollowUpNotesRequest request;
    private String nextCursor;
    /**
     * Read from arguments in both onContentViewCreated and requestService.
     */
    private String patientId;

    // 转圈
    private View loadingHeader;
    /**
     * Both views come from the same loading layout; loadingHeader is passed to load-more and
     * loadingFooter to refresh.
     */
    private View loadingFooter;

    public static class SuccessViews {
        /**
         * Set once in createView; later createView calls return it unchanged.
         */
        public View rootView;
        @BindView(R.id.rv_follow_up_notes)
        public RecyclerView rv;
        @BindView(R.id.ssrl_follow_up_note_list)
        public SuperSwipeRefreshLayout ssrl;
    }
    private SuccessViews views = new SuccessViews();


    // endregion

    // region 请求

    @NonNull
    @Override
    protected Class<FollowUpNotesRequest> getRequestClass() {
        return FollowUpNotesRequest.class;
    }

    @NonNull
    @Override
    protected Observable<FollowUpNotesResponse> requestService(FollowUpNotesRequest request) {
        Bundle args = getArguments();
        // A fresh object, so a cursor left by an earlier load-more is dropped.
        this.requestArgs = new FollowUpNotesRequest.FollowUpNotesRequestArgs();
        this.requestArgs.page = "0";
        if (args != null) {
            patientId = args.getString("patientId", "");
        }
        // subjectId is set only for a non-empty id; otherwise the request carries no subject
        // filter.
        if (!TextUtils.isEmpty(patientId)) {
            this.requestArgs.subjectId = patientId;
        }
        return request.listAll(requestArgs);
    }

    @Override
    protected void onDataLoaded(FollowUpNotesResponse response) {
        notes.clear();
        this.nextCursor = response.data.nextPage();
        notes.addAll(response.data.items);
        adapter.setItems(notes);
        // The wrapper is notified because it is the adapter on the list.
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container,
                                       Bundle savedInstanceState) {
        // This reuse lets getCustomEmptyScene call createView without inflating and binding a
        // second time.
        if (views.rootView != null) {
            return views.rootView;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView = inflater.inflate(R.layout.fragment_follow_up_notes_list, container, false);
        ButterKnife.bind(views, rootView);
        views.rootView = rootView;

        // region 设置列表
        adapterHelper = new FollowUpNotesRVAdapterHelper(this);
        adapter = new SimpleRecycleAdapter<>(getContext(), adapterHelper, notes);
        wrapAdapter = new FixedExtraViewWrapAdapter(adapter, false, false);
        // The cast requires the inner adapter to implement ISpanSizeHandler, or it throws
        // ClassCastException.
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) adapter);

        views.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        views.rv.setAdapter(wrapAdapter);

        // endregion

        // region 设置刷新与加载
        listArgs = requestArgs.copy();
        // Kept in a field and built with the API base URL given explicitly.
        request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), getRequestClass());
        listArgs.page = "0";
        loadingHeader = inflater.inflate(R.layout.layout_header_loading, views.ssrl, false);
        loadingFooter = inflater.inflate(R.layout.layout_header_loading, views.ssrl, false);
        setupLoadMore(request, loadingHeader);
        setupRefresh(request, loadingFooter);
        // endregion

        return rootView;
    }

    // region 下拉刷新/上拉加载

    public void setupRefresh(FollowUpNotesRequest request, View headerView) {
        // The callbacks build the request, apply the result, and check its status.
        RefreshAndLoadEngineer.bindRefresh(views.ssrl, headerView, () -> {
            // Prepare the request
            return fetchFirstPage(request);
        }, response -> {
            // Handle response
            applyRefreshResult(response);
        }, response -> {
            // Handle status logic
            validateResponse(response);
        });
    }

    private Observable<FollowUpNotesResponse> fetchFirstPage(FollowUpNotesRequest request) {
        listArgs = requestArgs.copy();
        listArgs.page = "0";
        return request.listAll(listArgs);
    }

    private void applyRefreshResult(FollowUpNotesResponse response) {
        // A bad status gives ERROR, an OK status without success gives EMPTY, and only a
        // successful response replaces the list. Each scene change is skipped when no content page
        // exists.
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            if (getContentPage() != null) {
                getContentPage().setScenes(ContentPage.Scenes.ERROR);
            }
        } else if (!response.isSuccessful()) {
            if (getContentPage() != null) {
                getContentPage().setScenes(ContentPage.Scenes.EMPTY);
            }
        } else {
            // 填充列表
            nextCursor = response.data.nextPage();
            notes.clear();
            notes.addAll(response.data.items);
            adapter.setItems(notes);
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps a status to the ERROR or EMPTY scene only, without touching the list.
     */
    private void validateResponse(FollowUpNotesResponse response) {
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else if (!response.isSuccessful()) {
            getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    public void setupLoadMore(FollowUpNotesRequest request, View footerView) {
        RefreshAndLoadEngineer.bindLoadMore(views.ssrl, footerView, () -> {
            return fetchNextPage(request);
        }, getChildFragmentManager(), response -> {
            appendNotes(response);
        });
    }

    private Observable<FollowUpNotesResponse> fetchNextPage(FollowUpNotesRequest request) {
        // null means no further page exists, so no request is made.
        if (TextUtils.isEmpty(nextCursor)) {
            return null;
        }
        requestArgs.page = nextCursor;
        return request.listAll(requestArgs);
    }

    private void appendNotes(FollowUpNotesResponse response) {
        nextCursor = response.data.nextPage();
        // requestArgs.page holds the cursor this load used; when it is empty, an all-data message
        // is shown instead of appending.
        if (!TextUtils.isEmpty(requestArgs.page)) {
            // Positions are counted in the wrapper, so any extra views it adds are included. For
            // example, 10 rows and 5 new ones mean an insert of 5 at 10.
            int previousSize = wrapAdapter.getItemCount();
            notes.addAll(response.data.items);
            adapter.setItems(notes);
            wrapAdapter.notifyItemRangeInserted(previousSize, response.data.items.size());
        } else {
            AlertUtils.showInfo(CommonUtils.getString(getContext(), R.string.show_all_data));
        }
    }

    // endregion

    // endregion

    // region Android 接口

    @Nullable
    @Override
    protected View getCustomEmptyScene(ViewGroup container,
                                     Bundle savedInstanceState) {
        // With notes already loaded, the list is shown in place of the empty scene, reusing the
        // cached root view.
        if (notes.size() > 0) {
            // 有数据时直接显示内容页
            return createView(container, savedInstanceState);
        } else {
            // 没有数据时保持空白页面
            return super.getCustomEmptyScene(container, savedInstanceState);
        }
    }

    // 请求失败自动通知
    @Override
    protected void onLoadError(Throwable t) {
        LogUtils.logException(t, LogUtils.getLogLevel());
        // Keeps a list that is already shown visible by going back to SUCCESS before the base
        // error handling runs.
        if (notes.size() > 0) {
            // 已有数据时恢复为成功状态
            getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        }
        super.onLoadError(t);
    }

    @Override
    protected void onContentViewCreated(ViewGroup container,
                              Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            patientId = args.getString("patientId", "");
        }
    }

    // endregion

    // region 工具方法

    public void clearNotes() {
        // Nothing is cleared when no content page exists; otherwise the list is emptied and the
        // scene is reset with null.
        if (getContentPage() != null) {
            notes.clear();
            adapter.setItems(notes);
            wrapAdapter.notifyDataSetChanged();
            getContentPage().setScenes(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 1 with RESULT_OK clears the list; the base handler runs in every case.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 清空列表并重置页面
            clearNotes();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // endregion

    // region 初始化
    private void init() {
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public FollowUpNotesListWithRequestFragment() {
        init();
    }

    // endregion
}
