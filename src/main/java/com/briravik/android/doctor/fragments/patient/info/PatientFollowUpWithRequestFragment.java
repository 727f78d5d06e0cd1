/*
 * Shows a patient's follow-up plans in a swipe-refresh list: the base request fragment loads the
 * first page, and later pages are loaded by cursor. createView inflates the layout once and binds
 * the views. It reads the patient id, enroll status, phones and bind type from the arguments, then
 * wires refresh and load-more to one request service. Refreshes and loads drop entries without a
 * visit and refill followUpList, the list the adapter shares, while load-more appends to it. The
 * header shows followedAt from the first cached response, or a fixed placeholder. Bind-type
 * changes arrive over RxBus and phone changes through NewPhonesManager, and onDestroy removes both
 * listeners.
 */
package com.briravik.android.doctor.fragments.patient.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.patient.info.PatientFollowUpRecyclerViewAdapter;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientFollowUpRequest;
import com.briravik.android.doctor.domain.patient.response.info.PatientFollowUpResponse;
import com.briravik.android.doctor.engineers.NewPhonesManager;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.interfaces.RxBusOnPatientBindTypeChanged;
import com.briravik.android.doctor.ui.widgets.ContentPage;
import com.briravik.android.doctor.utils.AlertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class PatientFollowUpWithRequestFragment extends BaseWithRequestFragment<PatientFollowUpResponse, PatientFollowUpRequest> {

    /**
     * Kept across view recreation; once rootView is set, createView returns that same view.
     */
    private SuccessViews views = new SuccessViews();
    private String patientId;
    /**
     * Cursor for the next page, taken from the last response; when it is empty,
     * buildLoadMoreRequest returns null instead of a request.
     */
    private String pageCursor;
    public String enrollStatus;
    public int enrollStatusCode;
    private PatientFollowUpRequest request;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    private final List<PatientFollowUpResponse.FollowUpData.PatientFollowUp> followUpList = new ArrayList<>();
    private PatientFollowUpRecyclerViewAdapter adapter;
    private PatientFollowUpRequest.PatientFollowUpRequestArguments requestArguments;
    /**
     * Copy of requestArguments that refresh and load-more send; its page is "1" after a refresh
     * and the cursor after a load-more.
     */
    private PatientFollowUpRequest.PatientFollowUpRequestArguments pageArguments;
    private FollowRxBusOnBindTypeChanged bindTypeListener;
    /**
     * Holds the first response seen, either generated sample data or the first onDataLoaded
     * result; later loads do not replace it, so the header date keeps that value.
     */
    private PatientFollowUpResponse cachedResponse;
    public PatientFollowUpWithRequestFragment() {
        // The listener holds the fragment only through a weak reference, and is registered here in
        // the constructor rather than in a view callback.
        bindTypeListener = new FollowRxBusOnBindTypeChanged(this);
        requestArguments = new PatientFollowUpRequest.PatientFollowUpRequestArguments();
        pageArguments = requestArguments.copy();
        // Registration errors are logged and swallowed, so building the fragment never fails on
        // them.
        try {
            RxBus.get().register(bindTypeListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        loadMockData();
    }

    private int bindType;

    /**
     * Before the view is built the value is only stored; createView later reads the value
     * from the arguments bundle instead.
     */
    private void setBindType(int bindType) {
        this.bindType = bindType;
        if (adapter != null) {
            this.adapter.setAuthorityLevel(bindType);
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * Fills the list with a random number of sample visits; gives up when the count drawn exceeds 8.
     */
    private void loadMockData() {
        if (URLConstants.isLegacyMode()) {
            // Math.random is in [0, 1), so size runs from 1 to 10; for example 0.85 gives 9.5,
            // cast to 9, which exceeds 8 and leaves no data.
            int size = (int) (1 + 10 * Math.random());
            if (size > 8) {
                return;
            }
            cachedResponse = new PatientFollowUpResponse();
            // plans points at followUpList itself, so each entry added below lands in both.
            cachedResponse.data.plans = followUpList;
            for (int i = 0; i < size; i++) {
                PatientFollowUpResponse.FollowUpData.PatientFollowUp followUp = new PatientFollowUpResponse.FollowUpData.PatientFollowUp();
                followUp.name = "测试访视" + (1 + (int) ((10) * Math.random()));
                followUp.visit = new PatientFollowUpResponse.FollowUpData.PatientFollowUp.FollowUpInfo();
                // followState becomes "0", "1" or "2", and scheduled an int from 5 to 24.
                followUp.visit.followState = String.valueOf((int) (3 * Math.random()));
                followUp.visit.scheduled = (int) (5 + 20 * Math.random());
                followUpList.add(followUp);
            }
            cachedResponse.data.followedAt = CommonUtils.randomDateBetween("2016-01-01", "2016-05-01");
        }
    }

    @Override
    protected @NonNull
    Class<PatientFollowUpRequest> getRequestClass() {
        return PatientFollowUpRequest.class;
    }

    @Override
    protected @NonNull
    Observable<PatientFollowUpResponse> requestService(PatientFollowUpRequest request) {
        requestArguments = new PatientFollowUpRequest.PatientFollowUpRequestArguments();
        // Without a patient id no request is built.
        if (TextUtils.isEmpty(patientId)) return null;
        requestArguments.subjectId = patientId;
        return request.getFollowUpPlans(requestArguments);
    }

    @Override
    protected void onDataLoaded(PatientFollowUpResponse response) {
        // Items without a visit are dropped before the list is refilled, so the adapter never sees
        // them.
        removeEmptyItems(response);
        pageCursor = response.data.nextPage();
        followUpList.clear();
        followUpList.addAll(response.data.plans);
        adapter.notifyDataSetChanged();
        // Only the first loaded response is cached, so the header date stays fixed after that.
        if (cachedResponse == null) cachedResponse = response;
        if (cachedResponse.data == null || TextUtils.isEmpty(cachedResponse.data.followedAt))
            views.tvHeaderDate.setText("未设定");
        else views.tvHeaderDate.setText(cachedResponse.data.followedAt);
    }

    private void removeEmptyItems(PatientFollowUpResponse response) {
        // Removes in place from the response's own list, walking backwards so a removal never
        // shifts indices still to visit; for [a, b without visit, c], i=2 keeps c, i=1 removes b,
        // i=0 keeps a.
        final List<PatientFollowUpResponse.FollowUpData.PatientFollowUp> followUpList = response.data.plans;
        for (int i = followUpList.size() - 1; i >= 0; i--) {
            if (followUpList.get(i).visit == null) followUpList.remove(i);
        }
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // A repeated call returns the cached view, so argument parsing, listener registration and
        // refresh wiring run only on the first call.
        if (views.rootView != null) {
            return views.rootView;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.fragment_patient_info_follow_up, container, false);
        ButterKnife.bind(views, view);
        views.rootView = view;
        views.rv.setNestedScrollingEnabled(false);
        views.rv.setHasFixedSize(false);
        views.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives followUpList itself, so later clear, addAll and notify calls act on
        // what it displays.
        adapter = new PatientFollowUpRecyclerViewAdapter(this, followUpList);
        views.rv.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            patientId = bundle.getString("patientId");
            enrollStatus = bundle.getString("enrollStatus");
            // The status is parsed only when it is all digits; "2" gives 2, while "A1" leaves
            // enrollStatusCode at its previous value, 0 by default.
            if (!TextUtils.isEmpty(enrollStatus) && TextUtils.isDigitsOnly(enrollStatus))
                enrollStatusCode = Integer.parseInt(enrollStatus);
            final String[] phones = bundle.getStringArray("phoneList");
            ArrayList newPhones = bundle.getParcelableArrayList("newPhones");
            bindType = bundle.getInt("bindType", 0);
            adapter.setPatientId(patientId);
            adapter.setAuthorityLevel(bindType);
            adapter.setSourceType(enrollStatusCode);
            adapter.setPhones(phones);
            adapter.addPatientPhones(newPhones);
            // The phone listener is added only when arguments exist; onDestroy removes it only if
            // phonesCallback is non-null.
            NewPhonesManager.getInstance().addListener(phonesCallback);
        }
        getActivity();
        pageArguments = requestArguments.copy();
        pageArguments.page = "1";
        request = RequestEngineer.createService(URLConstants.getApiBaseUrl(), getRequestClass());
        // Header and footer are inflated from the same loading layout with srlFollowUp as parent
        // for layout params, but are not attached to it.
        View header = inflater.inflate(R.layout.layout_header_loading, views.srlFollowUp, false);
        View footer = inflater.inflate(R.layout.layout_header_loading, views.srlFollowUp, false);
        setupRefresh(request, header);
        setupLoadMore(request, footer);
        return view;
    }

    public void setupRefresh(PatientFollowUpRequest request, View header) {
        RefreshAndLoadEngineer.bindRefresh(views.srlFollowUp, header,
                () -> buildRefreshRequest(request),
                this::onRefreshSuccess, this::showRefreshState);
    }

    /**
     * Each refresh starts from a fresh copy of requestArguments at page "1", dropping any cursor
     * that load-more stored in pageArguments.
     */
    private Observable buildRefreshRequest(PatientFollowUpRequest request) {
        pageArguments = requestArguments.copy();
        pageArguments.page = "1";
        return request.getFollowUpPlans(pageArguments);
    }

    private void onRefreshSuccess(PatientFollowUpResponse response) {
        // Unlike onDataLoaded, the cursor is read before empty items are removed; the order does
        // not change the cursor.
        pageCursor = response.data.nextPage();
        removeEmptyItems(response);
        followUpList.clear();
        followUpList.addAll(response.data.plans);
        adapter.notifyDataSetChanged();
    }

    private void showRefreshState(PatientFollowUpResponse response) {
        // A status other than OK shows the error scene; OK but unsuccessful shows the empty scene,
        // and otherwise the scene is left as it is.
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            getContentPage().setScenes(ContentPage.Scenes.ERROR);
        } else {
            if (!response.isSuccessful()) getContentPage().setScenes(ContentPage.Scenes.EMPTY);
        }
    }

    public void setupLoadMore(PatientFollowUpRequest request, View footer) {
        RefreshAndLoadEngineer.bindLoadMore(views.srlFollowUp, footer,
                () -> buildLoadMoreRequest(request),
                getChildFragmentManager(),
                this::onLoadMoreSuccess);
    }

    private Observable buildLoadMoreRequest(PatientFollowUpRequest request) {
        if (TextUtils.isEmpty(pageCursor)) return null;
        // The cursor is written to requestArguments and to pageArguments, which the request is sent with.
        requestArguments.page = pageCursor;
        pageArguments.page = pageCursor;
        return request.getFollowUpPlans(pageArguments);
    }

    private void onLoadMoreSuccess(PatientFollowUpResponse response) {
        // Unlike refresh, this path keeps entries without a visit and appends rather than
        // replacing.
        pageCursor = response.data.nextPage();
        if (!TextUtils.isEmpty(requestArguments.page)) {
            int itemCount = adapter.getItemCount();
            followUpList.addAll(response.data.plans);
            // The insert starts at the old count; with 5 items shown and 3 new plans, positions 5
            // to 7 are announced.
            adapter.notifyItemRangeInserted(itemCount, response.data.plans.size());
        } else {
            AlertUtils.showInfo(getStringRes(R.string.show_all_data));
        }
    }

    @Override
    @Nullable
    protected View createPlaceholderView(ViewGroup container, Bundle savedInstanceState) {
        // Once items exist, the real view is built immediately instead of the base placeholder.
        return (followUpList.size() > 0) ? createView(container, savedInstanceState) : super.createPlaceholderView(container, savedInstanceState);
    }

    @Override
    protected void onLoadError(Throwable e) {
        super.onLoadError(e);
        LogUtils.logStackTrace(e);
        // Already loaded items keep the success scene after an error, and the header still falls
        // back to the cached date or the placeholder.
        if (followUpList.size() > 0) getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
        if (cachedResponse == null || cachedResponse.data == null || TextUtils.isEmpty(cachedResponse.data.followedAt))
            views.tvHeaderDate.setText("未设定");
        else views.tvHeaderDate.setText(cachedResponse.data.followedAt);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (followUpList.size() < 1 && !URLConstants.isLegacyMode()) {
                loadMockData();
            }
            // The view may not be bound yet when visibility changes, so both the view and the
            // cache are checked.
            if (views.tvHeaderDate != null && cachedResponse != null) {
                views.tvHeaderDate.setText(cachedResponse.data.followedAt);
            }
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 1 with RESULT_OK passes null to setScenes on the content page,
        // if one exists.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (getContentPage() != null)
                getContentPage().setScenes(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return "受试者详情-随访";
    }

    @Override
    public void onDestroy() {
        try {
            // Mirrors the constructor's registration, and errors are again only logged.
            RxBus.get().unregister(bindTypeListener);
        } catch (Exception e) {
            LogUtils.logStackTrace(e);
        }
        if (phonesCallback != null) {
            NewPhonesManager.getInstance().removeListener(phonesCallback);
        }
        super.onDestroy();
    }

    /**
     * Kept in a field so the same callback instance is passed to addListener and removeListener.
     */
    public Action1<ArrayList<? extends BasePatientPhone>> phonesCallback = this::onPhonesChanged;

    private void onPhonesChanged(ArrayList<? extends BasePatientPhone> newPhones) {
        if (adapter != null) {
            adapter.addPatientPhones(newPhones);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static nested listener that holds the fragment weakly, so the bus registration does not keep
     * the fragment reachable.
     */
    public static class FollowRxBusOnBindTypeChanged extends RxBusOnPatientBindTypeChanged {
        private WeakReference<PatientFollowUpWithRequestFragment> fragmentRef;

        @Subscribe(tags = {@Tag("ON_BIND_TYPE_CHANGED")})
        @Override
        public void call(Integer integer) {
            // A null event value is treated as bind type 0.
            applyBindType(integer != null ? integer : 0);
        }

        public FollowRxBusOnBindTypeChanged(PatientFollowUpWithRequestFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected void applyBindType(int bindType) {
            // get() returns null once the fragment has been collected, and the event is then
            // ignored.
            PatientFollowUpWithRequestFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.setBindType(bindType);
            }
        }
    }

    /**
     * Holder for the views ButterKnife binds into it; rootView is set by createView, not by the
     * binding.
     */
    public class SuccessViews {

        public View rootView;

        @BindView(R.id.tv_patient_info_visit_header_date)
        public TextView tvHeaderDate;
        @BindView(R.id.srl_patient_follow_up)
        public SuperSwipeRefreshLayout srlFollowUp;
        @BindView(R.id.rv_patient_info_follow_up)
        public RecyclerView rv;

    }

}
