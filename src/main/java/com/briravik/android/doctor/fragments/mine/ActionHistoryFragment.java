/*
 * Fetches the current user's operation log through ActionHistoryRequest and shows each item as a
 * row of a plain list. getRequestClass and requestService give the base class what it needs to
 * fetch, and the reply arrives in onDataLoaded, which replaces the rows. createView builds the
 * RecyclerView and adapter over the same items list that onDataLoaded refills.
 */
package com.briravik.android.doctor.fragments.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.mine.ActionHistoryAdapterOption;
import com.briravik.android.doctor.domain.user.request.ActionHistoryRequest;
import com.briravik.android.doctor.domain.user.response.ActionHistoryResponse;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * My operation history (operation-log/list): one row per logged action, newest first as the
 * server sends them.
 */
public class ActionHistoryFragment extends BaseWithRequestFragment<ActionHistoryResponse, ActionHistoryRequest> {
    /**
     * Not changed after creation, so every fetch sends the same arguments.
     */
    private final ActionHistoryRequest.ActionHistoryReqArgs requestArgs = new ActionHistoryRequest.ActionHistoryReqArgs();
    private final List<ActionHistoryResponse.Data.Item> items = new ArrayList<>();
    private SimpleRecycleAdapter<ActionHistoryResponse.Data.Item> adapter;

    @NonNull
    @Override
    protected Class<ActionHistoryRequest> getRequestClass() {
        return ActionHistoryRequest.class;
    }

    @NonNull
    @Override
    protected Observable<ActionHistoryResponse> requestService(ActionHistoryRequest request) {
        return request.fetchActionHistory(requestArgs);
    }

    @Override
    protected void onDataLoaded(ActionHistoryResponse response) {
        // Rows are replaced, not appended: each reply is the whole list shown.
        items.clear();
        items.addAll(response.data.items);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.fragment_simple_list, container, false);
        RecyclerView rv = content.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares the items list that onDataLoaded refills in place.
        adapter = new SimpleRecycleAdapter<>(getContext(), new ActionHistoryAdapterOption(this), items);
        rv.setAdapter(adapter);
        return content;
    }
}
