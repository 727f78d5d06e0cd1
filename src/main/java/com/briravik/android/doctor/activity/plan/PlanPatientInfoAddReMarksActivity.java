/*
 * Reuses the parent's note form, but posts the note to the server before returning it. onClick
 * builds a local note from the three fields and a request with the same values plus the
 * appointment id. On a response with OK status, onAdded returns the note under "planCreateNote"
 * and finishes. Otherwise the screen stays open with a failure message, and onError treats a
 * failed call the same way.
 */
package com.briravik.android.doctor.activity.plan;

import android.content.Intent;
import android.view.View;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.plan.request.AddReMarksRequest;
import com.briravik.android.doctor.domain.plan.request.PlanCreateRequest;
import com.briravik.android.doctor.domain.plan.response.AddReMarksResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.utils.AlertUtils;

/**
 * Adds a remark (title, date, content) to an existing appointment (extra "id"): the note form of
 * plan creation, submitted to the server; the saved note goes back as "planCreateNote".
 */
public class PlanPatientInfoAddReMarksActivity extends PlanCreateAddNoteActivity {

    @Override
    public String getCustomTitle() {
        return getResourceString(R.string.plan_add_remark_title);
    }

    @Override
    public void onClick(View v) {
        // Other clicks are ignored, and nothing is sent when the parent's checkInput rejects the
        // form.
        if (v.getId() != R.id.btn_plan_create_add_note_submit || !checkInput()) return;
        // The note is built before the request so the same object can be returned on success, in
        // the shape the plan-creation flow uses.
        PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode node =
                new PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode();
        node.title = metName.getText().toString();
        node.remarkAt = metDate.getText().toString();
        node.content = metContent.getText().toString();
        AddReMarksRequest.AddReMarksRequestArguments args = new AddReMarksRequest.AddReMarksRequestArguments();
        // A missing "id" extra sends a null appointment id.
        args.appointmentId = getIntent().getStringExtra("id");
        args.title = node.title;
        args.remarkAt = node.remarkAt;
        args.content = node.content;
        RequestEngineer.executeRequest(RequestEngineer.createService(AddReMarksRequest.class).addRemark(args),
                (AddReMarksResponse response) -> onAdded(node, response), this::onError);
    }

    private void onAdded(PlanCreateRequest.GroupPlanCreateRequestArgs.PlanCreateNode node, AddReMarksResponse response) {
        // Any status other than OK shows the server's message after the failure text and keeps the
        // form open.
        if (response.getStatus() != BaseResponse.STATUS.OK) {
            AlertUtils.showFailure(getResourceString(R.string.save_failure_because) + response.getMessage());
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("planCreateNote", node));
        finish();
    }

    /**
     * Only logs and alerts, so the form keeps its input and the user can press submit again.
     */
    private void onError(Throwable e) {
        LogUtils.logException(e, LogUtils.getLogLevel());
        AlertUtils.showFailure(getResourceString(R.string.save_failure_please_try_later));
    }
}
