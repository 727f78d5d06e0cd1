/*
 * Collects a password and sends it with the visit and patient ids as a sign request. The Builder
 * packs the visit name and ids into arguments, and onCreateView reads them back and wires the
 * toggle and the button. The toggle switches the password field between masked and visible input.
 * Submitting checks the input, disables the button while the request runs, and re-enables it on
 * any failure. On success, the host activity finishes with RESULT_OK. onResume and onPause report
 * page start and end to the Umeng analytics agent.
 */
package com.briravik.android.doctor.fragments.patient.info;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.EmptyResponse;
import com.briravik.android.doctor.domain.patient.request.info.PatientFollowUpSignRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

public class PatientFollowUpSignFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_patient_follow_up_sign_visit_name)
    public TextView tvVisitName;
    @BindView(R.id.et_patient_follow_up_sign_pwd)
    public EditText etPwd;
    @BindView(R.id.btn_patient_follow_up_sign)
    public Button btnSubmit;
    @BindView(R.id.tb_patient_follow_up_sign_show_pwd)
    public ToggleButton tbShowPwd;
    /**
     * Sent as planId; null when the fragment has no arguments bundle.
     */
    private String visitId;
    /**
     * Sent as subjectId; null when the fragment has no arguments bundle.
     */
    private String patientId;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_patient_follow_up_sign, container, false);
        ButterKnife.bind(this, v);
        tbShowPwd.setOnCheckedChangeListener(this);
        btnSubmit.setOnClickListener(this);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The default "" also replaces a null value stored by the Builder, so an unset name
            // leaves the layout's text unchanged.
            String visitName = arguments.getString("visitName", "");
            if (!TextUtils.isEmpty(visitName)) {
                tvVisitName.setText(visitName);
            }
            this.visitId = arguments.getString("visitId", "");
            this.patientId = arguments.getString("patientId", "");
        }
        return v;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the typed characters; unchecked returns to masked text input.
        if (isChecked) {
            this.etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.invalidate();
        } else {
            this.etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPwd.invalidate();
        }
    }

    @Override
    public void onClick(final View v) {
        // Disabling first blocks duplicate submits; every path that does not end in success
        // re-enables the button.
        v.setEnabled(false);
        String pwd = this.etPwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            AlertUtils.showFailure(getStringRes(R.string.please_input_pwd));
            VibratorUtils.vibrate2(getContext());
            VibratorUtils.shakeView(this.etPwd, 2);
            v.setEnabled(true);
            return;
        }
        // A second check after trimming catches whitespace-only input: "   " passes the first
        // check but trims to "".
        pwd = pwd.trim();
        if (TextUtils.isEmpty(pwd)) {
            AlertUtils.showFailure(getStringRes(R.string.please_input_pwd));
            VibratorUtils.vibrate2(getContext());
            VibratorUtils.shakeView(this.etPwd, 2);
            v.setEnabled(true);
            return;
        }
        final PatientFollowUpSignRequest.SignRequestArgs args = new PatientFollowUpSignRequest.SignRequestArgs();
        args.password = pwd;
        args.planId = this.visitId;
        args.subjectId = this.patientId;
        // Both callbacks get the clicked view, so the same button is re-enabled on failure.
        RequestEngineer.executeRequest(RequestEngineer.createService(PatientFollowUpSignRequest.class)
                        .signSubject(args),
                response -> handleSignResponse(v, response),
                error -> handleSignError(v, error));
    }

    private void handleSignResponse(View view, EmptyResponse response) {
        // Only an OK status counts as success, and the activity finishes after the success alert's
        // callback. Any other status appends the server message to the failure text.
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            AlertUtils.showSuccess(getStringRes(R.string.sign_success), this::finishWithResult);
        } else {
            AlertUtils.showFailure(getStringRes(R.string.sign_failure_because) + response.getMessage());
            view.setEnabled(true);
        }
    }

    private void finishWithResult() {
        // Requires the fragment to still be attached, because getActivity() is null once it is
        // detached.
        this.getActivity().setResult(Activity.RESULT_OK);
        this.getActivity().finish();
    }

    private void handleSignError(View view, Throwable error) {
        // The error itself is not shown; the user sees a generic failure and can retry.
        AlertUtils.showFailure(getStringRes(R.string.sign_failure));
        view.setEnabled(true);
    }


    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        String s = this.getClass().getSimpleName();
        // The page name is the activity title, or the simple class name when there is no activity
        // or title; onPause computes it the same way so start and end match while the title is
        // unchanged.
        MobclickAgent.onPageStart((this.getActivity() == null || this.getActivity().getTitle() == null) ? s : this.getActivity().getTitle().toString());
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        String s = this.getClass().getSimpleName();
        MobclickAgent.onPageEnd((this.getActivity() == null || this.getActivity().getTitle() == null) ? s : this.getActivity().getTitle().toString());
    }

    /**
     * Fields left unset are stored as null and become "" when onCreateView reads them.
     */
    public static class Builder {
        private String visitName;
        private String visitId;
        private String patientId;

        public Builder setVisitName(String visitName) {
            this.visitName = visitName;
            return this;
        }

        public Builder setVisitId(String visitId) {
            this.visitId = visitId;
            return this;
        }

        public Builder setPatientId(String patientId) {
            this.patientId = patientId;
            return this;
        }

        public PatientFollowUpSignFragment build() {
            PatientFollowUpSignFragment instance = new PatientFollowUpSignFragment();
            Bundle bundle = new Bundle();
            bundle.putString("visitName", this.visitName);
            bundle.putString("visitId", this.visitId);
            bundle.putString("patientId", this.patientId);
            // Putting the values in the arguments bundle, rather than in fields, lets them survive
            // when the system recreates the fragment.
            instance.setArguments(bundle);
            return instance;
        }
    }
}
