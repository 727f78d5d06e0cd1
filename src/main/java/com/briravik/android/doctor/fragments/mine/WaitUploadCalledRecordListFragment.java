/*
 * Shows the call recordings waiting for upload as a pull-to-refresh list and keeps that list in
 * step with the upload task store. onAttach adds an observer to the task DAO and loads every task
 * into uploadRecords. onCreateView then either returns an empty layout or binds the list, the
 * no-Wi-Fi tip and a Wi-Fi state receiver, handing uploadRecords to the option helper and the
 * adapter. Store changes reach the observer, which reloads all tasks and posts a DiffUtil pass to
 * the main thread, while a pull reloads them and replaces the list wholesale. onStart and onStop
 * add and clear the observer, and onDestroy removes it and the receiver.
 */
package com.briravik.android.doctor.fragments.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.mine.WaitUploadCalledRecordOptionHelper;
import com.briravik.android.doctor.db.CalledRecordUploadTaskModule;
import com.briravik.android.doctor.db.dao.CalledRecordUploadTaskDao;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.interfaces.OnPullRefreshAdapter;
import com.briravik.android.doctor.services.interfaces.PlayerService;
import com.briravik.android.doctor.utils.NetWorkUtils;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import rx.functions.Action1;
import rx.functions.Func0;

public class WaitUploadCalledRecordListFragment extends BaseFragment {

    private CalledRecordUploadTaskDao uploadTaskDao;
    private CalledUploadRecordObserver observer;

    /**
     * One list object is passed to both the option helper and the adapter, and refreshList and
     * applyListDiff refill it in place instead of replacing the reference.
     */
    private List<CalledRecordUploadTaskModule> uploadRecords;
    private View headerView;
    private Views views;
    private PlayerService playerService;

    /**
     * Installs view as the pull header of swipeRefreshLayout, and on each pull runs dataWorker and
     * hands its result to callback. It returns without wiring anything if the layout or the header
     * is null, and a null dataWorker makes a pull do nothing. In this fragment the worker reads
     * every task and the callback refills the list and stops the spinner.
     */
    public static <T> void setupPullRefresh(SuperSwipeRefreshLayout swipeRefreshLayout, View view, Func0<T> dataWorker, Action1<T> callback) {
        if (swipeRefreshLayout == null)
            return;
        if (view == null)
            return;
        swipeRefreshLayout.setHeaderView(view);
        swipeRefreshLayout.setOnPullRefreshListener(new OnPullRefreshAdapter(() -> {
            if (dataWorker == null)
                return;
            T data = dataWorker.call();
            Action1 action1 = callback;
            action1.call(data);
        }));
    }

    private SimpleRecycleAdapter<CalledRecordUploadTaskModule> adapter;
    private WaitUploadCalledRecordOptionHelper optionHelper;
    private FixedExtraViewWrapAdapter wrapAdapter;
     private BroadcastReceiver wifiReceiver;

    /**
     * Views and the observer are built here, before onAttach, so the observer already exists when
     * it is added to the DAO.
     */
    public WaitUploadCalledRecordListFragment() {
        views = new Views();
        observer = new CalledUploadRecordObserver();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        uploadTaskDao = CalledRecordUploadTaskDao.getInstance(activity);
        // Clearing first keeps this observer from being registered twice when the fragment
        // attaches again or when onStart repeats the same steps.
        uploadTaskDao.clearObservers();
        uploadTaskDao.addObserver(observer);
        // The list read here decides, in onCreateView, whether the real list or the empty layout
        // is shown.
        uploadRecords = uploadTaskDao.getAllTasks();
    }

