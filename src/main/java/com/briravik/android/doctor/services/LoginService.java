package com.briravik.android.doctor.services;

import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.briravik.android.doctor.domain.other.response.OkResponse;
import com.briravik.android.doctor.domain.user.request.LoginRequest;
import com.briravik.android.doctor.domain.user.request.SendVerifyCodeRequest;
import com.briravik.android.doctor.domain.user.response.LoginResponse;
import com.briravik.android.doctor.engineers.RequestEngineer;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * The login form shared by the two login pages: the page shown last sets the login type and
 * registers its two fields; the text watchers keep the username and the password (or, on the
 * quick page, the SMS code) up to date. getToken logs in with them.
 */
public class LoginService {
    public enum LoginType {
        /** Username and password. */
        PWD,
        /** Mobile number and SMS verification code. */
        QUICK
    }

    /**
     * One instance for the process, so the login type last set by a page decides which request
     * getToken sends.
     */
    private static final LoginService INSTANCE = new LoginService();

    private LoginType loginType = LoginType.PWD;
    private String username = "";
    private String password = "";
    /**
     * Weak references, so a registered field does not keep its closed page alive; the getters then
     * return null.
     */
    private WeakReference<EditText> usernameView = new WeakReference<>(null);
    private WeakReference<EditText> pwdView = new WeakReference<>(null);

    private LoginService() {
    }

    public static LoginService getInstance(Context context) {
        return INSTANCE;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    /** The username (or mobile number) without surrounding blanks. */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        // Null becomes empty and blanks are cut, so both requests always send a non-null mobile or
        // username.
        this.username = username == null ? "" : username.trim();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Unlike the username, the password keeps its blanks; null becomes empty.
        this.password = password == null ? "" : password;
    }

    public EditText getUsernameView() {
        return usernameView.get();
    }

    public void setUsernameView(EditText view) {
        usernameView = new WeakReference<>(view);
    }

    public EditText getPwdView() {
        return pwdView.get();
    }

    public void setPwdView(EditText view) {
        pwdView = new WeakReference<>(view);
    }

    /** Forgets the typed credentials and the registered fields (after a successful login). */
    public void reset() {
        // The login type is kept, so the next login goes to the same page's request.
        username = "";
        password = "";
        usernameView = new WeakReference<>(null);
        pwdView = new WeakReference<>(null);
    }

    /**
     * Logs in with the current credentials: secure/access-token for the password page,
     * secure/sms-login for the quick page. The response carries the access token.
     */
    public void getToken(Action1<LoginResponse> onNext, Action1<Throwable> onError, Action0 onComplete,
                         Action0 onStart, boolean showToast) {
        LoginRequest request = RequestEngineer.createService(LoginRequest.class);
        // On the quick page the second field holds the SMS code, so the password value goes out as
        // the code.
        if (loginType == LoginType.QUICK) {
            LoginRequest.LoginWithQuickRequestArgs args = new LoginRequest.LoginWithQuickRequestArgs();
            args.mobile = username;
            args.code = password;
            RequestEngineer.executeRequest(request.loginWithSms(args), showToast, onNext, onError, onComplete, onStart);
        } else {
            LoginRequest.LoginWithPwdRequestArgs args = new LoginRequest.LoginWithPwdRequestArgs();
            args.username = username;
            args.password = password;
            RequestEngineer.executeRequest(request.loginWithPassword(args), showToast, onNext, onError, onComplete, onStart);
        }
    }

    /** Asks the server to text a verification code to the current mobile number (a signed request). */
    public void sendVerifyCode(FragmentManager fragmentManager, Subscriber<OkResponse> subscriber) {
        SendVerifyCodeRequest request = RequestEngineer.createService(SendVerifyCodeRequest.class);
        SendVerifyCodeRequest.SendVerifyCodeReqArgs args = new SendVerifyCodeRequest.SendVerifyCodeReqArgs();
        // The mobile is the trimmed username, so a quick page must have set it before asking for
        // the code.
        args.mobile = username;
        args.signRequest();
        RequestEngineer.executeRequest(request.sendVerifyCode(args), subscriber);
    }
}
