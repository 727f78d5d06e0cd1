/*
 * Hosts a patient quick-record list fragment and chains two screens through activity results. The
 * fragment is created with empty arguments and kept in a public field, while the base class's
 * toolbar, content and bottom-nav hooks all return null here. A successful result for request code
 * 1 that carries a patient list item opens CreatePlanActivity for that patient under request code
 * 2. A successful result for request code 2 makes the fragment reset its list.
 */
package com.briravik.android.doctor.activity.home.quick_record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.plan.CreatePlanActivity;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.fragments.home.quick_record.PatientQuickRecordWithRequestFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速记录Activity
 */

public class HomeQuickRecordActivity extends IocAppCompatActivity {
    /**
     * Assigned in createFragment; onActivityResult uses it to refresh the list after a plan has
     * been created.
     */
    public PatientQuickRecordWithRequestFragment quickRecordFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_toolbar_menu_color;
    }


    @Override
    protected void initViews() {

    }

    @Override
    public String getCustomTitle() {
        // A non-empty "title" extra overrides the base title; a null or empty one falls back to
        // the parent's value.
        String customTitle = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(customTitle)) {
            return customTitle;
        } else {
            return super.getCustomTitle();
        }
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup childParent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup contentParent) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup bottomNav) {
        return null;
    }

    @Override
    protected Fragment createFragment() {
        // Kept in the field so onActivityResult can call resetList later; the arguments bundle is
        // empty.
        quickRecordFragment = new PatientQuickRecordWithRequestFragment();
        Bundle bundle = new Bundle();
        quickRecordFragment.setArguments(bundle);
        return quickRecordFragment;
    }


    @Override
    protected String getPageName() {
        return "预约列表";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns a chosen patient; each guard below returns silently when there is
        // no data, no "patientItem" extra, or an extra of some other Parcelable type.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            Parcelable patientItem = data.getParcelableExtra("patientItem");
            if (patientItem == null) {
                return;
            }
            if (!(patientItem instanceof PatientListResponse.PData.PatientListItem)) {
                return;
            }
            PatientListResponse.PData.PatientListItem patientListItem = (PatientListResponse.PData.PatientListItem) patientItem;
            Intent planIntent = new Intent(HomeQuickRecordActivity.this, CreatePlanActivity.class);
            // The patient's recordId serves both as the plan subject and as the "patientId" extra.
            PlanCreateRequest.PlanCreateRequestArgs planArgs = new PlanCreateRequest.PlanCreateRequestArgs();
            planArgs.subjectId = patientListItem.recordId;
            planIntent.putExtra("args", planArgs);
            List<String> patientPhones = patientListItem.getPhones();
            // Sized to the list so toArray fills this very array, e.g. two phone numbers give a
            // two-element String array.
            String[] patientPhonesArr = new String[patientPhones.size()];
            planIntent.putExtra("phones", patientPhones.toArray(patientPhonesArr));
            // Copied into a concrete ArrayList, which putExtra accepts as a Serializable; the
            // wildcard List type has no matching overload.
            ArrayList<BasePatientPhone> ecgPhonesArr = new ArrayList<>();
            List<? extends BasePatientPhone> ecgPhones = patientListItem.getExtPhones();
            ecgPhonesArr.addAll(ecgPhones);
            planIntent.putExtra("newPhones", ecgPhonesArr);
            planIntent.putExtra("patientId", patientListItem.recordId);
            // Request code 2 routes the plan screen's result back to the branch below.
            ActivityAnimUtils.startActivityForResult(HomeQuickRecordActivity.this, planIntent, 2);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // A plan was saved, so the list is reloaded through the fragment kept from
            // createFragment.
            quickRecordFragment.resetList();
        }
    }
}
