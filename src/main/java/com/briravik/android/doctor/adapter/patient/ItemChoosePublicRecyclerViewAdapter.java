/*
 * Lists ImportPatient entries by number only, each with a checkbox. Checked rows get a highlighted
 * background, and every toggle publishes the checked set through this adapter's own singleton
 * Observable. Each bind resets the recycled row, then greys it out if the patient's master has a
 * non-empty name, and then always runs bindItem. Because bindItem runs last, a greyed row still
 * shows its stored checked state and matching background, but its views stay disabled.
 * onCheckedChanged updates the background directly and writes the flag into the shared list.
 */
package com.briravik.android.doctor.adapter.patient;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.patient.response.ImportPatientResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class ItemChoosePublicRecyclerViewAdapter extends RecyclerView.Adapter implements CheckBox.OnCheckedChangeListener {

    /**
     * Checked flags are written into these entries in place.
     */
    private List<ImportPatientResponse.PatientData.ImportPatient> patients;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_patient_import, parent, false);
        return new PatientImportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImportPatientResponse.PatientData.ImportPatient patient = patients.get(position);

        resetItemView(holder, position);

        // Only a master with a non-empty name disables the row; a null master or an empty name
        // leaves it selectable.
        if (patient.master != null) {
            if (!TextUtils.isEmpty(patient.master.name)) {
                bindDisabledItem(holder, position, patient);
            }
        }

        // Runs for disabled rows too. It restores the checkbox and background from
        // patient.checked, but it does not touch the enabled flags that bindDisabledItem cleared.
        bindItem(holder, position, patient);

    }

    private void bindItem(RecyclerView.ViewHolder holder, int position, ImportPatientResponse.PatientData.ImportPatient patient) {
        PatientImportViewHolder holded = (PatientImportViewHolder) holder;
        // The listener is detached while the stored state is restored, so that rebinding does not
        // trigger a broadcast.
        holded.cb.setOnCheckedChangeListener(null);
        holded.cb.setChecked(patient.checked);
        holded.cb.setOnCheckedChangeListener(this);
        holded.cb.setTag(holded);
        // The background tracks the checked flag here, and onCheckedChanged keeps it in sync
        // afterwards.
        holded.rootView.setBackgroundResource(patient.checked ? R.drawable.bg_import_patient_lv_item_round_checked : R.drawable.bg_import_patient_lv_item_round_normal);

        // Replaces the level set by the reset. For example, row 6 gets 2 (6 % 4) there and 1 (6 %
        // 5) here.
        holded.colorBg.getBackground().setLevel(position % 5);
        holded.number.setText(patient.number);

    }

    private void bindDisabledItem(RecyclerView.ViewHolder holder, int position, ImportPatientResponse.PatientData.ImportPatient patient) {
        PatientImportViewHolder holded = (PatientImportViewHolder) holder;
        holded.colorBg.setEnabled(false);
        holded.rootView.setBackgroundResource(R.drawable.bg_import_patient_lv_item_round_normal);
        holded.number.setEnabled(false);
        holded.cb.setOnCheckedChangeListener(null);
        holded.cb.setChecked(false);
        // The listener is re-attached, but the box is disabled on the next line, so the user
        // cannot toggle it.
        holded.cb.setOnCheckedChangeListener(this);
        holded.cb.setEnabled(false);

    }

    /**
     * Returns a recycled row to the enabled, unchecked default before either binding step runs.
     */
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
    }

    @Override
    public int getItemCount() {
        return patients == null ? 0 : patients.size();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PatientImportViewHolder holded = (PatientImportViewHolder) buttonView.getTag();
        // The row is not rebound on a toggle, so the background is switched here.
        holded.rootView.setBackgroundResource(isChecked ? R.drawable.bg_import_patient_lv_item_round_checked : R.drawable.bg_import_patient_lv_item_round_normal);
        int position = holded.getAdapterPosition();
        patients.get(position).checked = isChecked;

        // A separate Observable from the import adapter's, so observers of one never hear toggles
        // from the other.
        ItemChoosePublicRecyclerViewAdapterObservable.getInstance().notifyObservers(getCheckedPatients());
    }

    /**
     * Returns a new list on each call, in list order, holding the same entry objects.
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

    public static class ItemChoosePublicRecyclerViewAdapterObservable extends Observable {

        private static volatile Observable instance;

        private ItemChoosePublicRecyclerViewAdapterObservable() {
        }

        /**
         * Double-checked locking; the volatile field ensures other threads see a fully built
         * instance.
         */
        public static Observable getInstance() {
            if (instance == null) {
                synchronized (ItemChoosePublicRecyclerViewAdapterObservable.class) {
                    if (instance == null) {
                        instance = new ItemChoosePublicRecyclerViewAdapterObservable();
                    }
                }
            }
            return instance;
        }

        @Override
        public void notifyObservers(Object data) {
            // java.util.Observable notifies only when its changed flag is set, and it clears the
            // flag afterwards, so the flag must be set on every call.
            setChanged();
            super.notifyObservers(data);
        }
    }

    public static class PatientImportViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated row itself, used for the checked and unchecked backgrounds.
         */
        public View rootView;
        @BindView(R.id.rl_item_choose_public)
        public View colorBg;
        @BindView(R.id.tv_item_choose_public)
        public TextView number;
        @BindView(R.id.cb_item_choose_public)
        public CheckBox cb;

        public PatientImportViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills the three @BindView fields through the matching _ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

    }
}
