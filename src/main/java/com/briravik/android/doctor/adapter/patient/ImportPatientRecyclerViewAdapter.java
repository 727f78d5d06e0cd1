/*
 * Shows ImportPatient rows with checkboxes and publishes the currently checked set through a
 * process-wide Observable whenever a box changes. The constructor subscribes the given page to
 * that Observable if the page is an Observer. onCheckedChanged writes the flag back into the
 * shared list and then broadcasts a fresh list from getCheckedPatients. Every bind first resets
 * the recycled row to an enabled default. It then either binds the row as selectable or, when
 * status is not 1 and mode is 0, greys it out with an unchecked, disabled box.
 */
package com.briravik.android.doctor.adapter.patient;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.patient.response.ImportPatientResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ImportPatientRecyclerViewAdapter extends RecyclerView.Adapter implements CheckBox.OnCheckedChangeListener {

    private WeakReference<Fragment> fragmentRef;
    /**
     * Checked flags are written into these entries in place, so the caller's list reflects the
     * user's choices.
     */
    private final List<ImportPatientResponse.PatientData.ImportPatient> patients;
    private final LayoutInflater inflater;
    /**
     * 0 greys out rows whose status is not 1; any other value leaves every row selectable.
     */
    private final int mode;

    public ImportPatientRecyclerViewAdapter(Fragment fragment, List<ImportPatientResponse.PatientData.ImportPatient> patients, Parcelable page, int mode) {
        this.patients = patients;
        this.fragmentRef = new WeakReference<>(fragment);
        // The fragment must already be attached, since its activity supplies the inflater. The
        // weak reference is not read again after this.
        this.inflater = LayoutInflater.from(fragmentRef.get().getActivity());
        this.mode = mode;
        // The Observable is static, so a subscribed page hears broadcasts from every instance of
        // this adapter, not just this one.
        if (page != null && page instanceof Observer) {
            ImportPatientRecyclerViewAdapterObservable.getInstance().addObserver((Observer) page);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_patient_import, parent, false);
        return new PatientImportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImportPatientResponse.PatientData.ImportPatient patient = patients.get(position);

        // Holders are recycled, so the defaults come first. Otherwise a row that was greyed out
        // for an earlier patient would stay disabled.
        resetItemView(holder, position);

        // Status 1 is always selectable regardless of mode.
        if (patient.status == 1) {
            bindItem(holder, position, patient);
        } else {
            if (mode == 0) {
                bindDisabledItem(holder, position, patient);
            } else {
                bindItem(holder, position, patient);
            }
        }

    }

    private void bindItem(RecyclerView.ViewHolder holder, int position, ImportPatientResponse.PatientData.ImportPatient patient) {
        PatientImportViewHolder holded = (PatientImportViewHolder) holder;
        // The listener is detached while the stored state is restored, so that rebinding does not
        // fire onCheckedChanged and send a spurious broadcast.
        holded.cb.setOnCheckedChangeListener(null);
        holded.cb.setChecked(patient.checked);
        holded.cb.setOnCheckedChangeListener(this);
        // onCheckedChanged reads the holder back from this tag to find the row's position.
        holded.cb.setTag(holded);

        // Overrides the level set by resetItemView. For example, row 7 gets 3 (7 % 4) in the reset
        // and then 2 (7 % 5) here. Disabled rows keep the reset value.
        holded.colorBg.getBackground().setLevel(position % 5);
        holded.number.setText(patient.number);
        holded.name.setText(patient.name);
        if (patient.master != null) {
            if (!TextUtils.isEmpty(patient.master.name)) {
                holded.master.setText(patient.master.name);
            }
        }
    }

    /**
     * The checkbox listener is removed here and not re-attached, so a disabled row can never
     * report a change. Its master line is made visible.
     */
    private void bindDisabledItem(RecyclerView.ViewHolder holder, int position, ImportPatientResponse.PatientData.ImportPatient patient) {
        PatientImportViewHolder holded = (PatientImportViewHolder) holder;
        holded.colorBg.setEnabled(false);
        holded.rootView.setBackgroundResource(R.drawable.bg_import_patient_lv_item_round_normal);
        holded.number.setEnabled(false);
        holded.nameTips.setEnabled(false);
        holded.name.setEnabled(false);
        holded.masterTips.setEnabled(false);
        holded.masterTips.setVisibility(View.VISIBLE);
        holded.master.setEnabled(false);
        holded.master.setVisibility(View.VISIBLE);
        holded.cb.setOnCheckedChangeListener(null);
        holded.cb.setChecked(false);
        holded.cb.setEnabled(false);

        // Cleared first so that a recycled row does not show the previous patient's master when
        // this patient has none.
        holded.master.setText("");
        holded.number.setText(patient.number);
        holded.name.setText(patient.name);
        if (patient.master != null) {
            if (!TextUtils.isEmpty(patient.master.name)) {
                holded.master.setText(patient.master.name);
            }
        }
    }

    private void resetItemView(RecyclerView.ViewHolder holder, int position) {
        PatientImportViewHolder holded = (PatientImportViewHolder) holder;
        holded.rootView.setBackgroundResource(R.drawable.bg_import_patient_lv_item_round_normal);
        holded.cb.setOnCheckedChangeListener(null);
        holded.cb.setChecked(false);
        holded.cb.setTag(holded);
        holded.cb.setOnCheckedChangeListener(this);
        holded.cb.setEnabled(true);
        holded.colorBg.setEnabled(true);
        holded.colorBg.getBackground().setLevel(position % 4);
        holded.number.setEnabled(true);
        holded.nameTips.setEnabled(true);
        holded.name.setEnabled(true);
        holded.masterTips.setEnabled(true);
        holded.masterTips.setVisibility(View.GONE);
        holded.master.setVisibility(View.GONE);
        holded.master.setEnabled(true);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return patients == null ? 0 : patients.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PatientImportViewHolder holded = (PatientImportViewHolder) buttonView.getTag();
        // Uses the holder's current adapter position, so the flag goes to the entry this row shows
        // now.
        int position = holded.getAdapterPosition();
        patients.get(position).checked = isChecked;
        // Every toggle broadcasts the whole checked set, not just the row that changed.
        ImportPatientRecyclerViewAdapterObservable.getInstance().notifyObservers(getCheckedPatients());
    }

    /**
     * Builds a new list in list order on each call. It holds the same entry objects, not copies.
     */
    public List<ImportPatientResponse.PatientData.ImportPatient> getCheckedPatients() {
        List<ImportPatientResponse.PatientData.ImportPatient> checkedPatients = new ArrayList<>();
        for (int i = 0; i < patients.size(); i++) {
            if (patients.get(i).checked) {
                checkedPatients.add(patients.get(i));
            }
        }
        return checkedPatients;
    }

    /**
     * Shared by all instances of the adapter; observers stay registered for the life of the
     * process unless they are removed.
     */
    public static class ImportPatientRecyclerViewAdapterObservable extends Observable {

        private static volatile Observable instance;

        private ImportPatientRecyclerViewAdapterObservable() {
        }

        /**
         * Double-checked locking. The volatile field makes a fully constructed instance visible to
         * threads that skip the lock.
         */
        public static Observable getInstance() {
            if (instance == null) {
                synchronized (ImportPatientRecyclerViewAdapterObservable.class) {
                    if (instance == null) {
                        instance = new ImportPatientRecyclerViewAdapterObservable();
                    }
                }
            }
            return instance;
        }

        @Override
        public void notifyObservers(Object data) {
            // java.util.Observable delivers nothing unless the changed flag is set, and it clears
            // the flag after notifying, so the flag must be set on every call.
            setChanged();
            super.notifyObservers(data);
        }
    }

    public static class PatientImportViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated row itself, used to swap the row's background.
         */
        public View rootView;
        @BindView(R.id.rl_import_patient_lv_item_color_bg)
        public View colorBg;
        @BindView(R.id.tv_patient_import_lv_item_number)
        public TextView number;
        @BindView(R.id.tv_patient_import_lv_item_name_tips)
        public TextView nameTips;
        @BindView(R.id.tv_patient_import_lv_item_name)
        public TextView name;
        @BindView(R.id.tv_patient_import_lv_item_master_tips)
        public TextView masterTips;
        @BindView(R.id.tv_patient_import_lv_item_master)
        public TextView master;
        @BindView(R.id.cb_import_patient_lv_item)
        public CheckBox cb;

        public PatientImportViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills the @BindView fields through the matching _ViewBinding class. The @BindView
            // fields are usable only after this call.
            ButterKnife.bind(this, itemView);
        }

    }
}