    @Override
    public void onDestroy() {
        // Removes the observer even if onStop already cleared it; the receiver exists only when
        // onCreateView bound the real list.
        uploadTaskDao.removeObserver(observer);
        if(wifiReceiver != null)
            getActivity().unregisterReceiver(wifiReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no tasks at attach time, the empty layout is returned and nothing else is set up.
        // The views stay unbound, no receiver is registered and wrapAdapter stays null, so later
        // observer updates are ignored.
        if(uploadRecords == null || uploadRecords.isEmpty() )
        return  createEmptyView(container);
        View view = inflater.inflate(R.layout.fragment_patient_wait_upload_record_list, container, false);
        ButterKnife.bind(views, view);
        // The tip starts from the current connection state, and the receiver registered below
        // keeps it current afterwards.
        if (!NetWorkUtils.isWifiConnected(DoctorApplication.getInstance())) {
            views.mLLNoWifiTips.setVisibility(View.VISIBLE);
        } else {
            views.mLLNoWifiTips.setVisibility(View.GONE);
        }
        registerWifiReceiver();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        views.rv.setLayoutManager(layoutManager);
        // The header is inflated against ssrl for its layout params but is not attached;
        // setupPullRefresh hands it to the layout.
        headerView = inflater.inflate(R.layout.layout_header_loading, views.ssrl, false);
        optionHelper = new WaitUploadCalledRecordOptionHelper(this, uploadRecords);
        // The adapter and the helper receive the same uploadRecords object. wrapAdapter is what
        // the RecyclerView shows, and it is the adapter that diffs and refreshes notify.
        adapter = new SimpleRecycleAdapter<CalledRecordUploadTaskModule>(getActivity(), optionHelper, uploadRecords);
        wrapAdapter = new FixedExtraViewWrapAdapter(adapter);
        // The service may arrive before the helper exists, so it is passed on here;
        // setPlayerService covers the case where it arrives later.
        if (playerService != null)
            optionHelper.setPlayerService(playerService);
        views.rv.setAdapter(wrapAdapter);
        setupPullRefresh(views.ssrl, headerView, () -> fetchUploadRecords(), list -> refreshList(list));
        return view;
    }

    private List fetchUploadRecords() {
        // Reads all tasks, as the observer does; the shared list is filled in refreshList.
        return uploadTaskDao.getAllTasks();
    }

    private void refreshList(List list) {
        // Copies the fetched rows into the shared list, which the option helper also holds.
        uploadRecords.clear();
        uploadRecords.addAll(list);
        adapter.setItems(uploadRecords);
        // The whole list is redrawn without a diff, and the pull spinner is stopped.
        wrapAdapter.notifyDataSetChanged();
        views.ssrl.setRefreshing(false);

    }

    private void registerWifiReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Disabled, disabling and unknown states show the tip at once, while enabling and
                // any other state leave it unchanged.
                if (action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_UNKNOWN);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLED:
                        case WifiManager.WIFI_STATE_DISABLING:
                        case WifiManager.WIFI_STATE_UNKNOWN: {
                            views.mLLNoWifiTips.setVisibility(View.VISIBLE);
                        }
                        break;
                        case WifiManager.WIFI_STATE_ENABLED: {
                            // An enabled radio is not yet a connection, so updateWifiTips checks
                            // the actual Wi-Fi connection 5000 ms later.
                            DoctorApplication.getMainHandler().postDelayed(this::updateWifiTips, 5000);
                        }
                        break;
                    }
                }
            }

            private void updateWifiTips() {
                if (!NetWorkUtils.isWifiConnected(DoctorApplication.getInstance())) {
                    views.mLLNoWifiTips.setVisibility(View.VISIBLE);
                } else {
                    views.mLLNoWifiTips.setVisibility(View.GONE);
                }

            }
        };

        // The receiver is registered on the activity, which is why onDestroy unregisters it there.
        getActivity().registerReceiver(wifiReceiver, filter);
    }


    public View createEmptyView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_item_history_empty, container, false);
    }

    public SimpleRecycleAdapter<CalledRecordUploadTaskModule> getAdapter() {
        return adapter;
    }

    public Views getViews() {
        return views;
    }

    /**
     * Called by the DAO when tasks change. It reads all tasks on the notifying thread and posts
     * the diff to the main handler, so the list and the adapter are changed only on that thread.
     */
    private class CalledUploadRecordObserver implements Observer {

        @Override
        public void update(Observable observable, final Object o) {

            final List list =  uploadTaskDao.getAllTasks();
            DoctorApplication.getMainHandler().post(() -> applyListDiff(list));

        }

        /**
         * Returns when the list was never bound. The diff compares uploadRecords with the new
         * list, so it must be calculated before uploadRecords is cleared and refilled. Updates are
         * dispatched afterwards, so rows that are bound again read the new records.
         */
        private void applyListDiff(List list) {
            if (wrapAdapter == null)
                return;
            DiffUtil.Callback callback = new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return uploadRecords.size();
                }

                @Override
                public int getNewListSize() {
                    return list.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Entries are only compared here; uploadRecords takes the new data once the
                    // diff has been calculated.
                    CalledRecordUploadTaskModule oldRecord = uploadRecords.get(oldItemPosition);
                    CalledRecordUploadTaskModule newRecord = (CalledRecordUploadTaskModule) list.get(newItemPosition);
                    // Identity rests on the record's equals method; records that are not equal
                    // count as a removal plus an insertion, not as a change.
                    boolean isTheSame = oldRecord.equals(newRecord);
                    //只比较是否相等
                    return isTheSame;
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // 每一项都要对比
                    CalledRecordUploadTaskModule oldRecord = uploadRecords.get(oldItemPosition);
                    CalledRecordUploadTaskModule newRecord = (CalledRecordUploadTaskModule) list.get(newItemPosition);

                    // Checks each field in order and stops at the first difference, copying the
                    // new value into the old record. The row does not show the old record:
                    // uploadRecords takes the new records once the diff is calculated, and each
                    // changed row is bound again from them with every field.
                    boolean isEqualedUploadLength = oldRecord.uploadedLength == newRecord.uploadedLength;
                    if (!isEqualedUploadLength) {
                        oldRecord.uploadedLength = newRecord.uploadedLength;
                        return isEqualedUploadLength;
                    }

                    boolean isEqualedStatus = oldRecord.status == newRecord.status;
                    if (!isEqualedStatus) {
                        oldRecord.status = newRecord.status;
                        return isEqualedStatus;
                    }

                    boolean isEqualedRetryTime = oldRecord.retryCount == newRecord.retryCount;
                    if (!isEqualedRetryTime) {
                        oldRecord.retryCount = newRecord.retryCount;
                        return isEqualedRetryTime;
                    }

                    boolean isEqualedIscompleted = oldRecord.isCompleted == newRecord.isCompleted;
                    if (!isEqualedIscompleted) {
                        oldRecord.isCompleted = newRecord.isCompleted;
                        return isEqualedIscompleted;
                    }

                    boolean isEqualedIsRunning = oldRecord.isRunning == newRecord.isRunning;
                    if (!isEqualedIsRunning) {
                        oldRecord.isRunning = newRecord.isRunning;
                        return isEqualedIsRunning;
                    }

                    boolean isEqualedLastUpdated = oldRecord.lastUpdated == newRecord.lastUpdated;
                    if (!isEqualedLastUpdated) {
                        oldRecord.lastUpdated = newRecord.lastUpdated;
                        return isEqualedLastUpdated;

                    }

                    // Reached only when all six fields match, so this returns true.
                    return isEqualedIscompleted && isEqualedRetryTime && isEqualedStatus && isEqualedIsRunning && isEqualedLastUpdated;
                }

                @Nullable
                @Override
                public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                    CalledRecordUploadTaskModule oldRecord = uploadRecords.get(oldItemPosition);
                    CalledRecordUploadTaskModule newRecord = (CalledRecordUploadTaskModule) list.get(newItemPosition);
                    long fileLength = newRecord.uploadedLength;
                    File file = new File(newRecord.file);
                    if (!file.exists() || !file.canRead() || !file.isFile()) {
                        return null;
                    }
                    return (int) (file.length() * 1.0 / fileLength * 100);
                }
            };

            DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
            uploadRecords.clear();
            uploadRecords.addAll(list);
            result.dispatchUpdatesTo(wrapAdapter);
        }

    }

    ;

    /**
     * Stores the service for a helper created later, and forwards it at once if the helper already
     * exists.
     */
    public void setPlayerService(PlayerService service) {
        this.playerService = service;
        if (optionHelper != null)
            optionHelper.setPlayerService(playerService);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-adds the observer that onStop cleared, so the list follows the DAO only while the
        // fragment is started.
        uploadTaskDao.clearObservers();
        uploadTaskDao.addObserver(observer);
    }

    @Override
    public void onStop() {
        super.onStop();
        uploadTaskDao.clearObservers();
    }

    /**
     * Holds the three views found in the list layout; ButterKnife.bind(views, view) fills them,
     * and they stay null when the empty layout is used instead.
     */
    public static  class Views {
        @BindView(R.id.ssrl)
        public SuperSwipeRefreshLayout ssrl;
        @BindView(R.id.rv)
        public RecyclerView rv;
        @BindView(R.id.ll_wait_upload_record_no_wifi_tips)
        public View mLLNoWifiTips;
    }

    ;	
}
