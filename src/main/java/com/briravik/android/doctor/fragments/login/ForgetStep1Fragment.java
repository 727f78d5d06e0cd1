/*
 * Runs the first step of password recovery. The user enters a phone number, asks the server to
 * text a verification code, then submits the number and code for checking. Sending and submitting
 * both run validatePhone first, which pushes the number into the LoginService singleton and checks
 * it there. A passed check stores the server's reset token in SPUtils under "PWD_RESET_TOKEN" and
 * posts 1 on the default RxBus, and the second step reads that token back. A VerifyCodeHandler
 * tied to the send button runs a once-per-second countdown that keeps the button disabled until it
 * ends.
 */
package com.briravik.android.doctor.fragments.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.BaseResponse;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.user.request.ForgetPwdStep1Request;
import com.briravik.android.doctor.domain.user.request.SendVerifyCodeRequest;
import com.briravik.android.doctor.domain.user.response.ForgetPWDStep1Response;
import com.briravik.android.doctor.engineers.RequestEngineer;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.LoginService;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.SPUtils;
import com.briravik.android.doctor.utils.ToastUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.util.Locale;

import rx.Subscriber;

public class ForgetStep1Fragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.et_login_phone)
    public EditText etLoginPhone;
    @BindView(R.id.et_forget_pwd_verify_code)
    public EditText etForgetVerifyCode;
    @BindView(R.id.btn_send_verify_code)
    public Button btnSendVerifyCode;
    @BindView(R.id.btn_next)
    public Button btnNext;

    /**
     * Countdown driver for the send button; it is created in onCreateView after binding, so it
     * does not exist before the view does.
     */
    private Handler verifyCodeHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_pwd_step1, container, false);
        // Binding must come before the handler and the listeners below, since they read the bound
        // button fields.
        ButterKnife.bind(this, view);
        // The handler is built on the thread running onCreateView, so its delayed countdown
        // messages run on that thread and can update the button.
        verifyCodeHandler = new VerifyCodeHandler(btnSendVerifyCode);
        btnSendVerifyCode.setOnClickListener(this);
        btnNext.setOnClickListener( this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_verify_code:
                sendVerifyCode();
                break;
            case R.id.btn_next:
                submitStep1();
                break;
            // Clicks on any other view id are ignored.
            default:
                break;
        }
    }

    private void submitStep1() {
        // An "isDebug" argument set to true skips validation and the network check and goes
        // straight to the success event; with no arguments bundle it stays false.
        boolean isDebug = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            isDebug = arguments.getBoolean("isDebug", false);
        }
        if (isDebug) {
            notifyResetSuccess();
            return;
        }

        String verifyCode = etForgetVerifyCode.getText().toString();
        // The phone is checked before the code, so a bad number is reported first even when the
        // code is also empty.
        if (!validatePhone()) {
            return;
        }
        if (!validateVerifyCode(verifyCode)) {
            return;
        }

        ForgetPwdStep1Request requestService = RequestEngineer.
                createService(URLConstants.getApiBaseUrl(), ForgetPwdStep1Request.class);
        ForgetPwdStep1Request.ForgetPwdStep1RequestArgs args = new ForgetPwdStep1Request.
                ForgetPwdStep1RequestArgs();
        args.mobile = etLoginPhone.getText().toString();
        args.shortCode = verifyCode;
        // This is a raw Subscriber, so onNext receives Object and casts it to
        // ForgetPWDStep1Response; a different response type would throw ClassCastException there.
        RequestEngineer.executeRequest(requestService.checkVerifyCode(args), new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // In legacy mode a failed request counts as success about half the time. The
                // expression yields an int from 1 to 10 (Math.random() in [0,1) times 10, plus 1,
                // truncated), and only 6 through 10 pass.
                if (URLConstants.isLegacyMode()) {
                    int random = (int) (1 + Math.random() * (10 - 1 + 1));
                    if (random > 5) {
                        ToastUtils.showAlert("测试模式验证成功！");
                        notifyResetSuccess();
                        return;
                    }
                }
                // Real failures, and legacy-mode draws of 1 to 5, show the generic check-error
                // message.
                String info = CommonUtils.getString(getContext(), R.string
                        .valid_code_check_error);
                AlertUtils.showFailure(info);
            }

            @Override
            public void onNext(Object object) {
                handleStep1Response((ForgetPWDStep1Response) object);
            }

            void handleStep1Response(ForgetPWDStep1Response response) {
                // Success needs both an OK envelope status and the payload's own isOk(); if either
                // fails, the error branch runs.
                if (response.getStatus() == BaseResponse.STATUS.OK && response.data.isOk()) {
                    String info = CommonUtils.getString(getContext(), R.string
                            .valid_code_check_success);
                    AlertUtils.showSuccess(info);
                    // The token is stored before the success event is posted, so the next step can
                    // already read it from SPUtils.
                    SPUtils.putValue("PWD_RESET_TOKEN", (Object) response.data.passwordResetToken);
                    notifyResetSuccess();
                } else {
                    // The payload's message is used first, falling back to the envelope's message
                    // when it is null or empty.
                    String info = response.data.msg;
                    if (TextUtils.isEmpty(info)) {
                        info = response.getMessage();
                    }
                    AlertUtils.showFailure(info);
                }
            }
        });
    }

    private void notifyResetSuccess() {
        // Posts the Integer 1 on the default bus; ForgetStep2Fragment's error path posts 0 on the
        // same bus.
        RxBus.get().post(1);
    }

    /**
     * Returns true for any non-empty code. An empty code shows an alert, vibrates, shakes the code
     * field twice and focuses it; length and format are not checked here.
     */
    private boolean validateVerifyCode(String pwd) {
        boolean result = false;
        if (TextUtils.isEmpty(pwd)) {
            AlertUtils.showFailure(CommonUtils.getString(getContext(), R.string
                    .valid_code_can_not_be_empty));
            VibratorUtils.vibrate2(getContext());
            VibratorUtils.shakeView(etForgetVerifyCode, 2);
            etForgetVerifyCode.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    private boolean validatePhone() {
        LoginService loginService = LoginService.getInstance(getContext());
        // The typed number is written into the shared LoginService and read back, so the checks
        // below use the value the service holds, not the field text directly.
        loginService.setUsername(etLoginPhone.getText().toString());
        String username = loginService.getUsername();
        if (TextUtils.isEmpty(username)) {
            AlertUtils.showFailure(CommonUtils.getString(getContext(), R.string
                    .phone_can_not_be_empty));
            VibratorUtils.vibrate2(getContext());
            // Feedback goes to the service's username view, not etLoginPhone; focus is requested
            // only when that view is non-null.
            VibratorUtils.shakeView(loginService.getUsernameView(), 2);
            if (loginService.getUsernameView() != null) {
                loginService.getUsernameView().requestFocus();
            }
            return false;
        }
        boolean isMobileNumber = CommonUtils.isMobileNumber(username);
        // A number that fails the mobile check is still accepted while LogUtils reports logging
        // enabled.
        if (!isMobileNumber && !LogUtils.isEnabled()) {
            AlertUtils.showFailure(CommonUtils.getString(getContext(), R.string
                    .you_input_is_not_a_mobile_phone_number_please_input_again));
            VibratorUtils.vibrate2(getContext());
            VibratorUtils.shakeView(loginService.getUsernameView(), 2);
            if (loginService.getUsernameView() != null) {
                loginService.getUsernameView().requestFocus();
            }
            return false;
        }
        return true;
    }

    /**
     * Sends the request for the number currently in the phone field without validating it; the
     * caller's subscriber handles the result.
     */
    public void requestVerifyCode(Subscriber<OkResponse> subscriber) {

        SendVerifyCodeRequest requestService = RequestEngineer.
                createService(URLConstants.getApiBaseUrl(), SendVerifyCodeRequest.class);
        SendVerifyCodeRequest.SendVerifyCodeReqArgs reqArgs = new SendVerifyCodeRequest.
                SendVerifyCodeReqArgs();
        reqArgs.mobile = etLoginPhone.getText().toString();
        // The args are signed only after the mobile is set on them.
        reqArgs.signRequest();
        RequestEngineer.executeRequest(requestService.sendVerifyCode(reqArgs), subscriber);
    }

    private void sendVerifyCode() {
        if (!validatePhone()) {
            return;
        }
        // Disabled before the request so repeated taps cannot send again or start a second
        // countdown chain. Only a real failure or the end of the countdown enables it again.
        btnSendVerifyCode.setEnabled(false);
        requestVerifyCode(new Subscriber<OkResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // In legacy mode a failure fakes a sent code for draws 1 to 5, the opposite half
                // from the step-one check, and starts the countdown as on success.
                if (URLConstants.isLegacyMode()) {
                    int random = (int) (1 + Math.random() * (10 - 1 + 1));
                    if (random <= 5) {
                        ToastUtils.showAlert("测试模式验证码已发送");
                        btnSendVerifyCode.setEnabled(false);
                        verifyCodeHandler.sendEmptyMessage(1);
                        return;
                    }
                }

                String info = CommonUtils.getString(getContext(), R.string
                        .valid_code_send_failure_please_try_later);
                AlertUtils.showFailure(info);
                btnSendVerifyCode.setEnabled(true);
            }

            @Override
            public void onNext(OkResponse o) {
                String info = CommonUtils.getString(getContext(), R.string.valid_code_send_success);
                AlertUtils.showInfo(info);
                btnSendVerifyCode.setEnabled(false);
                // A message with what 1 starts the countdown in VerifyCodeHandler.
                verifyCodeHandler.sendEmptyMessage(1);
            }
        });
    }

    //验证码显示间隔的hanler
    private static class VerifyCodeHandler extends Handler {
        /**
         * Seconds remaining; it is reset to 60 when a countdown ends, so the next send starts a
         * full minute again.
         */
        private int secondsLeft = 60;
        private Button button;

        public VerifyCodeHandler(Button button) {
            this.button = button;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; other messages are ignored.
            int i = msg.what;
            String buttonText;
            if (i == 1) {
                // Trace: the first message shows 60 and schedules the next one a second later.
                // Labels run from 60 down to 1, and the message that finds secondsLeft at 0, about
                // 60 seconds after the start, restores the label, enables the button and clears
                // queued messages.
                if (secondsLeft < 1) {
                    secondsLeft = 60;
                    button.setEnabled(true);
                    button.setText(R.string.send_valid_code);
                    removeCallbacksAndMessages(null);
                } else {
                    buttonText = String.format(Locale.getDefault(), "%d秒重试", secondsLeft);
                    button.setText(buttonText);
                    button.setEnabled(false);
                    secondsLeft--;
                    // Each tick re-posts itself, so the chain continues until secondsLeft drops
                    // below 1.
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    }
    ////////////////////////////////////////////////
    /////               统计代码                  //
    ////////////////////////////////////////////////
    @Override
    @CallSuper
    public void onResume() {
        super.onResume();

        // Page start and page end are paired under the same page name in onResume and onPause.
        MobclickAgent.onPageStart("找回密码-Step1");
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("找回密码-Step1");
    }
}
