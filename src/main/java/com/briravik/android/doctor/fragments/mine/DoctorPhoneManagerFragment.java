/*
 * Loads the doctor's phone list when the view is built and again after a number is added, and
 * shows it through PhoneAdapterOption, which receives both the fragment and the list. The marked
 * number comes from the lastChoosePhone argument and is handed to the option before the adapter is
 * built. Adding goes through DoctorPhoneEditActivity with request code 1; its OK result reloads
 * the list and marks the host activity's result OK. The toolbar home button acts as back.
 */
package com.briravik.android.doctor.fragments.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevik.headerrecycle.adapter.SimpleRecycleAdapter;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.mine.DoctorPhoneEditActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.user.request.DoctorPhoneRequest;
import com.briravik.android.doctor.domain.user.response.DoctorPhoneListResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's own phone numbers (doctor/doctor-phones): a tap picks the number the platform calls
 * back (PhoneAdapterOption returns it as "phone"), the delete button removes one, and the add button
 * opens DoctorPhoneEditActivity. The number chosen last is marked.
 */
public class DoctorPhoneManagerFragment extends BaseFragment {

    /** The marked number; PhoneAdapterOption clears it when that number is deleted. */
    public String selectedPhone;

    /**
     * Shared with PhoneAdapterOption and the adapter; showPhones refills it in place so both keep
     * seeing the same list.
     */
    private final List<DoctorPhoneListResponse.DoctorPhoneItem> phones = new ArrayList<>();
    private SimpleRecycleAdapter<DoctorPhoneListResponse.DoctorPhoneItem> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing argument leaves selectedPhone null.
            selectedPhone = getArguments().getString("lastChoosePhone");
        }
        View root = inflater.inflate(R.layout.fragment_doctor_phone_manager, container, false);
        RecyclerView rv = root.findViewById(R.id.rv_doctor_phone_manager);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        PhoneAdapterOption option = new PhoneAdapterOption(this, phones);
        // The mark is set before the adapter first binds rows.
        option.setSelectedPhone(selectedPhone);
        adapter = new SimpleRecycleAdapter<>(getContext(), option, phones);
        rv.setAdapter(adapter);
        // Request code 1 is matched in onActivityResult.
        root.findViewById(R.id.btn_add_doctor_phone).setOnClickListener(v -> new DoctorPhoneEditActivity.Builder()
                .setTitle(getString(R.string.doctor_phone_add_title))
                .setTips(getString(R.string.doctor_phone_add_tips))
                .setErrorTips(getString(R.string.doctor_phone_add_error))
                .setInputType3(InputType.TYPE_CLASS_PHONE)
                .startForResult(this, 1));
        loadPhones();
        return root;
    }

    private void loadPhones() {
        // A new service each call; a failed request is only logged and leaves the shown list as it
        // was.
        DoctorPhoneRequest request = RequestEngineer.createService(DoctorPhoneRequest.class);
        RequestEngineer.executeRequest(request.listPhones(new DoctorPhoneRequest.DoctorPhoneListReqArgs()),
                this::showPhones, LogUtils::logException);
    }

    private void showPhones(DoctorPhoneListResponse response) {
        // Cleared before the success check, so a reply that is not successful empties the list.
        phones.clear();
        if (response.isSuccessful()) {
            phones.addAll(response.data);
        }
        adapter.setItems(phones);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A number was added: the list is fetched again for the id the server gave it, and the
        // caller reloads its numbers (RESULT_OK without data).
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadPhones();
            if (getActivity() != null) getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow behaves like the back key; other items go to the base class.
        if (item.getItemId() == android.R.id.home && getActivity() != null) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class DoctorPhoneManagerFragmentBuilder {
        private String lastChoosePhone;

        public DoctorPhoneManagerFragmentBuilder setLastChoosePhone(String lastChoosePhone) {
            this.lastChoosePhone = lastChoosePhone;
            return this;
        }

        public DoctorPhoneManagerFragment build() {
            // A null lastChoosePhone is stored as is and read back as null in onCreateView.
            DoctorPhoneManagerFragment fragment = new DoctorPhoneManagerFragment();
            Bundle args = new Bundle();
            args.putString("lastChoosePhone", lastChoosePhone);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
