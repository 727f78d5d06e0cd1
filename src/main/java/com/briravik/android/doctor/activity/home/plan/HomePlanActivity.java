/*
 * Shows the plan list in a HomePlanContainerFragment and drives two flows from the toolbar menu.
 * Creating a plan chains two screens: the patient choice returns on request code 1 and opens plan
 * creation for that patient, and plan creation's OK on request code 2 refreshes the list. The
 * filter screen starts with the current PlanFilterArgs on request code 3. A filter it returns
 * replaces filterArgs and is pushed to the fragment. A non-empty "title" extra overrides the page
 * title.
 */
package com.briravik.android.doctor.activity.home.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.plan.CreatePlanActivity;
import com.briravik.android.doctor.activity.plan.PlanCreChoosePatientActivity;
import com.briravik.android.doctor.activity.plan.PlanFilterActivity;
import com.briravik.android.doctor.domain.BasePatientPhone;
import com.briravik.android.doctor.domain.home.plan.local.PlanFilterArgs;
import com.briravik.android.doctor.domain.patient.response.PatientListResponse;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.fragments.home.plan.HomePlanContainerFragment;
import com.briravik.android.doctor.utils.ActivityAnimUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约列表页面
 */
public class HomePlanActivity extends IocAppCompatActivity {

    /**
     * Read from the "type" extra and -1 when that extra is absent. Only the value 0 changes the
     * default filter.
     */
    private int planType;
    /**
     * Current list filter. It is created in createFragment and replaced by the filter screen's
     * result.
     */
    public PlanFilterArgs filterArgs;
    public HomePlanContainerFragment containerFragment;

    @Override
    protected String getPageName() {
        return "预约列表";
    }

    @Override
    protected void initViews() {

    }

    @Override
    public String getCustomTitle() {
        final String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the base title.
        return !TextUtils.isEmpty(title) ? title : super.getCustomTitle();
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_with_toolbar_menu_color;
    }

    @Override
    protected Fragment createFragment() {
        planType = getIntent().getIntExtra("type", -1);
        containerFragment = new HomePlanContainerFragment();
        Bundle bundle = new Bundle();
        filterArgs = new PlanFilterArgs();
        // Type 0 starts with a "week" time range at index 2 and status filter 0. Every other type
        // keeps the PlanFilterArgs defaults.
        if (planType == 0) {
            filterArgs.setTimeRange("week");
            filterArgs.setTimeRangeIndex(2);
            filterArgs.withStatusFilter(0);
        }
        containerFragment.setArguments(bundle);
        return containerFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base builds its menu first, then the plan menu is added. The base's return value is
        // kept.
        final boolean result = super.onCreateOptionsMenu(menu);
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_home_plan, menu);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base handler runs for every item, including the two handled below, before the
        // switch.
        final boolean result = super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_home_create_plan: {
                final Intent intent = new Intent(this, PlanCreChoosePatientActivity.class);
                // The patient picker returns on request code 1, which onActivityResult handles.
                ActivityAnimUtils.startActivityForResult(this, intent, 1);
                return true;
            }
            case R.id.menu_home_plan_filter: {
                final PlanFilterActivity.Builder builder = new PlanFilterActivity.Builder();
                // Makes sure the filter screen always receives a non-null args object.
                if (filterArgs == null) {
                    filterArgs = new PlanFilterArgs();
                }
                builder.setArgs(filterArgs);
                // The filter screen's result comes back on request code 3.
                builder.start(this, 3);
                return true;
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing or wrongly typed extra makes the handler return quietly without opening
            // the next screen.
            if (data == null) return;
            final Parcelable parcelable = data.getParcelableExtra("patientItem");
            if (parcelable == null) return;
            if (!(parcelable instanceof PatientListResponse.PData.PatientListItem)) return;
            final PatientListResponse.PData.PatientListItem patientItem = (PatientListResponse.PData.PatientListItem) parcelable;
            final Intent intent = new Intent(this, CreatePlanActivity.class);
            // The new args carry only subjectId, taken from the patient's recordId; the same id is
            // also sent as "patientId".
            final PlanCreateRequest.PlanCreateRequestArgs args = new PlanCreateRequest.PlanCreateRequestArgs();
            args.subjectId = patientItem.recordId;
            intent.putExtra("args", args);
            final List<String> phones = patientItem.getPhones();
            // The phones go as a String array. The extended phones are copied into an ArrayList,
            // which putExtra takes as a Serializable.
            intent.putExtra("phones", phones.toArray(new String[phones.size()]));
            final ArrayList<BasePatientPhone> newPhones = new ArrayList<>();
            newPhones.addAll(patientItem.getExtPhones());
            intent.putExtra("newPhones", newPhones);
            intent.putExtra("patientId", patientItem.recordId);
            // Plan creation returns on request code 2, which refreshes the list.
            ActivityAnimUtils.startActivityForResult(this, intent, 2);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            containerFragment.refreshPages();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data == null) return;
            final Parcelable res = data.getParcelableExtra("result");
            if (res == null) return;
            if (!(res instanceof PlanFilterArgs)) return;
            // The returned filter replaces the local one and is handed to the fragment when it
            // exists.
            filterArgs = (PlanFilterArgs) res;
            if (containerFragment != null) {
                containerFragment.setFilterArgs(filterArgs);
            }
        }
    }
}
