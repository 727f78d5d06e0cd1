/*
 * Lets the user pick patients in an embedded container fragment and submit them for import. The
 * activity's patients list is shared with an Observer that goes to the fragment in its arguments.
 * When that Observer receives a list of ImportPatient, it replaces the list's contents, so submit
 * always reads the latest selection. Submit sends the list through ImportPatientRequest and sets
 * the result before the reply arrives. Each reply path then shows an alert and finishes. onDestroy
 * detaches the observer from the last Observable that delivered a selection.
 */
package com.briravik.android.doctor.activity.patient;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.ImportPatientRequest;
import com.briravik.android.doctor.domain.patient.response.ImportPatientResponse;
import com.briravik.android.doctor.domain.patient.response.IptPtRstResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.patient.ImportPatientContainerFragment;
import com.briravik.android.doctor.globals.DoctorApplication;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Observable;
import java.util.Observer;

public class ImportPatientActivity extends IocAppCompatActivity implements View.OnClickListener
{
    @BindView(R.id.btn_import_patient_cancel)
    public Button cancel;
    @BindView(R.id.btn_import_patient_submit)
    public Button submit;
    /**
     * The observer below holds this same list instance and fills it. Reassigning this field would
     * leave the activity reading a list the observer no longer updates.
     */
    public ArrayList<ImportPatientResponse.PatientData.ImportPatient> patients = new ArrayList<>();
    /**
     * Field initializers run in order, so patients is already set when the observer is built
     * around it.
     */
    private ImportPatientActivityObserver observer = new ImportPatientActivityObserver(patients);
    /**
     * Static field, written by the observer's update when a non-empty patient list arrives, and
     * read in onDestroy to detach the observer.
     */
    private static Observable sharedObservable;

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent)
    {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent)
    {
        View bottom = inflater.inflate(R.layout.layout_import_patient_bottom, parent, false);
        // Binds cancel and submit from the inflated bottom view. This must come before the
        // listener calls below, or those fields are still null.
        ButterKnife.bind(this, bottom);
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
        return bottom;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent)
    {
        return null;
    }

    @Override
    protected Fragment createFragment()
    {
        Intent i = getIntent();
        // flag defaults to 0 and is_belong_me to -1 when absent. Both are forwarded unchanged in
        // the fragment arguments.
        int flag = i.getIntExtra("flag", 0);
        int isBelongMe = i.getIntExtra("is_belong_me", -1);
        ImportPatientContainerFragment fragment = new ImportPatientContainerFragment();
        Bundle bundle = new Bundle();
        // The fragment only updates this activity's list while it holds this exact instance. An
        // instance rebuilt from a Parcel gets its own copy of the list.
        bundle.putParcelable("observer", observer);
        bundle.putInt("flag", flag);
        bundle.putInt("is_belong_me", isBelongMe);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_import_patient;
    }

    @Override
    protected boolean shouldUseTranslucentStatusBar()
    {
        return false;
    }

    @Override
    protected void initViews()
    {
        // The listener runs once, after the first layout pass. It removes itself first so later
        // layout passes do not run the adjustments again.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // removeOnGlobalLayoutListener exists from API 16; older devices use the
                        // earlier removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        {
                            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        else
                        {
                            getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // Shows the status background view and zeroes the toolbar's top margin, in
                        // each case only when the view exists.
                        View statusBg = findViewById(R.id.view_status_bg);
                        if (statusBg != null)
                        {
                            statusBg.setVisibility(View.VISIBLE);
                        }
                        Toolbar toolbar = findViewById(R.id.toolbar);
                        if (toolbar != null)
                        {
                            ViewGroup.LayoutParams toolbarParams = toolbar.getLayoutParams();
                            if (toolbarParams instanceof ViewGroup.MarginLayoutParams)
                            {
                                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) toolbarParams;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                {
                                    marginParams.topMargin = 0;
                                }
                                else
                                {
                                    marginParams.topMargin = 0;
                                }
                                toolbar.setLayoutParams(marginParams);
                            }
                        }
                        ViewGroup contentContainer = getContentContainer();
                        // With no content container the listener returns here, so the tab layout
                        // adjustment further down is skipped too.
                        if (contentContainer == null)
                        {
                            return;
                        }
                        ViewGroup.LayoutParams containerParams = contentContainer.getLayoutParams();
                        if (containerParams instanceof ViewGroup.MarginLayoutParams)
                        {
                            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) containerParams;
                            if (CommonUtils.hasNavigationBar(ImportPatientActivity.this))
                            {
                                float scaleFactor = DoctorApplication.scaleFactor;
                            }
                            CommonUtils.hasNavigationBar(ImportPatientActivity.this);
                            // Clears the container's padding and bottom margin, then re-requests
                            // layout so the new values take effect.
                            contentContainer.setPadding(0, 0, 0, 0);
                            marginParams.bottomMargin = 0;
                            contentContainer.setLayoutParams(marginParams);
                            contentContainer.requestLayout();
                        }
                        float scaleY = DoctorApplication.scaleY;
                        // Only below API 18 is the tab layout's top margin reset to 0.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                        {
                            TabLayout tabLayout = findViewById(R.id.tl_import_patient);
                            if (tabLayout != null)
                            {
                                ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
                                if (params instanceof ViewGroup.MarginLayoutParams)
                                {
                                    ((ViewGroup.MarginLayoutParams) params).topMargin = 0;
                                    tabLayout.setLayoutParams(params);
                                    tabLayout.requestLayout();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected boolean isStatusBarEnabled()
    {
        return false;
    }

    @Override
    protected boolean isStatusBarOverlayEnabled()
    {
        return true;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_import_patient_cancel:
                // Cancel returns RESULT_CANCELED without sending anything.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btn_import_patient_submit:
                importSelectedPatients();
                break;
        }
    }

    private void importSelectedPatients()
    {
        // An empty selection shows an alert and sends no request.
        if (patients == null || patients.size() < 1)
        {
            ToastUtils.showAlert(getResourceString(R.string.please_select_at_least_one_patient));
            return;
        }
        ImportPatientRequest request = RequestEngineer.createService(ImportPatientRequest.class);
        ImportPatientRequest.ImportPatientArgs args = new ImportPatientRequest.ImportPatientArgs();
        args.addPatients(patients);
        rx.Observable<IptPtRstResponse> observable = request.followPatients(args);
        Intent i = getIntent();
        // The result is set before the request runs. Whichever path later finishes the activity
        // (full success, partial success, failure or error), the caller gets RESULT_OK with
        // "checkedData" holding the selected list.
        i.putParcelableArrayListExtra("checkedData", patients);
        setResult(RESULT_OK, i);
        // A reply goes to handleImportResult; a thrown error goes to logError.
        RequestEngineer.executeRequest(observable, rsp -> handleImportResult(rsp),
                e -> logError(e));
    }

    private void handleImportResult(IptPtRstResponse rsp)
    {
        if (rsp.getStatus() == BaseResponse.STATUS.OK && rsp.isSuccessful())
        {
            // count comes from the reply as a string; Integer.parseInt throws
            // NumberFormatException if it is not numeric. For example, with 5 selected and count
            // 5, 5 - 5 = 0 is below 1, so the success message shows. With count 3, 2 patients
            // remain, so the partial message gets (5, 3, 2).
            int count = Integer.parseInt(rsp.data.count);
            if (patients.size() - count < 1)
            {
                AlertUtils.showSuccess(CommonUtils.format2(getResourceString(R.string.import_patient_success), count), this::finish);
            }
            else
            {
                AlertUtils.showInfo(CommonUtils.format2(getResourceString(R.string.import_patient_part_success),
                        patients.size(), count, (patients.size() - count)), 5, this::finish);
            }
        }
        else
        {
            // A failed reply whose message contains the "part" resource string shows that message
            // as info with duration argument 10. Any other failure shows the failure prefix plus
            // the message with duration argument 5.
            if (rsp.getMessage().contains(getResourceString(R.string.part)))
            {
                AlertUtils.showInfo(rsp.getMessage(), 10, this::finish);
            }
            else
            {
                AlertUtils.showFailure(getResourceString(R.string.import_patient_failure_because) + rsp.getMessage(), 5, this::finish);
            }
        }
    }

    private void logError(Throwable e)
    {
        // Logs the throwable at the current log level, then shows a failure alert that finishes
        // the activity.
        LogUtils.logException(e, LogUtils.getLogLevel());
        AlertUtils.showFailure(getResourceString(R.string.import_patient_failure_please_try_later), this::finish);
    }

    @Override
    protected void onDestroy()
    {
        // sharedObservable is still null if no non-empty patient list ever reached the observer,
        // so there is nothing to detach.
        if (sharedObservable != null)
        {
            sharedObservable.deleteObserver(observer);
        }
        super.onDestroy();
    }

    /**
     * Carries the activity's patient list to the fragment. It is an Observer, so selection changes
     * can be pushed into that list, and a Parcelable, so it fits in the fragment's argument
     * Bundle.
     */
    private static class ImportPatientActivityObserver implements Parcelable, Observer
    {
        private final ArrayList<ImportPatientResponse.PatientData.ImportPatient>
                patients;

        public static final Creator<ImportPatientActivityObserver> CREATOR = new
                Creator<ImportPatientActivityObserver>()
                {
                    @Override
                    public ImportPatientActivityObserver createFromParcel(Parcel source)
                    {
                        return new ImportPatientActivityObserver(source);
                    }

                    @Override
                    public ImportPatientActivityObserver[] newArray(int i)
                    {
                        return new ImportPatientActivityObserver[i];
                    }
                };

        public ImportPatientActivityObserver(ArrayList<ImportPatientResponse.PatientData.ImportPatient> patients)
        {
            this.patients = patients;
        }

        /**
         * Rebuilding from a Parcel creates a new list, which is no longer tied to the activity's
         * patients field.
         */
        protected ImportPatientActivityObserver(Parcel in)
        {
            this.patients = in.createTypedArrayList(ImportPatientResponse.PatientData.ImportPatient.CREATOR);
        }

        @Override
        public void update(Observable o, Object arg)
        {
            // A null argument is ignored. An empty list clears the selection and returns before
            // logging. A list whose first element is an ImportPatient replaces the selection; for
            // example, a list of 3 patients leaves patients at size 3, and o is recorded for later
            // detachment. Any other argument leaves the list unchanged but is still logged.
            if (arg == null)
            {
                return;
            }
            else if (arg instanceof ArrayList)
            {
                ArrayList<?> list = (ArrayList<?>) arg;
                if (list.size() < 1)
                {
                    patients.clear();
                    return;
                }
                else if (list.get(0) instanceof ImportPatientResponse.PatientData.ImportPatient)
                {
                    patients.clear();
                    // The cast is unchecked, and only the first element's type is tested before
                    // it.
                    patients.addAll((Collection<? extends ImportPatientResponse.PatientData.ImportPatient>) list);
                    sharedObservable = o;
                }
            }
            LogUtils.log("===CHECK CHANGED===", patients.toString(), Log.DEBUG);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Only the patient list is written; the Observable reference in sharedObservable is
            // not part of the parcel.
            dest.writeTypedList(patients);
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

    }
}
