/*
 * Shows one tab of importable patients. createView builds the list and its adapter from the
 * "observer" and "flag" arguments. requestService builds the list query from the "status" and
 * "is_belong_me" arguments. onDataLoaded refills the patients list the adapter holds. A touch
 * listener on the list makes a tap on a row toggle that row's check box.
 */
package com.briravik.android.doctor.fragments.patient;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.adapter.patient.ImportPatientRecyclerViewAdapter;
import com.briravik.android.doctor.domain.patient.request.ImportPatientRequest;
import com.briravik.android.doctor.domain.patient.response.ImportPatientResponse;
import com.briravik.android.doctor.fragments.BaseWithRequestFragment;
import com.briravik.android.doctor.fragments.patient.impl.ImportPatientRvItemClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * One import tab: the site's patients in the "status" the page factory gives (2 not yet imported,
 * 1 imported). Ticking rows reports the checked patients to the activity's observer.
 */
public class ImportPatientChildWithRequestFragment
        extends BaseWithRequestFragment<ImportPatientResponse, ImportPatientRequest> {

    /**
     * Passed by reference to the adapter, so refilling it and notifying is all a reload needs.
     */
    private final List<ImportPatientResponse.PatientData.ImportPatient> patients = new ArrayList<>();
    private ImportPatientRecyclerViewAdapter adapter;

    @Override
    protected View createView(ViewGroup contentRoot, Bundle extras) {
        View root = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_import_patient_child, contentRoot, false);
        RecyclerView rv = root.findViewById(R.id.rv_import_patient);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        Bundle args = getArguments();
        // Without arguments the adapter gets a null observer and mode 0.
        Parcelable observer = args == null ? null : args.getParcelable("observer");
        int mode = args == null ? 0 : args.getInt("flag", 0);
        // The adapter receives this fragment, the shared list, the observer and the mode read from
        // "flag".
        adapter = new ImportPatientRecyclerViewAdapter(this, patients, observer, mode);
        rv.setAdapter(adapter);
        // A tap anywhere on a row toggles its box, as the box itself does.
        rv.addOnItemTouchListener(new ImportPatientRvItemClickListener(rv, (parent, view, position, id) -> {
            // Rows whose box is missing or disabled are left unchanged.
            CheckBox cb = view.findViewById(R.id.cb_import_patient_lv_item);
            if (cb != null && cb.isEnabled()) {
                cb.toggle();
            }
            // Every tap is reported as handled, whether or not a box was toggled.
            return true;
        }));
        return root;
    }

    @NonNull
    @Override
    protected Class<ImportPatientRequest> getRequestClass() {
        return ImportPatientRequest.class;
    }

    @NonNull
    @Override
    protected Observable<ImportPatientResponse> requestService(ImportPatientRequest request) {
        ImportPatientRequest.PatientArguments arguments = new ImportPatientRequest.PatientArguments();
        Bundle args = getArguments();
        // Status is 2 when there are no arguments or no "status" key; an empty Bundle, for
        // example, gives mode 2.
        arguments.mode = args == null ? 2 : args.getInt("status", 2);
        // Only an explicit 1 limits the list to owner "me"; a missing key reads as -1 and leaves
        // ownerId unset.
        if (args != null && args.getInt("is_belong_me", -1) == 1) {
            arguments.ownerId = "me";
        }
        return request.listPatients(arguments);
    }

    @Override
    protected void onDataLoaded(ImportPatientResponse response) {
        patients.clear();
        // A null data or null items leaves an empty list instead of throwing.
        if (response.data != null && response.data.items != null) {
            patients.addAll(response.data.items);
        }
        // The adapter is null until createView runs; the filled list is still used when the
        // adapter is built later.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
