/*
 * createContentView builds the header and an empty row list. initViews then requests the group
 * plan for the "id" extra, and the success callback writes into both views, so they must exist
 * first. On success, the header is bound to the plan data and each appointment becomes one text
 * row. A non-OK status, missing data or a failed request shows a failure alert and leaves the rows
 * as they were.
 */
package com.briravik.android.doctor.activity.plan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.plan.request.PlanGroupInfoRequest;
import com.briravik.android.doctor.domain.plan.response.PlanGroupInfoResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.ui.view.CustomHeadMessageView;
import com.briravik.android.doctor.utils.AlertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One group plan (extra "id"; "index" is the tab it was opened from): its details and the
 * patients it went to, each with the state of the appointment SMS.
 */
public class GroupPlanPatientSentActivity extends IocAppCompatActivity {
    private CustomHeadMessageView headView;
    private ArrayAdapter<String> patientsAdapter;

    @Override
    public String getCustomTitle() {
        return getResourceString(R.string.group_plan_patients_title);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.activity_group_plan_patient_sent, container, false);
        headView = view.findViewById(R.id.head_group_plan);
        // The adapter is backed by a growable ArrayList, which showGroupPlan needs because it
        // calls clear and addAll on it.
        patientsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) view.findViewById(R.id.lv_group_plan_patients)).setAdapter(patientsAdapter);
        return view;
    }

    @Override
    protected void initViews() {
        PlanGroupInfoRequest.RequestArguments args = new PlanGroupInfoRequest.RequestArguments();
        args.groupPlanId = getIntent().getStringExtra("id");
        RequestEngineer.executeRequest(RequestEngineer.createService(PlanGroupInfoRequest.class).getGroupInfo(args),
                this::showGroupPlan, this::onError);
    }

    private void showGroupPlan(PlanGroupInfoResponse response) {
        PlanGroupInfoResponse.DataBean data = response.getData();
        if (response.getStatus() != BaseResponse.STATUS.OK || data == null) {
            AlertUtils.showFailure(response.getMessage());
            return;
        }
        headView.bindData(data, null);
        headView.setVisitMode(data.visitMode);
        headView.setStatus(data.status);
        // Labels indexed by each appointment's smsStatus code.
        String[] smsStates = getResources().getStringArray(R.array.plan_sms_status);
        List<String> rows = new ArrayList<>();
        if (data.appointments != null) {
            for (PlanGroupInfoResponse.DataBean.AppointmentsBean a : data.appointments) {
                // Out-of-range codes get an empty label instead of an index exception. For
                // example, with three labels, a smsStatus of 3 or -1 shows no state.
                String state = a.smsStatus >= 0 && a.smsStatus < smsStates.length ? smsStates[a.smsStatus] : "";
                // Row format is code, one space, name, two spaces, state. An appointment without a
                // subject shows only the state, which may be empty.
                rows.add(a.subject == null ? state : a.subject.fullCode + " " + a.subject.name + "  " + state);
            }
        }
        // Clearing and then adding replaces the previous rows; ArrayAdapter by default refreshes
        // the list on each change.
        patientsAdapter.clear();
        patientsAdapter.addAll(rows);
    }

    private void onError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
        AlertUtils.showFailure(getResourceString(R.string.plan_load_failure));
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
