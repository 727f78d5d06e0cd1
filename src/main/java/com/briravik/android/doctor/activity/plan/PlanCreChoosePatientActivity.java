/*
 * Lets the user pick a single patient and hands it back to the calling screen as an activity
 * result. The activity puts a Parcelable observer into the patient-choosing fragment's arguments.
 * Each notification the observer receives either replaces the one-item selection list or clears
 * it, and enables or disables the next button to match. The observer holds the same list object
 * the activity reads in returnChosenPatient, so a pick made in the fragment is what gets returned.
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
import com.briravik.android.doctor.fragments.home.plan.ChoosePatientForCrePlanWithRequestFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PlanCreChoosePatientActivity extends IocAppCompatActivity implements View.OnClickListener {
  /**
   * Holds at most one patient, because update always clears the list before adding.
   */
  private List<PatientListResponse.PData.PatientListItem> patients = new ArrayList<>();
  /**
   * Built around the activity's own list, so its updates are visible here without copying.
   */
  private CustomObserver observer = new CustomObserver(patients);
  /**
   * When set, onDestroy detaches the observer from it.
   */
  private static Observable sharedObservable;

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup parentView) {
    return null;
  }

  @Override
  protected void initViews() {
  }

  private ChoosePatientForCrePlanWithRequestFragment fragment;

  /**
   * Gives the fragment the observer under the key "observer", which is how selections flow back
   * into the patients list.
   */
  @Override
  protected Fragment createFragment() {
    fragment = new ChoosePatientForCrePlanWithRequestFragment();
    Bundle args = new Bundle();
    args.putParcelable("observer", observer);
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R.id.btn_create_group_plan_cancel)
  public Button cancel;
  @BindView(R.id.btn_create_group_plan_next)
  public Button submit;

  @Override
  protected View createBottomNav(LayoutInflater layoutInflater, ViewGroup rootView) {
    View container = layoutInflater.inflate(R.layout.layout_bottom_create_one_plan, rootView, false);
    ButterKnife.bind(this, container);
    cancel.setOnClickListener(this);
    submit.setOnClickListener(PlanCreChoosePatientActivity.this);
    // Until this runs, update changes the list but leaves the button alone, since the observer
    // checks for a null button.
    observer.setButton(submit);
    return container;
  }

  @Override
  protected View createChildToolbar(LayoutInflater layoutInflater, ViewGroup rootView) {
    return null;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_create_group_plan_cancel:
        setResult(RESULT_CANCELED);
        finish();
        break;
      case R.id.btn_create_group_plan_next:
        returnChosenPatient();
        break;
    }
  }

  /**
   * Returns the first (and only) selected patient under "patientItem". On an empty list the result
   * is still RESULT_OK but has no extra, so the caller must check for the extra.
   */
  private void returnChosenPatient() {
    Intent data = new Intent();
    if (patients.size() > 0) {
      data.putExtra("patientItem", patients.get(0));
    }
    setResult(RESULT_OK, data);
    finish();
  }

  @Override
  protected void onDestroy() {
    setResult(RESULT_CANCELED);
    if (sharedObservable != null) sharedObservable.deleteObserver(observer);
    super.onDestroy();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_with_toolbar_menu_color;
  }

  /**
   * Parcelable so it can ride in fragment arguments. Only the patient list is written to the
   * parcel. A copy rebuilt from a parcel therefore has no button and a new list of its own.
   */
  private static class CustomObserver implements Parcelable, Observer {
    private Button button;

    public void setButton(Button button) {
      this.button = button;
    }

    private final List<PatientListResponse.PData.PatientListItem> patients;

    public CustomObserver(List<PatientListResponse.PData.PatientListItem> patients) {
      this.patients = patients;
    }

    protected CustomObserver(Parcel in) {
      patients = in.createTypedArrayList(PatientListResponse.PData.PatientListItem.CREATOR);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeTypedList(patients);
    }

    /**
     * A null argument clears the selection and disables the button. A PatientListItem replaces the
     * selection, so picking A and then B leaves [B]. Any other argument keeps the list but
     * refreshes the button from its size.
     */
    @Override
    public void update(Observable o, Object arg) {
      if (null == arg) {
        patients.clear();
        if (null != button) button.setEnabled(false);
        return;
      }
      if (arg instanceof PatientListResponse.PData.PatientListItem) {
        PatientListResponse.PData.PatientListItem patientListItem = (PatientListResponse.PData.PatientListItem) arg;
        patients.clear();
        patients.add(patientListItem);
      }
      if (null != button) {
        if (patients.size() < 1) button.setEnabled(false);
        else button.setEnabled(true);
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
