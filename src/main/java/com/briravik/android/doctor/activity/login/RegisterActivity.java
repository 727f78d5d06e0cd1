/*
 * Checks the form in order, phone then code then password, and stops at the first problem with an
 * alert and focus on that field. The send-code button requests an SMS for the checked number; it
 * stays disabled after a success, and any failure re-enables it. A successful registration stores
 * the username and access token in SPUtils and replaces the whole task with the study list.
 */
package com.briravik.android.doctor.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.IocAppCompatActivity;
import com.briravik.android.doctor.activity.item.ItemListActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.user.request.RegisterRequest;
import com.briravik.android.doctor.domain.user.request.SendVerifyCodeRequest;
import com.briravik.android.doctor.domain.user.response.RegisterResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.utils.ActivityAnimUtils;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

/**
 * 注册: a mobile number, the SMS code sent to it, a password and the user's name. A new account
 * is logged in at once and goes on to choose a study, as after a login.
 */
public class RegisterActivity extends IocAppCompatActivity {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etName;
    private Button btnSendCode;

    @Override
    public String getCustomTitle() {
        return "注册";
    }

    @Override
    protected View createChildToolbar(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_register, parent, false);
    }

    @Override
    protected View createBottomNav(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_bottom_submit, parent, false);
    }

    @Override
    protected void initViews() {
        etPhone = findViewById(R.id.et_register_phone);
        etCode = findViewById(R.id.et_register_verify_code);
        etPassword = findViewById(R.id.et_register_password);
        etName = findViewById(R.id.et_register_name);
        btnSendCode = findViewById(R.id.btn_send_verify_code);
        btnSendCode.setOnClickListener(v -> sendVerifyCode());
        findViewById(R.id.btn_bottom_submit).setOnClickListener(v -> register());
    }

    /**
     * Returns true when the trimmed text is not empty. Otherwise it shows the given message,
     * shakes the field and focuses it, so whitespace alone counts as empty.
     */
    private boolean checkFilled(EditText field, int messageRes) {
        if (!TextUtils.isEmpty(field.getText().toString().trim())) {
            return true;
        }
        AlertUtils.showFailure(getString(messageRes));
        VibratorUtils.shakeView(field, 2);
        field.requestFocus();
        return false;
    }

    private boolean checkPhone() {
        if (!checkFilled(etPhone, R.string.phone_can_not_be_empty)) {
            return false;
        }
        // A filled but malformed number shows its own message and takes focus, but unlike an empty
        // one the field does not shake.
        if (!CommonUtils.isMobileNumber(etPhone.getText().toString().trim())) {
            AlertUtils.showFailure(getString(R.string.you_input_is_not_a_mobile_phone_number_please_input_again));
            etPhone.requestFocus();
            return false;
        }
        return true;
    }

    private void sendVerifyCode() {
        if (!checkPhone()) {
            return;
        }
        SendVerifyCodeRequest.SendVerifyCodeReqArgs args = new SendVerifyCodeRequest.SendVerifyCodeReqArgs();
        args.mobile = etPhone.getText().toString().trim();
        args.signRequest();
        // Disabled before the request, so repeated taps do not send more codes. Only the failure
        // paths below turn it back on; after a success nothing in this class enables it again.
        btnSendCode.setEnabled(false);
        RequestEngineer.executeRequest(RequestEngineer.createService(SendVerifyCodeRequest.class).sendVerifyCode(args),
                response -> {
                    // A reply counts only when its status is OK and it is marked successful. If
                    // either check fails, it is treated like a request error.
                    if (response.getStatus() != BaseResponse.STATUS.OK || !response.isSuccessful()) {
                        btnSendCode.setEnabled(true);
                        AlertUtils.showFailure(getString(R.string.valid_code_send_failure_please_try_later));
                        return;
                    }
                    AlertUtils.showSuccess(getString(R.string.valid_code_send_success));
                },
                e -> {
                    btnSendCode.setEnabled(true);
                    AlertUtils.showFailure(getString(R.string.valid_code_send_failure_please_try_later));
                });
    }

    private void register() {
        // Because of the short-circuit order, only the first failing field gets the alert and
        // focus. The name field is not checked here and may be sent empty.
        if (!checkPhone() || !checkFilled(etCode, R.string.valid_code_can_not_be_empty)
                || !checkFilled(etPassword, R.string.password_can_not_be_empty)) {
            return;
        }
        RegisterRequest.RegisterRequestArgs args = new RegisterRequest.RegisterRequestArgs();
        args.mobile = etPhone.getText().toString().trim();
        args.shortName = etCode.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces are sent as typed;
        // checkFilled trims only for its emptiness test.
        args.password = etPassword.getText().toString();
        args.roleName = etName.getText().toString().trim();
        RequestEngineer.executeRequest(RequestEngineer.createService(RegisterRequest.class).register(args),
                this::onRegistered, e -> AlertUtils.showFailure("注册失败，原因为：\n" + e.getMessage()));
    }

    private void onRegistered(RegisterResponse response) {
        if (response.getStatus() != BaseResponse.STATUS.OK || !response.isSuccessful()) {
            AlertUtils.showFailure("注册失败，原因为：\n" + response.getMessage());
            return;
        }
        // Stored before the study list starts, so that screen opens with the new account's token.
        SPUtils.put("USERNAME", response.data.profile.username);
        SPUtils.put("TOKEN", response.data.accessToken);
        Intent intent = new Intent(this, ItemListActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every screen of the current task, so back does
        // not lead to the registration form again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityAnimUtils.startActivity(this, intent);
        finish();
    }
}
