/*
 * Loads the notification list through the base request fragment and shows it with
 * NotificationAdapter. newInstance stores the read filter in the arguments, onContentViewCreated
 * copies it into isRead, and requestService sends it with each list request. onDataLoaded refills
 * the list shared with the adapter and then tells the server that every loaded id has been read.
 */
package com.briravik.android.doctor.fragments.notify;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.home.request.NotifyListRequest;
import com.briravik.android.doctor.domain.home.response.NotificationListResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.services.AuthorityManager;
import com.briravik.android.doctor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class NotifyWithRequestFragment extends BaseWithRequestFragment<NotificationListResponse, NotifyListRequest> {

    // UI components
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RecyclerView.Adapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Filled from the "is_read" argument and sent unchanged as the request's read filter.
     */
    public String isRead;

    private int pageNumber;
    private static int sRequestCount;

    private static Context sContext;
    private List<NotificationListResponse.NotificationData.NotificationItem> items = new ArrayList<>();
    private boolean readOnly = AuthorityManager.getInstance().getStatus() != AuthorityManager.Authority.ALL;

    private NotifyListRequest.NotificationListReqArgs requestArgs;

    public static NotifyWithRequestFragment newInstance(String isRead) {
        Bundle args = new Bundle();
        args.putString("is_read", isRead);

        NotifyWithRequestFragment fragment = new NotifyWithRequestFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    protected Class<NotifyListRequest> getRequestClass() {
        return NotifyListRequest.class;
    }

    @NonNull
    @Override
    protected Observable<NotificationListResponse> requestService(NotifyListRequest request) {
        // The arguments are rebuilt for each request, so the current isRead value is always the
        // one sent.
        requestArgs = new NotifyListRequest.NotificationListReqArgs();
        requestArgs.isRead = isRead;
        requestArgs.perPage = "-1";

        return request.getTips(requestArgs);
    }

    @Override
    protected void onDataLoaded(NotificationListResponse response) {
        // Clearing and refilling the same list object keeps the adapter's reference valid;
        // assigning a new list to the field would leave the adapter showing the old one.
        items.clear();
        items.addAll(response.data.items);

        adapter.notifyDataSetChanged();

        // 操作成功后, 标记已经读取过消息
        if (response.data.items.size() > 0) {
            // All loaded ids go into one argument, joined with "," as the separator, so items a
            // and b are marked read in a single call; an empty result sends nothing, and a failure
            // is only logged.
            NotifyListRequest request = RequestEngineer.createService(NotifyListRequest.class);

            NotifyListRequest.ReadNotificationReqArgs args = new NotifyListRequest.ReadNotificationReqArgs();
            ArrayList<String> idsList = new ArrayList<>();
            for (NotificationListResponse.NotificationData.NotificationItem item : response.data.items) {
                idsList.add(item.id);
            }
            args.tipIds = StringUtils.join(",", idsList);

            RequestEngineer.executeRequest(request.readTips(args), NotifyWithRequestFragment::onReadMarked, LogUtils::logStackTrace);
        }
    }



    private static void onReadMarked(NotificationListResponse notificationListResponse) {

    }

    /**
     * Shown instead of the list when there is nothing to display.
     */
    @Nullable
    @Override
    protected View getCustomEmptyScene(ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_item_notify_list_empty, container, false);
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_notify_item, container, false);
        ButterKnife.bind(this, view);

        sContext = getContext();

        setupRecyclerView();

        return view;
    }

    /**
     * Sets up a vertical linear list whose adapter holds the same items list that onDataLoaded
     * refills.
     */
    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new NotificationAdapter(this, items);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onContentViewCreated(ViewGroup container, Bundle savedInstanceState) {
        // If the arguments are absent, isRead stays null and is sent that way in the list request.
        Bundle args = getArguments();
        if (args != null) {
            isRead = args.getString("is_read");
        }

        pageNumber = 1;
    }
}
