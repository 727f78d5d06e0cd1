/*
 * Shows a single-choice list whose kind comes from the "type" argument: visits loaded through a
 * request, follow-up or plan types from string arrays, or patient phones passed in as parcelables
 * or strings. onContentViewCreated reads the arguments and fills the local lists, and
 * createAdapter, getLayoutId and the empty and error scenes read the kind and those lists, so they
 * give the intended result only after it has run. For visits, onDataLoaded filters each response
 * off the main thread and appends it to the shared visit list. Checking an item hands it back
 * through the result intent under "chooseResult" and finishes the activity.
 */
package com.briravik.android.doctor.fragments.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedSimpleRecyclerAdapter;
import com.briravik.android.doctor.adapter.plan.PlanCrePatientPhonesAptHelpOpts;
import com.briravik.android.doctor.adapter.plan.PlanCreateStringListAdapterHelpOptions;
import com.briravik.android.doctor.adapter.plan.PlanCreateVisitListAdapterHelpOptions;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.plan.request.VisitListRequest;
import com.briravik.android.doctor.domain.plan.response.VisitListResponse;
import com.briravik.android.doctor.fragments.BaseOneChooseWithRequestFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.ui.widgets.ContentPage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlanCreateChooseWithRequestFragment
        extends BaseOneChooseWithRequestFragment<VisitListResponse, VisitListRequest> {

    private PlanCreateVisitListAdapterHelpOptions visitOptions;
    private PlanCreateStringListAdapterHelpOptions stringOptions;
    private PlanCrePatientPhonesAptHelpOpts<BasePatientPhone> phoneOptions;
    private RecyclerView.Adapter recyclerAdapter;

    private final VisitListRequest.VisitListRequestArguments requestArguments =
            new VisitListRequest.VisitListRequestArguments();

    private String planData;
    private final List<VisitListResponse.Visit.VisitData> visits = new ArrayList<>();
    private final List<String> stringItems = new ArrayList<>();
    private ArrayList<BasePatientPhone> phones = new ArrayList<>();

    @Type
    private int listType;

    public PlanCreateChooseWithRequestFragment() {
        // -1 matches no Type constant, so the request hooks return null and createAdapter builds
        // nothing until the arguments set a real kind.
        this.listType = -1;
        addSampleVisits();
    }

    // Fills the list with a random number of placeholder visits for testing
    private void addSampleVisits() {
        // Runs only in legacy (test) mode; the first random draw yields 1..10 and skips the samples
        // when it exceeds 8, and otherwise 3..22 visits are added.
        if (!URLConstants.isLegacyMode()) return;
        if (((int) (1 + 10 * Math.random())) > 8) return;
        int length = (int) (3 + 20 * Math.random());
        for (int i = 0; i < length; i++) {
            VisitListResponse.Visit.VisitData visit = new VisitListResponse.Visit.VisitData();
            visit.name = "测试访视计划" + i;
            visit.uid = String.valueOf(i);
            visits.add(visit);
        }
    }

    @NonNull
    @Override
    protected Class<VisitListRequest> getRequestClass() {
        // Only the visit list kind maps to a request class; every other kind, including -1 before
        // the arguments are read, gets null.
        switch (this.listType) {
            case Type.VISIT_LIST_TYPE: {
                return VisitListRequest.class;
            }
            default: {
                return null;
            }
        }
    }

    @NonNull
    @Override
    protected Observable<VisitListResponse> requestService(VisitListRequest requestInstance) {
        switch (this.listType) {
            case Type.VISIT_LIST_TYPE: {
                // The page is reset to "0" on each call, so every request asks for the first page.
                requestArguments.page = "0";
                return requestInstance.getVisitList(requestArguments);
            }
            default: {
                return null;
            }
        }
    }

    @Override
    protected void onContentViewCreated(final ViewGroup container, final Bundle savedInstanceState) {
        final Bundle bundle = getArguments();
        // With no arguments the kind stays -1 and no list is filled.
        if (bundle == null) return;
        // A missing "type" falls back to the visit list.
        this.listType = bundle.getInt("type", Type.VISIT_LIST_TYPE);
        switch (this.listType) {
            case Type.VISIT_LIST_TYPE: {
                this.planData = bundle.getString("data");
                break;
            }
            case Type.FOLLOW_UP_TYPE: {
                Collections.addAll(stringItems, super.getStringArray(R.array.StrArrFollowUpType));
                break;
            }
            case Type.PLAN_TYPE: {
                Collections.addAll(stringItems, this.getStringArray(R.array.StrArrPlanType));
                break;
            }
            case Type.PATIENT_PHONE_TYPE: {
                Object result = null;
                try {
                    // The parcelable form is tried first; Bundle getters return null rather than
                    // throw when the key holds another type, such as a string array.
                    result = bundle.getParcelableArrayList("data");
                    ArrayList<?> list = (ArrayList<?>) result;
                    if (list != null && list.size() > 0) {
                        phones.addAll((ArrayList<? extends BasePatientPhone>) list);
                    }
                } catch (Exception ex) {
                    LogUtils.logStackTrace(ex);
                }
                // Any list, even an empty one, ends the case here, so the string array fallback
                // runs only when no list was stored under "data".
                if (result != null && (result instanceof ArrayList)) {
                    break;
                }
                String[] sphones;
                // For example, a "data" of two strings leaves result null, then both strings go
                // into stringItems and the case ends.
                sphones = bundle.getStringArray("data");
                if (sphones != null && sphones.length > 0) {
                    final String[] finalSphones = sphones;
                    Collections.addAll(stringItems, finalSphones);
                    break;
                }
                // Neither form gave any phone, so the page switches to its empty scene.
                final ContentPage<VisitListResponse, VisitListRequest> contentPage = this.getContentPage();
                if (contentPage != null) {
                    contentPage.setScenes(ContentPage.Scenes.EMPTY);
                }
                break;
            }
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Type.VISIT_LIST_TYPE, Type.FOLLOW_UP_TYPE, Type.PLAN_TYPE, Type.PATIENT_PHONE_TYPE})
    public @interface Type {
        // Values 0 to 3 are what the "type" argument and listType hold.
        int VISIT_LIST_TYPE = 0x0;
        int FOLLOW_UP_TYPE = 0x1;
        int PLAN_TYPE = 0x2;
        int PATIENT_PHONE_TYPE = 0x3;
    }

    @Override
    protected void onDataLoaded(VisitListResponse response) {
        // Null or unsuccessful responses are dropped without touching the list.
        if (response == null || !response.isSuccessful()) return;
        // Filtering runs on a computation thread and the result comes back on the main thread,
        // where appendVisits touches the adapter.
        Observable
                .from(response.data.items)
                .filter(visit -> isValidVisit(visit))
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(visitsAfterFilter -> this.appendVisits(response, visitsAfterFilter), LogUtils::logException);
    }

    private static Boolean isValidVisit(VisitListResponse.Visit.VisitData data) {
        // Drops null entries and those whose planned equals "0"; a null planned is not equal to
        // "0", so such a visit is kept.
        return data != null && !TextUtils.equals("0", data.planned);
    }

    private void appendVisits(VisitListResponse response, List<? extends VisitListResponse.Visit.VisitData> list) {
        // The response's own items are replaced by the filtered ones before they are added to
        // visits.
        response.data.items.clear();
        response.data.items.addAll(list);
        // Visits are appended, not replaced, so earlier pages and any sample visits stay ahead of
        // the new ones.
        visits.addAll(response.data.items);
        // Without an adapter yet, the visits are only kept in the list.
        if (recyclerAdapter == null) return;
        if (recyclerAdapter instanceof SimpleRecycleAdapter) {
            final SimpleRecycleAdapter<VisitListResponse.Visit.VisitData> adapter = (SimpleRecycleAdapter<VisitListResponse.Visit.VisitData>) recyclerAdapter;
            adapter.setItems(visits);
            adapter.notifyDataSetChanged();
        } else {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View createView(final ViewGroup container, final Bundle savedInstanceState) {
        return super.createView(container, savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // Only the phone kind with parcelable phones gets its own layout; string phones and all
        // other kinds use the base layout.
        if (listType != Type.PATIENT_PHONE_TYPE) return super.getLayoutId();
        if (phones != null && phones.size() > 0) {
            return R.layout.fragment_choose_new_phone;
        }
        return super.getLayoutId();
    }

    @Nullable
    @Override
    protected View getCustomEmptyScene(final ViewGroup container, final Bundle savedInstanceState) {
        // The base empty scene is used only when all three lists are empty; otherwise the normal
        // list view is built so local items still show.
        if (visits.size() <= 0 && stringItems.size() <= 0 && phones.size() <= 0) {
            return super.getCustomEmptyScene(container, savedInstanceState);
        }
        return this.createView(container, savedInstanceState);
    }

    /**
     * The lists of the follow-up type, plan type and phones send no request (the base then reports
     * a load error), so their error scene shows the local items as well.
     */
    @Nullable
    @Override
    protected View createPlaceholderView(final ViewGroup container, final Bundle savedInstanceState) {
        return listType == Type.VISIT_LIST_TYPE ? null : getCustomEmptyScene(container, savedInstanceState);
    }

    @Override
    protected void onLoadError(final Throwable err) {
        // The non-visit kinds send no request, so a load error is where their local items get
        // shown: the page is switched to success and the adapter refilled. String items are
        // checked first, so phones given as strings take this branch.
        if (this.recyclerAdapter != null && stringItems.size() > 0) {
            if (this.recyclerAdapter instanceof SimpleRecycleAdapter) {
                this.getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
                @SuppressWarnings("unchecked")
                final SimpleRecycleAdapter<String> tmpStrAdapter = (SimpleRecycleAdapter<String>) this.recyclerAdapter;
                tmpStrAdapter.setItems(stringItems);
                tmpStrAdapter.notifyDataSetChanged();
                return;
            }
        } else if (this.recyclerAdapter != null && phones.size() > 0) {
            // Reached only when there are no string items, which means parcelable phones were
            // given.
            if (this.recyclerAdapter instanceof SimpleRecycleAdapter) {
                this.getContentPage().setScenes(ContentPage.Scenes.SUCCESS);
                @SuppressWarnings("unchecked")
                final SimpleRecycleAdapter<BasePatientPhone> tmpPeopleAdapter = (SimpleRecycleAdapter<BasePatientPhone>) this.recyclerAdapter;
                tmpPeopleAdapter.setItems(phones);
                tmpPeopleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onStop() {
        // Marks the result as cancelled whenever the fragment stops.
        getActivity().setResult(Activity.RESULT_CANCELED);
        super.onStop();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        switch (this.listType) {
            case Type.VISIT_LIST_TYPE: {
                // The visit options get the plan data read from the arguments together with a
                // listener over the same visit list the adapter shows.
                visitOptions = new PlanCreateVisitListAdapterHelpOptions(
                        new ItemChooseListener(listType, visits, this),
                        planData
                );
                recyclerAdapter = new FixedSimpleRecyclerAdapter<>(
                        this.getContext(), visitOptions, visits);
                break;
            }
            case Type.FOLLOW_UP_TYPE:
            case Type.PLAN_TYPE: {
                stringOptions = new PlanCreateStringListAdapterHelpOptions(
                        new ItemChooseListener(listType, stringItems, this));
                recyclerAdapter = new FixedSimpleRecyclerAdapter<>(
                        this.getContext(), stringOptions, stringItems);
                break;
            }
            case Type.PATIENT_PHONE_TYPE: {
                // Parcelable phones get the phone adapter; otherwise the phones were strings, or
                // absent, and are shown like the string kinds through stringItems.
                if (phones != null && phones.size() > 0) {
                    phoneOptions = new PlanCrePatientPhonesAptHelpOpts<>(
                            new ItemChooseListener(listType, phones, this));
                    recyclerAdapter = new FixedSimpleRecyclerAdapter<BasePatientPhone>(
                            this.getContext(), phoneOptions, phones);
                } else {
                    stringOptions = new PlanCreateStringListAdapterHelpOptions(
                            new ItemChooseListener(listType, stringItems, this));
                    recyclerAdapter = new FixedSimpleRecyclerAdapter<>(
                            this.getContext(), stringOptions, stringItems);
                }
                break;
            }
            // An unknown kind builds nothing and returns the adapter stored before, null if none
            // was built.
            default: { }
        }
        return recyclerAdapter;
    }

    /**
     * Turns a checked item into the activity's result; the fragment is held weakly so the listener
     * does not keep it alive.
     */
    public static class ItemChooseListener implements CompoundButton.OnCheckedChangeListener {

        @Type
        private final int listType;
        private final List<?> items;

        private WeakReference<Fragment> fragmentRef;

        public ItemChooseListener(@Type final int listType, final List<?> sources, Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.listType = listType;
            this.items = sources;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Fragment fragment = fragmentRef.get();
            // A fragment already collected means there is no activity to answer.
            if (fragment == null) return;
            final Intent intent = new Intent();
            Object tag = buttonView.getTag();
            if (tag == null) return;
            // The button tag must be an Integer position into items; any other tag ignores the
            // check.
            if (!(tag instanceof Integer)) return;
            final int position = (Integer) tag;
            final Object item = items.get(position);
            switch (listType) {
                case Type.VISIT_LIST_TYPE: {
                    final VisitListResponse.Visit.VisitData data = (VisitListResponse.Visit.VisitData) item;
                    intent.putExtra("chooseResult", data);
                    break;
                }
                case Type.FOLLOW_UP_TYPE:
                case Type.PLAN_TYPE: {
                    final String data = (String) item;
                    // The result is the pair of position and text, e.g. position 2 with item
                    // "Visit" sends (2, "Visit").
                    intent.putExtra("chooseResult",
                            new AbstractMap.SimpleEntry<>(position, data));
                    break;
                }
                case Type.PATIENT_PHONE_TYPE: {
                    Object tmpPatient = item;
                    // Parcelable phones are returned as they are; a string phone is sent as a
                    // position and text pair like the string kinds.
                    if (tmpPatient instanceof BasePatientPhone) {
                        intent.putExtra("chooseResult", (BasePatientPhone) tmpPatient);
                        break;
                    }
                    intent.putExtra("chooseResult",
                            new AbstractMap.SimpleEntry<>(position, ((String) tmpPatient)));
                    break;
                }
                default: { }
            }
            // The result is set before finish so the caller receives the chosen item with
            // RESULT_OK.
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }
}
