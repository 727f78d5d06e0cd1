/*
 * Shows and extends one patient's phone list. newInstance stores a copy of the given extras as
 * arguments. onCreateView reads from them the patient details, the preselected phone and the
 * initial phones, then builds the list through PhoneAdapterOption, which shares the phones list
 * and this fragment. The add button starts PhoneEditActivity with request 1. onActivityResult adds
 * a returned number that is not yet listed, registers it with NewPhonesManager, redraws the list
 * and sets the activity result to OK.
 */
package com.briravik.android.doctor.fragments.patient.info.photos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.patient.PhoneEditActivity;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.engineers.NewPhonesManager;
import com.briravik.android.doctor.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone list of one patient (PhoneAdapterOption rows). The add button opens PhoneEditActivity,
 * which saves the number through subject/update and returns it as the "phone" extra.
 */
public class PatientPhoneManagerFragment extends BaseFragment {
    /**
     * The phone marked as chosen; PhoneAdapterOption clears it when that phone is deleted.
     */
    public String selectedPhone;

    /**
     * Shared by the option and the adapter; changes show only after a notify.
     */
    private final List<BasePatientPhone> phones = new ArrayList<>();
    private PhoneAdapterOption option;
    private SimpleRecycleAdapter<BasePatientPhone> adapter;
    private String patientId;
    private String patientName;
    private String patientCheckCode;
    private String patientNumber;

    public static PatientPhoneManagerFragment newInstance(Bundle extras) {
        PatientPhoneManagerFragment fragment = new PatientPhoneManagerFragment();
        // A copy of the extras is stored, so later changes to the caller's bundle do not reach it;
        // null gives an empty bundle.
        fragment.setArguments(extras == null ? new Bundle() : new Bundle(extras));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Falls back to an empty bundle, so each read below gives null or its default.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        patientId = args.getString("patientId");
        patientName = args.getString("patientName");
        patientCheckCode = args.getString("patientCheckCode");
        patientNumber = args.getString("patientNumber");
        selectedPhone = args.getString("lastChoosePhone");
        ArrayList<BasePatientPhone> given = args.getParcelableArrayList("phones");
        // Cleared before filling so a rebuilt view does not list the phones twice.
        phones.clear();
        if (given != null) {
            phones.addAll(given);
        }

        View root = inflater.inflate(R.layout.fragment_patient_phone_manager, container, false);
        RecyclerView rv = root.findViewById(R.id.rv_phone_manager);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        option = new PhoneAdapterOption(this, phones, patientId, patientName);
        // Choose mode is off unless "choosePatientPhone" is true.
        option.setChooseMode(args.getBoolean("choosePatientPhone", false));
        option.setSelectedPhone(selectedPhone);
        adapter = new SimpleRecycleAdapter<>(getContext(), option, phones);
        rv.setAdapter(adapter);
        root.findViewById(R.id.btn_add_patient_phone).setOnClickListener(v -> openPhoneEditor());
        return root;
    }

    private void openPhoneEditor() {
        // Request code 1 here must match the check in onActivityResult, or the new phone is
        // ignored.
        new PhoneEditActivity.Builder()
                .setTitle(getString(R.string.patient_phone_add_title))
                .setTips(getString(R.string.patient_phone_add_tips))
                .setErrorTips(getString(R.string.patient_phone_add_error))
                .setInputType(InputType.TYPE_CLASS_PHONE)
                .setPatientId(patientId)
                .setName(patientName)
                .setIdentifier(patientCheckCode)
                .setNumber(patientNumber)
                .startForResult(this, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled edits and results without data.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String phone = data.getStringExtra("phone");
        // A null or empty number is dropped.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // A number already in the list returns here, so it is not shown twice, registered again or
        // reported as a change.
        for (BasePatientPhone known : phones) {
            if (TextUtils.equals(known.phone, phone)) {
                return;
            }
        }
        BasePatientPhone added = new BasePatientPhone();
        added.setPhone(phone);
        phones.add(added);
        // Only the new phone goes to the shared manager, as a one-element list.
        NewPhonesManager.getInstance().addPhones(Collections.singletonList(added));
        adapter.setItems(phones);
        adapter.notifyDataSetChanged();
        // Skipped when the fragment is detached; otherwise the host activity's result becomes OK
        // after each added phone.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
