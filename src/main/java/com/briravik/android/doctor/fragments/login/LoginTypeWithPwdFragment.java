/*
 * Password-login page: it inflates its layout, binds the views, and attaches text watchers that
 * update the icon beside each field as the user types. While the page is visible to the user, it
 * registers its phone and password fields with the shared LoginService singleton, so a login reads
 * from whichever page is showing. An Enter key press and the IME actions are routed to the hosting
 * LoginFragmentActivity's login button. A toggle switches the password between masked and plain
 * text, and resume and pause mark the page's analytics session.
 */
package com.briravik.android.doctor.fragments.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briravik.android.doctor.R;
import com.briravik.android.doctor.activity.login.LoginFragmentActivity;
import com.briravik.android.doctor.fragments.BaseFragment;
import com.briravik.android.doctor.fragments.login.impl.LoginPasswordTextWatcher;
import com.briravik.android.doctor.fragments.login.impl.LoginUsernameTextWatcher;
import com.briravik.android.doctor.services.LoginService;

/**
 * Acts as its own listener for the show-password toggle and for editor actions on both fields, so
 * each callback has to check which view fired.
 */
public class LoginTypeWithPwdFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

	@BindView(R.id.et_login_phone)
	public EditText etLoginPhone;
	@BindView(R.id.et_login_password)
	public EditText etLoginPwd;
	@BindView(R.id.iv_login_username_icon)
	public ImageView ivUsernameIcon;
	@BindView(R.id.iv_login_password_icon)
	public ImageView ivPasswordIcon;
	@BindView(R.id.tb_login_pwd_show_pwd)
	public ToggleButton tbShowPwd;
	@BindView(R.id.ll_login_with_pwd_phone)
	public ViewGroup llPhone;
	@BindView(R.id.rl_login_with_pwd_pwd)
	public ViewGroup rlPwd;

	/**
	 * Created on each view inflation and tagged with the password login type. Each one drives the
	 * icon next to its own field.
	 */
	private TextWatcher usernameWatcher;
	private TextWatcher passwordWatcher;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_with_pwd, container, false);
		// Binding fills the @BindView fields, and every later line in this method depends on them
		// being non-null.
		ButterKnife.bind(this, view);

		usernameWatcher = new LoginUsernameTextWatcher(getContext(), ivUsernameIcon, LoginService.LoginType.PWD);
		passwordWatcher = new LoginPasswordTextWatcher(getContext(), ivPasswordIcon, LoginService.LoginType.PWD);

		tbShowPwd.setOnCheckedChangeListener(this);

		etLoginPhone.addTextChangedListener(usernameWatcher);
		etLoginPhone.setOnEditorActionListener(this);

		etLoginPwd.addTextChangedListener(passwordWatcher);
		etLoginPwd.setOnEditorActionListener(this);
		// handleEnterKey returns null for any event other than Enter going down. That maps to
		// false here, so the field still handles those keys normally.
		etLoginPwd.setOnKeyListener((v, keyCode, event) -> {
			Boolean handleEnterKey = handleEnterKey(v, keyCode, event);
			if (handleEnterKey != null) {
				return handleEnterKey;
			}
			return false;
		});

		// setUserVisibleHint can run before the views exist, and then its null checks skip the
		// registration. This repeats the registration once binding has filled the fields.
		if (this.getUserVisibleHint()) {
			LoginService loginService = LoginService.getInstance(getContext());
			if (etLoginPhone != null) {
				loginService.setUsernameView(etLoginPhone);
			}

			if (etLoginPwd != null) {
				loginService.setPwdView(etLoginPwd);
			}
		}

		// Tapping anywhere on a field's row moves focus into that row's EditText.
		llPhone.setOnClickListener(this::focusPhoneField);
		rlPwd.setOnClickListener(this::focusPwdField);

		return view;
	}

	private void focusPhoneField(View view) {
		etLoginPhone.requestFocus();
	}

	private void focusPwdField(View view) {
		etLoginPwd.requestFocus();
	}

	/**
	 * Returns one of three values. It returns null when the event is not an Enter key going down,
	 * so key-up events and other keys pass through. It returns false when the password field is
	 * gone or the host is not a LoginFragmentActivity. Otherwise it returns true, consuming the
	 * key, and clicks the login button if the event came from the password field.
	 */
	@Nullable
	private Boolean handleEnterKey(View view, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (etLoginPwd == null) return false;
			Editable text = etLoginPwd.getText();
			// Blank or whitespace-only input still clicks the login button, so any empty-password
			// check is left to that button's handler.
			if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim())) {
				FragmentActivity activity = getActivity();
				if (!(activity instanceof LoginFragmentActivity)) return false;
				if ((etLoginPwd != null && view.getId() == etLoginPwd.getId()) && (etLoginPwd != null && view.getId() == etLoginPwd.getId())) {
					Button loginBtn = ((LoginFragmentActivity) activity).loginBtn;
					if (loginBtn != null) {
						loginBtn.performClick();
					}
				}
				return true;
			} else {
				String s = text.toString();
				// A newline that reached the text is stripped in place before logging in. For
				// example, "abc\n" becomes "abc", and the field and its watcher see the cleaned
				// value.
				if (s.contains("\n")) {
					s = s.replaceAll("\n", "");

					text.replace(0, text.length(), s, 0, s.length());

					FragmentActivity activity = getActivity();
					if (!(activity instanceof LoginFragmentActivity)) return false;
					if ((etLoginPwd != null && view.getId() == etLoginPwd.getId()) && (etLoginPwd != null && view.getId() == etLoginPwd.getId())) {
						Button loginBtn = ((LoginFragmentActivity) activity).loginBtn;
						if (loginBtn != null) {
							loginBtn.performClick();
						}
					}
				} else {
					FragmentActivity activity = getActivity();
					if (!(activity instanceof LoginFragmentActivity)) return false;
					if ((etLoginPwd != null && view.getId() == etLoginPwd.getId()) && (etLoginPwd != null && view.getId() == etLoginPwd.getId())) {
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

	/**
	 * Becoming visible switches LoginService's shared login type to password and points it at this
	 * page's fields. The null checks cover calls that arrive before onCreateView has bound the
	 * views.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			LoginService loginService = LoginService.getInstance(getContext());

			loginService.setLoginType(LoginService.LoginType.PWD);

			if (etLoginPhone != null) {
				loginService.setUsernameView(etLoginPhone);
			}

			if (etLoginPwd != null) {
				loginService.setPwdView(etLoginPwd);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password as plain text, and unchecked masks it again.
		if (isChecked) {
			// Visible mode and hidden mode both set the text class together with their variation.
			etLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			// Requests a redraw so the new input type shows at once.
			etLoginPwd.invalidate();
		} else {
			etLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			etLoginPwd.invalidate();
		}
	}

	@Override
	@CallSuper
	public void onResume() {
		super.onResume();
		// Pairs with the onPageEnd call in onPause under the same page name, so the page's
		// analytics session spans resume to pause.
		MobclickAgent.onPageStart("密码登录");
	}

	@Override
	@CallSuper
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("密码登录");
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		getColor3(R.integer.ime_action_login);
		// NEXT from the phone field moves focus to the password field. GO, or the custom login
		// action, on the password field clicks the host's login button. Any other combination ends
		// at return false, so the IME applies its default handling.
		switch (actionId) {
			case EditorInfo.IME_ACTION_NEXT:
				if (etLoginPwd != null && etLoginPhone != null && v.getId() == etLoginPhone.getId()) {
					etLoginPwd.requestFocusFromTouch();
					return true;
				}
				break;
			case R.integer.ime_action_login:
			case EditorInfo.IME_ACTION_GO:
				FragmentActivity activity = getActivity();
				if (!(activity instanceof LoginFragmentActivity)) break;
				if ((etLoginPwd != null && v.getId() == etLoginPwd.getId()) && (etLoginPwd != null && v.getId() == etLoginPwd.getId())) {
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
}
