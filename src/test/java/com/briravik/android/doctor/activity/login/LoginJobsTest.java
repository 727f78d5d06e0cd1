/*
 * Robolectric tests of password and SMS login against the stub server, checking the token saved in
 * SPUtils and the server's tokens table. alert and alertTexts read the texts of the latest Toast's
 * view, and other tests use alert to wait for a message. A failed or refused login must leave no
 * token in preferences and none on the server.
 */
package com.briravik.android.doctor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Toast;

import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.item.ItemListActivity;
import com.briravik.android.doctor.fragments.login.LoginTypeWithPwdFragment;
import com.briravik.android.doctor.fragments.login.LoginTypeWithQuickFragment;
import com.briravik.android.doctor.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import stubserver.Store;

/** Log in with a password or with an SMS code, from the login screen the start opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /** The texts of the last alert shown, once one shows any of them. */
    public static List<String> alert(String expected) {
        // Waits until the exact string is among the latest toast's texts, then reads them again; a
        // toast replaced between the two reads gives the newer texts.
        TestApp.waitUntil(() -> alertTexts().contains(expected));
        return alertTexts();
    }

    static List<String> alertTexts() {
        // Only the newest toast counts, so a message that has already been replaced is never
        // matched.
        Toast toast = ShadowToast.getLatestToast();
        // A missing toast, or one whose getView is null, gives an empty list, so waiting on it
        // keeps polling.
        return toast == null || toast.getView() == null ? Collections.emptyList() : TestApp.texts(toast.getView());
    }

    @Test
    public void passwordLoginSavesTheTokenAndOpensTheStudyList() {
        // TestApp.login does the whole password login and returns the activity it started.
        Activity next = TestApp.login();

        assertTrue(next instanceof ItemListActivity);
        // The saved token must equal the first token the server issued.
        assertEquals(store.table("tokens").get(0).str("token"), SPUtils.getString("TOKEN", ""));
        assertEquals("doctor", SPUtils.getString("USERNAME", ""));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndKeepsTheScreen() {
        LoginFragmentActivity screen = (LoginFragmentActivity) TestApp.start();
        LoginTypeWithPwdFragment page = TestApp.fragment(screen, LoginTypeWithPwdFragment.class);
        page.etLoginPhone.setText("doctor");
        page.etLoginPwd.setText("wrong");
        TestApp.click(screen.loginBtn);

        alert("登录失败，原因为：\nIncorrect username or password");
        // The empty default coming back means no token was saved.
        assertEquals("", SPUtils.getString("TOKEN", ""));
        assertTrue(store.table("tokens").isEmpty());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        LoginFragmentActivity screen = (LoginFragmentActivity) TestApp.start();
        LoginTypeWithPwdFragment page = TestApp.fragment(screen, LoginTypeWithPwdFragment.class);
        page.etLoginPhone.setText("doctor");
        page.etLoginPwd.setText("");
        TestApp.click(screen.loginBtn);

        // The empty password is refused by the app itself: the alert appears and the server issues
        // no token.
        alert("Password can not be empty");
        assertTrue(store.table("tokens").isEmpty());
    }

    @Test
    public void smsLoginUsesTheCodeTheServerSent() {
        LoginFragmentActivity screen = (LoginFragmentActivity) TestApp.start();
        TestApp.click(screen.rbQuick);
        LoginTypeWithQuickFragment page = TestApp.fragment(screen, LoginTypeWithQuickFragment.class);
        page.etLoginPhone.setText("13800000001");
        TestApp.click(page.btnSendVerifyCode);
        // The code can be read only once the send request has stored a row in sms_codes.
        TestApp.waitUntil(() -> !store.table("sms_codes").isEmpty());

        // Tries a code sure to differ from the real one before trying the real one.
        page.etLoginVerifyCode.setText("000000".equals(code()) ? "111111" : "000000");
        TestApp.click(screen.loginBtn);
        alert("登录失败，原因为：\nThe verification code is incorrect");

        page.etLoginVerifyCode.setText(code());
        TestApp.click(screen.loginBtn);
        assertTrue(TestApp.next() instanceof ItemListActivity);
        assertNotEquals("", SPUtils.getString("TOKEN", ""));
    }

    /**
     * Reads the stored row on each call, so it returns the value the row currently holds.
     */
    private String code() {
        return store.find("sms_codes", "mobile", "13800000001").str("code");
    }
}
