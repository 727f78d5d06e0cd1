/*
 * Quick-login page using a phone number and a verification code. Its setup matches the password
 * page: watchers, LoginService registration while the page is visible, and Enter and IME actions
 * routed to the host's login button. It also has a send-code button: the phone number read back
 * through LoginService is validated, the button is disabled, and LoginService.sendVerifyCode is
 * called. On success, a VerifyCodeHandler countdown keeps the button disabled until it re-enables
 * it. The button's enabled flag is the shared state that marks a send or countdown in progress.
 */
package com.briravik.android.doctor.fragments.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.login.LoginFragmentActivity;
import com.briravik.android.doctor.common.CommonUtils;
import com.briravik.android.doctor.common.LogUtils;
import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.fragments.login.impl.LoginPasswordTextWatcher;
import com.briravik.android.doctor.fragments.login.impl.LoginUsernameTextWatcher;
import com.briravik.android.doctor.globals.URLConstants;
import com.briravik.android.doctor.services.LoginService;
import com.briravik.android.doctor.utils.AlertUtils;
import com.briravik.android.doctor.utils.KeyBoardUtils;
import com.briravik.android.doctor.utils.VibratorUtils;

import java.util.Locale;

import rx.Subscriber;

public class LoginTypeWithQuickFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {

	@BindView(R.id.et_login_phone)
	public EditText etLoginPhone;
	@BindView(R.id.et_login_verify_code)
	public EditText etLoginVerifyCode;
	@BindView(R.id.iv_login_username_icon)
	public ImageView ivUsernameIcon;
	@BindView(R.id.iv_login_verify_code_icon)
	public ImageView ivVerifyCodeIcon;
	@BindView(R.id.btn_send_verify_code)
	public Button btnSendVerifyCode;
	@BindView(R.id.ll_login_with_quick_phone)
	public ViewGroup llPhone;
	@BindView(R.id.rl_login_with_quick_verify_code)
	public ViewGroup rlVerifyCode;

	private TextWatcher usernameWatcher;
	private TextWatcher verifyCodeWatcher;

