/*
 * Lists one subject's tasks in the upload queue and keeps the list in step with the queue.
 * onCreateView registers an observer on the task DAO, builds the list (a simple adapter inside
 * FixedExtraViewWrapAdapter) with pull-to-refresh, and loads once. Each DAO notification posts
 * reload to the main thread, and onDestroyView removes the observer. The player service may arrive
 * before or after the view: setService stores it and passes it on if the option helper exists, and
 * onCreateView passes on one stored earlier.
 */
package com.briravik.android.doctor.fragments.patient.info.records;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.patient.info.records.WaitUploadRecordOptionHelper;
import com.briravik.android.doctor.db.UploadRecordTaskModule;
import com.briravik.android.doctor.db.dao.UploadRecordTaskDao;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.fragments.mine.WaitUploadCalledRecordListFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.interfaces.SetServiceInterface;
import com.briravik.android.doctor.services.interfaces.PlayerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * The recordings of one subject ("subject_id" argument) that still wait in the upload queue
 * (UploadRecordTaskDao); they can be played before they go up, and the list follows the queue.
 */
public class WaitUploadRecordListFragment extends BaseFragment implements SetServiceInterface {

    private final List<UploadRecordTaskModule> tasks = new ArrayList<>();
    private final Views views = new Views();
    /**
     * Each notification posts reload to the main thread instead of running it on the notifying
     * thread.
     */
    private final Observer observer = (o, arg) -> DoctorApplication.getMainHandler().post(this::reload);
    private SimpleRecycleAdapter<UploadRecordTaskModule> adapter;
    private FixedExtraViewWrapAdapter wrapAdapter;
    private WaitUploadRecordOptionHelper optionHelper;
    private PlayerService playerService;
    private UploadRecordTaskDao dao;
    private String subjectId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Null without arguments; that null goes to the DAO query unchanged.
        subjectId = getArguments() == null ? null : getArguments().getString("subject_id");
        dao = UploadRecordTaskDao.getInstance(getContext());
        // Added here and removed in onDestroyView, so the observer lives only as long as the view.
        dao.addObserver(observer);
        View view = inflater.inflate(R.layout.fragment_patient_wait_upload_record_list, container, false);
        views.ssrl = view.findViewById(R.id.ssrl);
        views.rv = view.findViewById(R.id.rv);
        // The no-wifi tips are always hidden in this list.
        view.findViewById(R.id.ll_wait_upload_record_no_wifi_tips).setVisibility(View.GONE);
        views.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        optionHelper = new WaitUploadRecordOptionHelper(this, tasks);
        adapter = new SimpleRecycleAdapter<>(getContext(), optionHelper, tasks);
        // The wrapper is what the list shows, so it is the one notified on reload.
        wrapAdapter = new FixedExtraViewWrapAdapter(adapter);
        views.rv.setAdapter(wrapAdapter);
        // Passes on a service that was set before the view existed.
        if (playerService != null) optionHelper.setPlayerService(playerService);
        // The refresh query's result is not used; its callback reloads from the DAO again.
        WaitUploadCalledRecordListFragment.setupPullRefresh(views.ssrl,
                inflater.inflate(R.layout.layout_header_loading, views.ssrl, false),
                () -> dao.getActiveTasksBySubjectId(subjectId), list -> reload());
        // Runs after the adapter, wrapper and refresh layout exist, since reload uses all three.
        reload();
        return view;
    }

    private void reload() {
        // A reload before onCreateView does nothing, because the adapter is still null.
        if (adapter == null) return;
        tasks.clear();
        tasks.addAll(dao.getActiveTasksBySubjectId(subjectId));
        adapter.setItems(tasks);
        wrapAdapter.notifyDataSetChanged();
        // Ends the pull-refresh spinner whether the reload came from a pull or from a queue
        // change.
        views.ssrl.setRefreshing(false);
    }

    @Override
    public void setService(PlayerService service) {
        this.playerService = service;
        if (optionHelper != null && service != null) optionHelper.setPlayerService(service);
    }

    @Override
    public void onDestroyView() {
        // Uses the DAO set in onCreateView.
        dao.removeObserver(observer);
        super.onDestroyView();
    }

    public SimpleRecycleAdapter<UploadRecordTaskModule> getAdapter() {
        return adapter;
    }

    public Views getViews() {
        return views;
    }

    public static class Views {
        public SuperSwipeRefreshLayout ssrl;
        public RecyclerView rv;
    }
}
