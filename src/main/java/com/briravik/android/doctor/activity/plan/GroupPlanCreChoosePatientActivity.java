/*
 * Lets the user pick patients for a group plan and returns them to the caller. The activity and
 * its CustomObserver share one selectedPatients list. The fragment built in createFragment
 * receives the observer under the key "observer", and each update call replaces the list contents
 * and toggles the next button bound in createBottomNav. Pressing next packs the list into an
 * Intent with "patientIds" and "args" and finishes with RESULT_OK, while cancel finishes with
 * RESULT_CANCELED. onDestroy detaches the observer from sharedObservable when that field is set.
 */
package com.briravik.android.doctor.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.fragments.plan.GroupPlanCreChoosePatientWithRequestFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class GroupPlanCreChoosePatientActivity extends IocAppCompatActivity implements
        View.OnClickListener {


    @BindView(R.id.btn_create_group_plan_cancel)
    public Button cancel;
    @BindView(R.id.btn_create_group_plan_next)
    public Button submit;

    private GroupPlanCreChoosePatientWithRequestFragment fragment;
    /**
     * Must be declared before observer, because field initializers run in order. CustomObserver
     * keeps this same list instance, so update writes straight into what returnChosenPatients
     * reads.
     */
    private List<PatientListResponse.PData.PatientListItem> selectedPatients = new ArrayList<>();
    private CustomObserver observer = new CustomObserver(selectedPatients);
    private static Observable sharedObservable;

    @Override
    protected Fragment createFragment() {
        fragment = new GroupPlanCreChoosePatientWithRequestFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("observer", observer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.layout_bottom_create_group_plan, parent, false);
        ButterKnife.bind(this, root);
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Gives the observer the submit button so that update can enable it only while at least
        // one patient is selected. Until the first update, its state is whatever the layout sets.
        observer.setButton(submit);
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create_group_plan_next:
                returnChosenPatients();
                break;
            case R.id.btn_create_group_plan_cancel:
                //在创建群护计划时选择点击取消，
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Builds the result: patient ids in selection order plus args holding
     * one entry per patient (its chosen phone and id) with an empty plan id. With no patients selected both are empty.
     */
    private void returnChosenPatients() {
        Intent data = new Intent();
        String[] patientIds = new String[selectedPatients.size()];
        // Ids follow the list order, so patientIds[i] is the id of the i-th selected patient. An
        // empty selection gives a zero-length array, not null.
        for (int i = 0; i < selectedPatients.size(); i++) {
            patientIds[i] = selectedPatients.get(i).recordId;
        }

        PlanCreateRequest.GroupPlanCreateRequestArgs args = new PlanCreateRequest.GroupPlanCreateRequestArgs();
        for (PatientListResponse.PData.PatientListItem s : selectedPatients) {
            args.addPatient(s.extraInfo, s.recordId, "");
        }

        // Both extras are read back by GroupPlanCreateActivity.onActivityResult under request code
        // 1.
        data.putExtra("args", args);

        data.putExtra("patientIds", patientIds);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including after RESULT_OK was already set in
        // returnChosenPatients before finish.
        setResult(RESULT_CANCELED);
        if (sharedObservable != null)
            sharedObservable.deleteObserver(observer);
        super.onDestroy();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_toolbar_menu_color;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * An Observer that is also Parcelable, so it can travel in fragment arguments. Only the
     * patient list is written to a parcel and the button is not. An instance rebuilt through
     * CREATOR therefore has its own list and no button, and its update never changes a button.
     */
    private static class CustomObserver implements Parcelable, Observer {
        private final List<PatientListResponse.PData.PatientListItem> patients;
        private Button button;

        public CustomObserver(List<PatientListResponse.PData.PatientListItem> patients) {
            this.patients = patients;
        }

        protected CustomObserver(Parcel in) {
            patients = in.createTypedArrayList(PatientListResponse.PData.PatientListItem.CREATOR);
        }

        public void setButton(Button button) {
            this.button = button;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(patients);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void update(Observable o, Object arg) {
            // A null argument changes nothing, not even the button state.
            if (arg == null) {
                return;
            }
            if (arg instanceof List) {
                // For example, an empty list clears all patients and disables next before
                // returning.
                if (((List) arg).size() < 1) {
                    patients.clear();
                    if (button != null) {
                        button.setEnabled(false);
                    }
                    return;
                }

                // 在这里做判断，如果是病人相关的信息，就添加
                patients.clear();
                // Elements that are not PatientListItem are dropped. A list of three with one
                // foreign object leaves two patients and enables next. A non-list argument skips
                // this block and only refreshes the button from the current list.
                for (Object s : ((List) arg)) {
                    if (s instanceof PatientListResponse.PData.PatientListItem) {
                        patients.add((PatientListResponse.PData.PatientListItem) s);
                    }
                }
            }

            if (button != null) {
                if(patients.size() < 1) {
                    button.setEnabled(false);
                }else {
                    button.setEnabled(true);
                }
            }
        }

        public static final Creator<CustomObserver> CREATOR = new Creator<CustomObserver>() {
            @Override
            public CustomObserver createFromParcel(Parcel in) {
                return new CustomObserver(in);
            }

            @Override
            public CustomObserver[] newArray(int size) {
                return new CustomObserver[size];
            }
        };
    }
}
