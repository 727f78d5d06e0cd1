/*
 * Shows a paged list of the current owner's patients in the "editing" state, keeping only patients
 * with a visit whose submitted count is below its scheduled count. The first load (onDataLoaded),
 * a pull-to-refresh and a load-more all go through processResponse. It runs the page's items
 * through an RxJava chain into newPatients, then either replaces or extends patients, the list the
 * adapter reads. Paging state lives in cursor, taken from each page's nextPage(); moreArgs carries
 * the filters and the next page, and refreshArgs is a copy pinned to page 1. createView must run
 * before data arrives, since every handler uses adapter, wrapAdapter or listOption.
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
import com.briravik.android.doctor.adapter.home.forms.NeedFinishFormsPatientListOption;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.home.request.NeedFinishFormsRequest;
import com.briravik.android.doctor.domain.home.response.NeedFinishFormsPatientListResponse;
import com.briravik.android.doctor.engineers.RefreshAndLoadEngineer;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.engineers.im.StringUtils;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The type arguments tie getRequestClass, requestService and onDataLoaded to
 * NeedFinishFormsRequest and NeedFinishFormsPatientListResponse.
 */
public class NeedFinishFormsWithRequestFragment
        extends BaseWithRequestFragment<NeedFinishFormsPatientListResponse,
        NeedFinishFormsRequest> {
    /**
     * Arguments for load-more; the same object keeps the owner and state filters between calls,
     * while page is overwritten with the cursor before each next-page request.
     */
    private final NeedFinishFormsRequest.NeedFinishFormsPatientListReqArgs
            moreArgs = new NeedFinishFormsRequest
                    .NeedFinishFormsPatientListReqArgs();
    private final LinearLayoutManager
            layoutManager = new LinearLayoutManager(getActivity());
    private Views views = new Views();
    /**
     * Rows the adapter shows; createView hands this same instance to listOption and adapter, so it
     * is only cleared and refilled in place.
     */
    private List<NeedFinishFormsPatientListResponse.NeedFinishFormsPatient>
            patients = new ArrayList<>();
    /**
     * Staging list the pipeline fills with each kept patient and, when listOption is active, that
     * patient's pending visits; commitPending copies it into patients.
     */
    private List<NeedFinishFormsPatientListResponse.NeedFinishFormsPatient>
            newPatients = new ArrayList<>();
    private SimpleRecycleAdapter<NeedFinishFormsPatientListResponse
            .NeedFinishFormsPatient> adapter;
    private ExtraViewWrapAdapter wrapAdapter;
    private NeedFinishFormsPatientListOption listOption;
    /**
     * Latest page, stored by onDataLoaded and setResponse; withPatients writes the filtered items
     * back into it.
     */
    private NeedFinishFormsPatientListResponse response;
    /**
     * Next page token from nextPage(); when null or empty, fetchNextPage returns null instead of a
     * request.
     */
    private String cursor;
    /**
     * Arguments for page 1; fetchFirstPage replaces this object with a copy of moreArgs on every
     * refresh.
     */
    private NeedFinishFormsRequest.NeedFinishFormsPatientListReqArgs
            refreshArgs = new NeedFinishFormsRequest
            .NeedFinishFormsPatientListReqArgs();


    @Override
    @NonNull
    protected Class<NeedFinishFormsRequest> getRequestClass() {
        return NeedFinishFormsRequest.class;
    }

    /**
     * Sets owner and state on both argument objects before requesting with moreArgs. The
     * refreshArgs values are later replaced by fetchFirstPage's copy, so it is moreArgs that
     * carries the filters into refreshes.
     */
    @Override
    @NonNull
    protected Observable<NeedFinishFormsPatientListResponse> requestService(
            NeedFinishFormsRequest request
    ) {
        moreArgs.ownerId = "me";
        moreArgs.responseState = "editing";
        refreshArgs.ownerId = "me";
        refreshArgs.responseState = "editing";
        return request.getNeedFinishFormsPatientList(moreArgs);
    }

    /**
     * First page: stores it, takes the cursor from it and replaces the list through
     * processResponse; response.data is dereferenced without a check, so it must be non-null.
     */
    @Override
    protected void onDataLoaded(NeedFinishFormsPatientListResponse response) {
        this.response = response;
        cursor = response.data.nextPage();
        List<NeedFinishFormsPatientListResponse
                .NeedFinishFormsPatientData
                .NeedFinishFormsPatientItems>
                items = response.data.items;
        processResponse(response, true);
    }

    /**
     * Wires the top view so a pull fetches page 1 and passes the result to handleRefreshResult.
     */
    public void onRefresh(final NeedFinishFormsRequest request, View view) {
        RefreshAndLoadEngineer.bindRefresh(views.mSSRL, view, () -> fetchFirstPage(request),
                response -> handleRefreshResult(response));
    }

    private Observable<NeedFinishFormsPatientListResponse> fetchFirstPage(
            NeedFinishFormsRequest request
    ) {
        // Copying moreArgs keeps ownerId and responseState from requestService; forcing page to 1
        // stops a cursor stored by an earlier load-more from carrying into the refresh.
        refreshArgs = moreArgs.copySelf();
        refreshArgs.page = "1";
        return request.getNeedFinishFormsPatientList(refreshArgs);
    }

    /**
     * Both failure paths empty the list and clear cursor, so load-more stays off until a later
     * refresh succeeds. A null response or a non-OK status shows a failure alert; an OK status
     * with isSuccessful() false shows an info alert.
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
        processResponse(response, true);
    }

    /**
     * Wires the bottom view so reaching the end fetches the next page, with the child fragment
     * manager passed along, and hands the result to handleLoadMoreResult.
     */
    public void onLoadMore(final NeedFinishFormsRequest request, View view) {
        RefreshAndLoadEngineer.bindLoadMore(views.mSSRL, view, () -> fetchNextPage(request),
                this.getChildFragmentManager(), response -> handleLoadMoreResult(response));
    }

    @Nullable
    private Observable<NeedFinishFormsPatientListResponse> fetchNextPage(
            NeedFinishFormsRequest service
    ) {
        // Returning null rather than an Observable marks that no page follows, for example after a
        // failed refresh set cursor to null.
        if (TextUtils.isEmpty(cursor)) {
            return null;
        }
        // moreArgs is changed in place, so this page value is also what the next copySelf starts
        // from before fetchFirstPage resets page to 1.
        moreArgs.page = cursor;
        return service.getNeedFinishFormsPatientList(moreArgs);
    }

    private void handleLoadMoreResult(NeedFinishFormsPatientListResponse response) {
        // A missing response or data is ignored, so the list and cursor stay as they were.
        if (response == null || response.data == null) {
            return;
        }
        cursor = response.data.nextPage();
        wrapAdapter.getItemCount();
        // false appends: commitPending keeps existing rows and adds this page's kept rows after
        // them.
        processResponse(response, false);
    }

    /**
     * Filters one page and commits it; replacing is true for the first load and refreshes, false
     * for load-more. Example: a page with patient A, whose visits stand at 2 of 3 and 3 of 3
     * submitted of scheduled, and patient B, whose one visit stands at 1 of 1. B is dropped by
     * hasPendingVisit. A goes into newPatients and A.visits is cut to the 2-of-3 visit. That visit
     * follows A in newPatients only when listOption is active.
     */
    private void processResponse(
            NeedFinishFormsPatientListResponse response,
            boolean replacing
    ) {
        // Locks on the class, so all instances share the lock. It only guards clearing newPatients
        // here; the pipeline clears, fills and commits the list later in one main-thread task,
        // outside the lock.
        synchronized (NeedFinishFormsWithRequestFragment.class) {
            newPatients.clear();
            // Keeps only patients that still have visits with fewer submitted than scheduled forms
            Observable
                    .just(response)
                    .doOnSubscribe(() -> newPatients.clear())
                    .filter(page -> isValidPage(response, page))
                    .doOnNext(response1 -> setResponse(response1))
                    .concatMap(response1 -> toItems(response1))
                    .filter(items -> hasVisits(items))
                    .filter(items -> hasPendingVisit(items))
                    .doOnNext(items -> addPending(items))
                    .concatMap(items -> expandVisits(items))
                    .toList()
                    .map(list -> withPatients(list))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.immediate())
                    .subscribe(response1 -> commitPending(replacing, response1),
                            LogUtils::logStackTrace);
        }
    }

    /**
     * Passes the page on only when it is non-null with status OK and response.isSuccessful() is
     * true. Otherwise no items flow, toList yields an empty list and newPatients stays empty, so a
     * replacing commit leaves patients empty.
     */
    private static Boolean isValidPage(
            NeedFinishFormsPatientListResponse response,
            NeedFinishFormsPatientListResponse page
    ) {
        return page != null
                && page.getStatus() == BaseResponse.STATUS.OK
                && response.isSuccessful();
    }

    /**
     * Keeps the field in step with the page being processed, since withPatients reads the field
     * rather than a parameter.
     */
    private void setResponse(
            NeedFinishFormsPatientListResponse response
    ) {
        this.response = response;
    }

    /**
     * Emits the page's patient items one by one; the concatMap calls around it keep their order
     * through the chain.
     */
    private static Observable<NeedFinishFormsPatientListResponse
            .NeedFinishFormsPatientData.NeedFinishFormsPatientItems>
    toItems(NeedFinishFormsPatientListResponse response) {
        return Observable.from(response.data.items);
    }

    /**
     * Drops patients whose visit list is null or empty, so in this chain expandVisits only
     * receives non-null visit lists.
     */
    private static Boolean hasVisits(
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems
                    items
    ) {
        return items.visits != null && items.visits.size() > 0;
    }

    /**
     * Returns true at the first non-null visit with submitted below scheduled. For example,
     * submitted "1" of scheduled "2" gives true, while visits that all stand at 2 of 2 give false.
     * Counts go through StringUtils.parseInt with 0 as the default argument, and only submitted
     * and scheduled affect the result.
     */
    private static Boolean hasPendingVisit(
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData
                    .NeedFinishFormsPatientItems
                    items
    ) {
        for (
                NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.
                        NeedFinishFormsPatientItems.Visit visit : items.visits
                ) {
            if (visit == null) {
                continue;
            }
            int completed = StringUtils.parseInt(visit.completed,0);
            int submitted = StringUtils.parseInt(visit.submitted,0);
            int queried = StringUtils.parseInt(visit.queried,0);
            int replied = StringUtils.parseInt(visit.replied,0);
            int scheduled = StringUtils.parseInt(visit.scheduled,0);
            if (submitted < scheduled) {

                return true;
            }
        }
        return false;
    }

    /**
     * Adds the patient row before expandVisits runs, so any collected visit rows land right after
     * it in newPatients.
     */
    private void addPending(
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems
                    items
    ) {
        newPatients.add(items);
    }

    /**
     * Cuts the patient's visits down to the pending ones, stores that list back on the patient and
     * emits the patient once. collect is read from listOption here and decides whether the visit
     * rows also go into newPatients. A null visits list becomes an empty one.
     */
    private Observable<NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems>
    expandVisits(
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems
                    items
    ) {
        boolean collect = listOption.getActive();
        if (items.visits != null) {
            return this.<NeedFinishFormsPatientListResponse
                    .NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit>
                    filterVisits(items,
                                 Observable.from(items.visits),
                                 NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData
                                         .NeedFinishFormsPatientItems
                                         .Visit.class,
                                 collect)
                    .map(list -> withVisits(items, list));
        }
        return this.<NeedFinishFormsPatientListResponse
                .NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit>
                filterVisits(items,
                             Observable.from(new ArrayList<>()),
                             NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData
                                     .NeedFinishFormsPatientItems.Visit.class,
                             collect)
                .map(list -> withVisitList(items, list));
    }

    /**
     * Replaces the patient's visits with the filtered list and returns the same object, so the
     * item inside the response is changed.
     */
    private static NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData
            .NeedFinishFormsPatientItems withVisits(
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData
                    .NeedFinishFormsPatientItems items,
            List visits
    ) {
        items.visits = visits;
        return items;
    }

    /**
     * Same assignment as withVisits, used on the branch that starts from an empty list.
     */
    private static NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData
            .NeedFinishFormsPatientItems withVisitList(
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData
                    .NeedFinishFormsPatientItems items,
            List visits
    ) {
        items.visits = visits;
        return items;
    }

    /**
     * Puts the list gathered by toList into the stored response, but only when the response, its
     * data and its items are all non-null; otherwise the stored response is returned unchanged,
     * and it may be null.
     */
    private NeedFinishFormsPatientListResponse withPatients(List items) {
        if (response != null && response.data != null && response.data.items != null) {
            response.data.items = items;
        }
        return response;
    }

    /**
     * A replace clears patients before appending the staged rows, an append keeps them, and both
     * end with a full adapter refresh.
     */
    private void commitPending(
            boolean replacing, NeedFinishFormsPatientListResponse response) {
        if (replacing) {
            patients.clear();
        }
        patients.addAll(newPatients);
        refreshAdapter();
    }

    /**
     * Pushes patients into the adapter and redraws everything; the cast requires the adapter to
     * implement ISpanSizeHandler, else a ClassCastException is thrown.
     */
    private void refreshAdapter() {
        adapter.setItems(patients);
        wrapAdapter.setSpanSizeHandler((HeaderSpanSizeLookup.ISpanSizeHandler) adapter);
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Casts each element to Visit, keeps pending ones, points each at its patient, stages it in
     * newPatients if collect is set, then casts to c and gathers one list. With c as Visit.class,
     * as expandVisits passes, the last cast changes nothing.
     */
    @NonNull
    private <T extends NeedFinishFormsPatientListResponse
            .NeedFinishFormsPatientData
            .NeedFinishFormsPatientItems.Visit>
    Observable<List<T>> filterVisits(
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems
                    items,
            Observable<T> observable,
            Class<T> c,
            boolean collect
    ) {
        return observable
                .cast(NeedFinishFormsPatientListResponse
                        .NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit.class)
                .filter(visit -> isPendingVisit(visit))
                .map(visit -> bindVisit(items, visit))
                .doOnNext(visit -> collectVisit(collect, visit))
                .cast(c).toList();
    }

    /**
     * Same rule as hasPendingVisit for one visit: 0 of 3 submitted is pending, 3 of 3 is not.
     */
    private static Boolean isPendingVisit(
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData
                    .NeedFinishFormsPatientItems.Visit visit
    ) {
        int completed = StringUtils.parseInt(visit.completed,0);
        int submitted = StringUtils.parseInt(visit.submitted,0);
        int queried = StringUtils.parseInt(visit.queried,0);
        int replied = StringUtils.parseInt(visit.replied,0);
        int scheduled = StringUtils.parseInt(visit.scheduled,0);
        return submitted < scheduled;
    }

    private static NeedFinishFormsPatientListResponse
            .NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit
    bindVisit(
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems
                    patient,
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit
                    visit
    ) {
        // Sets the patient on the visit and returns the same visit, so the chain keeps emitting
        // it.
        visit.setPatient(patient);
        return visit;
    }

    /**
     * Stages the visit only when listOption was active as expandVisits read it.
     */
    private void collectVisit(
            boolean collect,
            NeedFinishFormsPatientListResponse.NeedFinishFormsPatientData.NeedFinishFormsPatientItems.Visit
                    visit) {
        if (!collect) {
            return;
        }
        newPatients.add(visit);
    }

    /**
     * Views are bound before the recycler is used, and the same patients list goes to listOption
     * and adapter so in-place changes reach both. Refresh and load-more are wired last, once the
     * adapters their handlers use exist.
     */
    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        final View view = getLayoutInflater().inflate(R.layout.fragment_need_finish_forms, container, false);
        ButterKnife.bind(views, view);
        views.mRV.setLayoutManager(layoutManager);
        listOption = new NeedFinishFormsPatientListOption(this, patients);

        adapter = new SimpleRecycleAdapter<>(getActivity(), listOption, patients);

        wrapAdapter = new ExtraViewWrapAdapter(adapter, false, false);

        views.mRV.setAdapter(wrapAdapter);

        // A single service instance serves both refresh and load-more.
        final NeedFinishFormsRequest service = RequestEngineer.createService(getRequestClass());

        View topView = getRefreshHeader(views.mSSRL);

        View bottomView = getLoadingHeader(views.mSSRL);

        onRefresh(service, topView);
        onLoadMore(service, bottomView);

        return view;
    }


    /**
     * Holds the views bound from fragment_need_finish_forms: mRV shows the rows and mSSRL drives
     * refresh and load-more.
     */
    public static class Views {
        @BindView(R.id.rv_need_finish_forms)
        public RecyclerView mRV;
        @BindView(R.id.ssrl)
        public SuperSwipeRefreshLayout mSSRL;
    }
}
