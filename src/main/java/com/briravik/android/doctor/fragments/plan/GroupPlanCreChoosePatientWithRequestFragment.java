/*
 * Loads the patients in scope "me" through the base request fragment and shows them in a list.
 * createView builds the row option from this fragment, the list view and the observer in the
 * arguments, then an adapter over the shared patients list, wrapped in FixedExtraViewWrapAdapter.
 * onDataLoaded refills that list and notifies the wrapper. It uses both adapters, so it needs
 * createView to have run first.
 */
package com.briravik.android.doctor.fragments.plan;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevik.headerrecycle.adapter.ExtraViewWrapAdapter;
import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.globals.FixedExtraViewWrapAdapter;
import com.briravik.android.doctor.adapter.home.plan.GroupChoosePatientForCrePlanHelperOption;
import com.briravik.android.doctor.domain.patient.request.PatientListRequest;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import rx.Observable;

/**
 * Lists my patients with a check box and a phone each, for a group plan; every change of the
 * ticked rows goes to the observer passed in the arguments ("observer").
 */
public class GroupPlanCreChoosePatientWithRequestFragment
        extends BaseWithRequestFragment<PatientListResponse, PatientListRequest> {
    /**
     * Shared with the adapter, so it is refilled in place on each load.
     */
    private final List<PatientListResponse.PData.PatientListItem> patients = new ArrayList<>();
    private SimpleRecycleAdapter<PatientListResponse.PData.PatientListItem> adapter;
    private ExtraViewWrapAdapter wrapAdapter;

    @NonNull
    @Override
    protected Class<PatientListRequest> getRequestClass() {
        return PatientListRequest.class;
    }

    @NonNull
    @Override
    protected Observable<PatientListResponse> requestService(PatientListRequest request) {
        PatientListRequest.PatientListArguments args = new PatientListRequest.PatientListArguments();
        // Fixed scope; no other filter is set.
        args.scope = "me";
        return request.list(args);
    }

    @Override
    protected void onDataLoaded(PatientListResponse response) {
        patients.clear();
        // response.data and its items must be non-null here.
        patients.addAll(response.data.items);
        adapter.setItems(patients);
        // The wrapper is attached to the list, so it is the one notified.
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_group_patient_list, container, false);
        RecyclerView rv = view.findViewById(R.id.rv_patient);
        // Without arguments the observer is null.
        Parcelable observer = getArguments() != null ? getArguments().getParcelable("observer") : null;
        GroupChoosePatientForCrePlanHelperOption option =
                new GroupChoosePatientForCrePlanHelperOption(this, rv, (Observer) observer);
        adapter = new SimpleRecycleAdapter<>(getContext(), option, patients);
        wrapAdapter = new FixedExtraViewWrapAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(wrapAdapter);
        return view;
    }
}
