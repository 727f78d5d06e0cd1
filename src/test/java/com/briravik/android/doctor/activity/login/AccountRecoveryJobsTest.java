/*
 * Robolectric tests of registration and of the two-step password reset against the stub server.
 * The tests read the SMS code the server stored rather than anything the app shows. codeFor waits
 * until the server has recorded a code for a mobile and returns it, and type fills a
 * register-screen field by view id. Each test checks its outcome in the accounts table, or through
 * the alert toast read by LoginJobsTest.alert.
 */
package com.briravik.android.doctor.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.item.ItemListActivity;
import com.briravik.android.doctor.fragments.login.ForgetStep1Fragment;
import com.briravik.android.doctor.fragments.login.ForgetStep2Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** Register from the login screen's button; reset a forgotten password in two steps. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private String codeFor(String mobile) {
        // Sending a code is asynchronous, so the row is awaited before it is read.
        TestApp.waitUntil(() -> store.find("sms_codes", "mobile", mobile) != null);
        return store.find("sms_codes", "mobile", mobile).str("code");
    }

    /**
     * The cast is unchecked, so an id whose view is not an EditText fails with ClassCastException.
     */
    private static void type(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerCreatesTheAccountAndOpensTheStudyList() {
        LoginFragmentActivity login = (LoginFragmentActivity) TestApp.start();
        // The register button opens the register screen. The test then fills it in order: phone,
        // code request, code, password, name.
        TestApp.click(login.btnRegister);
        RegisterActivity screen = TestApp.next();
        type(screen, R.id.et_register_phone, "13700000009");
        TestApp.click(screen.findViewById(R.id.btn_send_verify_code));
        type(screen, R.id.et_register_verify_code, codeFor("13700000009"));
        type(screen, R.id.et_register_password, "newpass1");
        type(screen, R.id.et_register_name, "Sun Li");
        TestApp.click(screen.findViewById(R.id.btn_bottom_submit));

        // A successful register goes straight to the study list, and the new account row holds the
        // typed password and name.
        assertTrue(TestApp.next() instanceof ItemListActivity);
        assertEquals("newpass1", store.find("accounts", "mobile", "13700000009").str("password"));
        assertEquals("Sun Li", store.find("accounts", "mobile", "13700000009").str("realname"));
    }

    @Test
    public void registeringAKnownMobileShowsTheServerMessage() {
        // Launched directly rather than from login; 13800000001 already has an account, so
        // submitting must fail.
        RegisterActivity screen = TestApp.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        type(screen, R.id.et_register_phone, "13800000001");
        TestApp.click(screen.findViewById(R.id.btn_send_verify_code));
        type(screen, R.id.et_register_verify_code, codeFor("13800000001"));
        type(screen, R.id.et_register_password, "other");
        TestApp.click(screen.findViewById(R.id.btn_bottom_submit));

        LoginJobsTest.alert("注册失败，原因为：\nThis mobile number is already registered");
        // The accounts table keeps its two rows, so the failed register created nothing.
        assertEquals(2, store.table("accounts").size());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginFragmentActivity login = (LoginFragmentActivity) TestApp.start();
        TestApp.click(login.btnForgetPwd);
        ForgetPasswordActivity screen = TestApp.next();
        ForgetStep1Fragment step1 = TestApp.fragment(screen, ForgetStep1Fragment.class);
        step1.etLoginPhone.setText("13800000001");
        TestApp.click(step1.btnSendVerifyCode);
        String code = codeFor("13800000001");

        // Picks a code that cannot equal the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        step1.etForgetVerifyCode.setText(code.equals("000000") ? "111111" : "000000");
        TestApp.click(step1.btnNext);
        LoginJobsTest.alert("The verification code is incorrect");
        // After the rejection the pager stays on step 1, at index 0.
        assertEquals(0, screen.vp.getCurrentItem());

        step1.etForgetVerifyCode.setText(code);
        TestApp.click(step1.btnNext);
        // The correct code moves the pager to index 1, where step 2's fields are.
        TestApp.waitUntil(() -> screen.vp.getCurrentItem() == 1);
        ForgetStep2Fragment step2 = TestApp.fragment(screen, ForgetStep2Fragment.class);
        step2.etNewPwd.setText("changed9");
        step2.etVerifyPwd.setText("changed9");
        TestApp.click(step2.btnSubmit);

        // With both fields equal, submitting resets the password, and the account row shows the
        // new value once the request lands.
        TestApp.waitUntil(() -> "changed9".equals(store.find("accounts", "mobile", "13800000001").str("password")));
    }
}