	/**
	 * Created with the Handler no-argument constructor during onCreateView, so its countdown
	 * messages run on that thread's looper and can update the button directly.
	 */
	private Handler verifyCodeHandler;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_with_quick, container, false);
		ButterKnife.bind(this, view);

		usernameWatcher = new LoginUsernameTextWatcher(getContext(), ivUsernameIcon, LoginService.LoginType.QUICK);
		verifyCodeWatcher = new LoginPasswordTextWatcher(getContext(), ivVerifyCodeIcon, LoginService.LoginType.QUICK);
		// The verify-code field reuses the password watcher, tagged with the quick login type.
		verifyCodeHandler = new VerifyCodeHandler(btnSendVerifyCode);

		etLoginPhone.addTextChangedListener(usernameWatcher);
		etLoginPhone.setOnEditorActionListener(this);

		etLoginVerifyCode.addTextChangedListener(verifyCodeWatcher);
		etLoginVerifyCode.setOnEditorActionListener(this);
		// Enter handling mirrors the password page, with the verify-code field in place of the
		// password field.
		etLoginVerifyCode.setOnKeyListener((v, keyCode, event) -> {
			Boolean handleEnterKey = handleEnterKey(v, keyCode, event);
			if (handleEnterKey != null) {
				return handleEnterKey;
			}
			return false;
		});


		// Covers the case where setUserVisibleHint(true) ran before binding, when its null checks
		// skipped the registration.
		if (this.getUserVisibleHint()) {
			LoginService loginService = LoginService.getInstance(getContext());
			if (etLoginPhone != null) {
				loginService.setUsernameView(etLoginPhone);
			}

			if (etLoginVerifyCode != null) {
				loginService.setPwdView(etLoginVerifyCode);
			}
		}

		// Click routing goes through onClick, which dispatches on the view id.
		btnSendVerifyCode.setOnClickListener(this);

		llPhone.setOnClickListener(this::focusPhoneField);
		rlVerifyCode.setOnClickListener(this::focusVerifyCodeField);

		return view;
	}

	/**
	 * Returns null to let a key pass through, false when the code field or a LoginFragmentActivity
	 * host is missing, and true after handling an Enter press.
	 */
	@Nullable
	private Boolean handleEnterKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (etLoginVerifyCode == null) return false;
			Editable text = etLoginVerifyCode.getText();
			if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim())) {
				FragmentActivity activity = getActivity();
				if (!(activity instanceof LoginFragmentActivity)) return false;
				if ((etLoginVerifyCode != null && view.getId() == etLoginVerifyCode.getId()) && (etLoginVerifyCode != null && view.getId() == etLoginVerifyCode.getId())) {
					Button loginBtn = ((LoginFragmentActivity) activity).loginBtn;
					if (loginBtn != null) {
						loginBtn.performClick();
					}
				}
				return true;
			} else {
				String s = text.toString();
				// An embedded newline is removed from the Editable in place, so "1234\n" becomes
				// "1234" before the login button is clicked.
				if (s.contains("\n")) {
					s = s.replaceAll("\n", "");

					text.replace(0, text.length(), s, 0, s.length());

					FragmentActivity activity = getActivity();
					if (!(activity instanceof LoginFragmentActivity)) return false;
					if ((etLoginVerifyCode != null && view.getId() == etLoginVerifyCode.getId()) && (etLoginVerifyCode != null && view.getId() == etLoginVerifyCode.getId())) {
						Button loginBtn = ((LoginFragmentActivity) activity).loginBtn;
						if (loginBtn != null) {
							loginBtn.performClick();
						}
					}
				} else {
					FragmentActivity activity = getActivity();
					if (!(activity instanceof LoginFragmentActivity)) return false;
					if ((etLoginVerifyCode != null && view.getId() == etLoginVerifyCode.getId()) && (etLoginVerifyCode != null && view.getId() == etLoginVerifyCode.getId())) {
						Button loginBtn = ((LoginFragmentActivity) activity).loginBtn;
						if (loginBtn != null) {
							loginBtn.performClick();
						}
					}
				}
				return true;
			}
		}
		return null;
	}

	private void focusPhoneField(View view) {
		etLoginPhone.requestFocus();
	}

	private void focusVerifyCodeField(View view) {
		etLoginVerifyCode.requestFocus();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			LoginService loginService = LoginService.getInstance(getContext());

			// Visibility sets LoginService's shared type to quick login and registers this page's
			// phone and code fields as the username and password sources.
			loginService.setLoginType(LoginService.LoginType.QUICK);

			if (etLoginPhone != null) {
				loginService.setUsernameView(etLoginPhone);
			}

			if (etLoginVerifyCode != null) {
				loginService.setPwdView(etLoginVerifyCode);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send_verify_code:
				sendVerifyCode2();
				break;
		}
	}

	/**
	 * The phone number must pass validation first. A disabled button means a send or countdown is
	 * already running, so the request gets an informational notice and no new send.
	 */
	private void sendVerifyCode2() {
		if (!validatePhone()) return;
		if (!btnSendVerifyCode.isEnabled()) {
			AlertUtils.showInfo("验证码发送中，请您注意查收。\n若仍未收到，请在倒计时结束后重新发送。");
			return;
		}

		// Disabling the button before the request starts blocks a second send while the first one
		// is pending.
		btnSendVerifyCode.setEnabled(false);

		LoginService loginService = LoginService.getInstance(getContext());
		loginService.sendVerifyCode(getChildFragmentManager(), new Subscriber() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// In test mode roughly half of the failed sends are treated as sent
				if (URLConstants.isTestMode()) {
					// Math.random() * 10 + 1 lies in [1, 11), and truncating it gives 1 through
					// 10. Values 1 to 5 pass, so 5 of the 10 outcomes start the countdown as if
					// the code had been sent.
					if ((int) (Math.random() * 10 + 1) <= 5) {
						AlertUtils.showInfo("测试模式验证码已发送");
						btnSendVerifyCode.setEnabled(false);
						verifyCodeHandler.sendEmptyMessage(1);
						return;
					}
				}
				AlertUtils.showFailure(getStringRes(R.string.valid_code_send_failure_please_try_later));
				// A real failure re-enables the button at once so the user can retry without
				// waiting for a countdown.
				btnSendVerifyCode.setEnabled(true);
				LogUtils.logException(e);
			}

			@Override
			public void onNext(Object o) {
				// The subscriber is untyped, so each emitted item is cast to OkResponse here.
				onSendSuccess((OkResponse) o);
			}

			private void onSendSuccess(OkResponse response) {
				AlertUtils.showSuccess(getStringRes(R.string.valid_code_send_success));
				btnSendVerifyCode.setEnabled(false);
				etLoginVerifyCode.requestFocusFromTouch();
				KeyBoardUtils.openKeyboard(etLoginVerifyCode, getContext());
				// Message 1 starts the countdown. The button stays disabled until the handler
				// counts down to zero.
				verifyCodeHandler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * Reads the number through LoginService, which uses the phone field this page registered. An
	 * empty or non-mobile number shows a failure message, vibrates, shakes the field twice and
	 * focuses it, then returns false.
	 */
	private boolean validatePhone() {
		LoginService loginService = LoginService.getInstance(getContext());
		String username = loginService.getUsername();
		if (TextUtils.isEmpty(username)) {
			AlertUtils.showFailure(getStringRes(R.string.phone_can_not_be_empty));
			VibratorUtils.vibrate2(getContext());
			VibratorUtils.shakeView(loginService.getUsernameView(), 2);
			loginService.getUsernameView().requestFocusFromTouch();
			return false;
		} else if (!CommonUtils.isMobileNumber(username)) {
			AlertUtils.showFailure(getStringRes(R.string.you_input_is_not_a_mobile_phone_number_please_input_again));
			VibratorUtils.vibrate2(getContext());
			VibratorUtils.shakeView(loginService.getUsernameView(), 2);
			loginService.getUsernameView().requestFocusFromTouch();
			return false;
		}

		return true;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		getColor3(R.integer.ime_action_login);
		switch (actionId) {
			// SEND triggers the send-code button through performClick, which runs the same onClick
			// path as a tap, and then returns false.
			case EditorInfo.IME_ACTION_SEND:
				if (btnSendVerifyCode != null) {
					btnSendVerifyCode.performClick();
				}
				break;
			// The login actions click the host's login button only when they come from the
			// verify-code field. Otherwise the case falls through to return false.
			case R.integer.ime_action_login:
			case EditorInfo.IME_ACTION_GO:
				FragmentActivity activity = getActivity();
				if (!(activity instanceof LoginFragmentActivity)) break;
				if ((etLoginVerifyCode != null && v.getId() == etLoginVerifyCode.getId()) && (etLoginVerifyCode != null && v.getId() == etLoginVerifyCode.getId())) {
					Button loginBtn = ((LoginFragmentActivity) activity).loginBtn;
					if (loginBtn != null) {
						loginBtn.performClick();
						return true;
					}
				}
			default:
				break;
		}
		return false;
	}

	@Override
	@CallSuper
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("快速登录");
	}

	@Override
	@CallSuper
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("快速登录");
	}

	/**
	 * Being a static nested class, it holds only the button and no reference to the fragment.
	 */
	private static class VerifyCodeHandler extends Handler {

		private Button button;
		/**
		 * Ticks downward once a second. It is reset to 60 after reaching zero, so the next send
		 * starts a full countdown.
		 */
		private int countdown = 60;

		public VerifyCodeHandler(Button button) {
			this.button = button;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Starting at 60, the ticks display 60 down to 1, about one second apart. The tick
				// after countdown reaches 0 resets it, re-enables the button, and clears any
				// pending messages.
				if (countdown < 1) {
					countdown = 60;
					button.setEnabled(true);
					button.setText("重新发送");
					removeCallbacksAndMessages(null);
				} else {
					// Each tick shows the remaining seconds, keeps the button disabled, and
					// reposts itself after 1000 ms.
					button.setText(String.format(Locale.getDefault(), "%d秒重试", countdown));
					button.setEnabled(false);
					countdown--;
					sendEmptyMessageDelayed(1, 1000);
				}
			}
		}
	}
}
