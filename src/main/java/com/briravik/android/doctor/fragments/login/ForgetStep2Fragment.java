/*
 * Runs the second step of password recovery: the user enters a new password twice and submits it
 * with the reset token that step one saved in SPUtils under "PWD_RESET_TOKEN". submitNewPassword
 * validates both fields and checks that they match, then sends the reset request.
 * handleResetResponse or handleResetError reacts to the result. On success the host activity
 * finishes once the success alert's callback runs; on a real error a toast is shown and 0 is
 * posted on the default RxBus.
 */
package com.briravik.android.doctor.fragments.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.EmptyResponse;
import com.briravik.android.doctor.domain.user.request.ChangePasswordRequest;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.ToastUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

public class ForgetStep2Fragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.et_forget_pwd_new_pwd)
    public EditText etNewPwd;
    @BindView(R.id.et_forget_pwd_verify_pwd)
    public EditText etVerifyPwd;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_forget_pwd_step2, container, false);
        ButterKnife.bind(this, view);
        btnSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    private void submitNewPassword() {
        String newPwd = etNewPwd.getText().toString();
        String confirmPwd = etVerifyPwd.getText().toString();
        // Checks run in order: empty new password, empty confirmation, then mismatch. Each stops
        // at the first failure after focusing the field at fault.
        if (!validatePasswordField(newPwd, getStringRes(R.string
                .new_pwd_cannt_be_empty), etNewPwd)) {
            return;
        }
        if (!validatePasswordField(confirmPwd, getStringRes(R.string
                .confirm_pwd_cannt_be_empty), etVerifyPwd)) {
            return;
        }
        // TextUtils.equals compares the text exactly, so any difference in whitespace or case
        // counts as a mismatch.
        if (!TextUtils.equals(newPwd, confirmPwd)) {
            ToastUtils.showToastRes(R.string.new_pwd_confirm_pwd_check_error);
            VibratorUtils.vibrate2(getContext());
            VibratorUtils.shakeView(etVerifyPwd, 2);
            etVerifyPwd.requestFocus();
            return;
        }
        ChangePasswordRequest requestService = RequestEngineer.createService(URLConstants
                .getApiBaseUrl(), ChangePasswordRequest.class);
        // Defaults to an empty token when step one never stored one, and the request is still sent
        // with it.
        String token = SPUtils.getString("PWD_RESET_TOKEN", "");
        ChangePasswordRequest.ChangePasswordRequestArgs args = new ChangePasswordRequest.
                ChangePasswordRequestArgs();
        args.resetToken = token;
        args.password = newPwd;
        RequestEngineer.executeRequest(requestService.resetPassword(args), false,
                response -> handleResetResponse(response), e -> handleResetError(e));
    }

    private void handleResetResponse(EmptyResponse response) {
        if (response.getStatus() == BaseResponse.STATUS.OK) {
            // The activity is finished only through the alert's callback, not right away.
            AlertUtils.showSuccess(getStringRes(R.string.modify_pwd_success), this::closeActivity);
        } else {
            // A non-OK status keeps the user on this screen to try again.
            AlertUtils.showFailure(getStringRes(R.string.modify_pwd_failure_please_try_later));
        }
    }

    private void closeActivity() {
        getActivity().finish();
    }

    private void handleResetError(Throwable e) {
        if (URLConstants.isLegacyMode()) {
            // The same legacy-mode draw as step one gives an int from 1 to 10. Draws 6 to 10 fake
            // success and finish the activity at once.
            int random = (int) (1 + Math.random() * (10 - 1 + 1));
            if (random > 5) {
                ToastUtils.showAlert("测试模式修改密码成功");
                getActivity().finish();
                return;
            }
        }
        ToastUtils.showToastRes(R.string.modify_pwd_failure_please_try_later);
        // The 0 event is posted only on real failures, because the faked success path returns
        // before it.
        RxBus.get().post(0);
    }

    /**
     * Returns true for any non-empty value; otherwise it shows info, vibrates, shakes the given
     * view twice and focuses it.
     */
    private boolean validatePasswordField(String pwd, String info, View view) {
        boolean result = false;
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showAlert(info);
            VibratorUtils.vibrate2(getContext());
            VibratorUtils.shakeView(view, 2);
            view.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    ////////////////////////////////////////////////
    /////               统计代码                  //
    ////////////////////////////////////////////////
    @Override
    @CallSuper
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("找回密码-Step2");
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("找回密码-Step2");
    }
}
