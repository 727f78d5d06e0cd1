/*
 * Lets the user type a patient group name and either creates a new group or renames an existing
 * one on the server. onCreateView inflates the layout, binds the views, wires both buttons to
 * onClick and reads an optional group id from the arguments. On submit, commit checks the name and
 * sends a create or update request depending on whether that id is empty. On success the response
 * handlers hand the returned name and id to the target fragment through onActivityResult and
 * dismiss; every failure leaves the dialog open.
 */
package com.briravik.android.doctor.dialogs.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.patient.request.groups.CommitGroupRequest;
import com.briravik.android.doctor.domain.patient.response.CommitPatientGroupResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.ToastUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

/**
 * 患者分组——创建和编辑分组的Dialog
 */
public class CommitPatientGroupDialogFragment extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_create_patient_group_cancel)
    public Button btnCancel;
    @BindView(R.id.btn_create_patient_group_submit)
    public Button btnSubmit;
    @BindView(R.id.met_patient_group_dialog_create)
    public EditText et;
    /**
     * Read from the "groupId" argument; it stays null without arguments and is "" when the key is
     * missing, and both cases mean create.
     */
    private String groupId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_patient_group_create, container, false);
        // Binding must come before the listeners are set, since the button fields are null until
        // then.
        ButterKnife.bind(this, view);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupId = bundle.getString("groupId", "");
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create_patient_group_cancel:
                cancel();
                break;
            case R.id.btn_create_patient_group_submit:
                commit();
                break;
        }
    }

    private void commit() {
        String name = et.getText().toString();
        // An empty name never reaches the server: the user gets a toast, a shake of the field and
        // a vibration, and the dialog stays open. A name of only spaces is not empty and is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToastRes(R.string.group_name_can_not_be_empty);
            VibratorUtils.shakeView(et, 2);
            VibratorUtils.vibrate2(getContext());
            return;
        }
        CommitGroupRequest request =
                RequestEngineer.createService(URLConstants.getApiBaseUrl(), CommitGroupRequest.class);
        CommitGroupRequest.CommitGroupArguments arguments = new CommitGroupRequest.CommitGroupArguments();
        arguments.name = name;
        // Without a group id a new group is created, otherwise the existing one is modified
        boolean isCreate = TextUtils.isEmpty(groupId);
        if (isCreate) {
            // Responses go to instance handlers, which need the fragment for the target and
            // dismiss; request errors go to static handlers that only toast.
            RequestEngineer.executeRequest(request.createGroup(arguments),
                    this::onCreateResponse,
                    CommitPatientGroupDialogFragment::onCreateFailure);
        } else {
            // The id is only set for updates, so a create request carries just the name.
            arguments.groupId = groupId;
            RequestEngineer.executeRequest(request.updateGroup(arguments),
                    this::onModifyResponse,
                    CommitPatientGroupDialogFragment::onModifyFailure);
        }

    }

    private void onCreateResponse(CommitPatientGroupResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            ToastUtils.showToastRes(R.string.create_group_success);
            Fragment fragment = getTargetFragment();
            if (fragment != null) {
                Intent data = new Intent();
                data.putExtra("name", response.data.name);
                data.putExtra("id", response.data.id);
                // Request code 3 marks a created group while onModifyResponse uses 2, so the
                // target can tell them apart; the result is delivered by calling the target's
                // method directly.
                fragment.onActivityResult(3, Activity.RESULT_OK, data);
            }
            dismiss();
        } else {
            // A non-OK status keeps the dialog open with the server's message appended to the
            // failure text, so the user can edit and resubmit.
            ToastUtils.showAlert(getString(R.string.create_group_failure_because) + response.getMessage());
        }
    }

    private static void onCreateFailure(Throwable throwable) {
        // Static, so it touches no fragment state and the dialog stays open.
        ToastUtils.showToastRes(R.string.create_group_failure_please_try_later);
    }

    private void onModifyResponse(CommitPatientGroupResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            ToastUtils.showToastRes(R.string.modify_group_success);
            Fragment fragment = getTargetFragment();
            if (fragment != null) {
                Intent data = new Intent();
                data.putExtra("name", response.data.name);
                data.putExtra("id", response.data.id);
                // Same "name" and "id" extras as for create, under request code 2.
                fragment.onActivityResult(2, Activity.RESULT_OK, data);
            }
            dismiss();
        } else {
            ToastUtils.showAlert(getString(R.string.modify_group_failure_because) + response.getMessage());
        }
    }

    private static void onModifyFailure(Throwable throwable) {
        ToastUtils.showToastRes(R.string.modify_group_failure_please_try_later);
    }

    private void cancel() {
        // Closes without sending anything and without telling the target fragment.
        dismiss();
    }

}
