/*
 * Walks from home through the follow-up task list to a patient's CallPhoneActivity against the
 * stub server. It checks the platform call request, adding and choosing the doctor's number, and
 * the follow-up SMS. Screens opened for a result are launched by hand from the recorded intent,
 * and their result code and intent are fed back to the opener with receiveResult, so each handoff
 * runs in test order. Between steps that raise alerts the clock runs on, with idleFor(2500) or
 * settleUntil.
 */
package com.briravik.android.doctor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.briravik.android.doctor.R;
import com.briravik.android.doctor.TestApp;
import com.briravik.android.doctor.activity.home.HomeActivity;
import com.briravik.android.doctor.activity.home.follow_up.HomeFollowUpActivity;
import com.briravik.android.doctor.activity.login.LoginJobsTest;
import com.briravik.android.doctor.activity.mine.DoctorPhoneEditActivity;
import com.briravik.android.doctor.activity.mine.DoctorPhoneManagerActivity;
import com.briravik.android.doctor.activity.patient.CallPhoneActivity;
import com.briravik.android.doctor.dialogs.other.SendMessageConfirmDialogFragment;
import com.briravik.android.doctor.fragments.home.HomeJobsTest;
import com.briravik.android.doctor.fragments.home.HomeV27Fragment;
import com.briravik.android.doctor.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Row;
import stubserver.Store;

/**
 * Calling a patient through the platform from the follow-up task list, choosing and adding the doctor's own
 * number, and the follow-up SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class CallPhoneJobsTest {
    private Store store;

    @Before
    public void setUp() {
        store = TestApp.startServer().store();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /**
     * Joins all visible texts with |, so neighbouring labels such as a name and a number can be
     * matched as one string.
     */
    private static String shown(Activity screen) {
        return String.join("|", TestApp.texts(screen.getWindow().getDecorView()));
    }

    /** From the home screen to the call screen of the patient, opened from her phone on the follow-up task list. */
    private static CallPhoneActivity call(HomeActivity start, String patient) {
        HomeV27Fragment home = TestApp.fragment(start, HomeV27Fragment.class);
        TestApp.waitUntil(() -> HomeJobsTest.listed(home.rootView, R.id.rv).contains(patient));
        TestApp.click(home.rootView.findViewById(R.id.ll_home_follow_up));
        HomeFollowUpActivity tasks = TestApp.next();
        View root = tasks.getWindow().getDecorView();
        TestApp.waitUntil(() -> HomeJobsTest.listed(root, R.id.rv).contains(patient));
        TestApp.click(HomeJobsTest.row(root, R.id.rv, patient).findViewById(R.id.tv_item_home_follow_up_phone));
        CallPhoneActivity screen = TestApp.next();
        // The call screen is ready once the doctor's name and default number show side by side.
        TestApp.waitUntil(() -> shown(screen).contains("Li Wei|13800000001"));
        return screen;
    }

    private static CallPhoneActivity callWangFang() {
        return call(TestApp.home(), "Wang Fang");
    }

    /**
     * Lets the clock run (alerts call back when they close) until the condition holds. The alerts share one handler
     * and a closing one clears it, so the tests let the alerts of earlier steps close first.
     */
    private static void settleUntil(java.util.function.BooleanSupplier condition) {
        // The clock is advanced 500 ms before each check, so alerts can close and their callbacks
        // run between tries.
        TestApp.waitUntil(() -> {
            TestApp.idleFor(500);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void thePlatformIsAskedToCallTheDoctorThenThePatient() {
        CallPhoneActivity screen = callWangFang();
        assertTrue(shown(screen), shown(screen).contains("13900000001"));

        TestApp.click(screen.findViewById(R.id.view_call_phone_call));
        // The click is expected to bring the calls table to three rows, and the new request is the
        // last one, at index 2.
        TestApp.waitUntil(() -> store.table("calls").size() == 3);
        Row call = store.table("calls").get(2);
        assertEquals("101", call.str("subject_id"));
        assertEquals("13900000001", call.str("called"));
        // The request names the subject, the patient's number as called, and the doctor's number
        // as caller.
        assertEquals("13800000001", call.str("caller"));
        CallPhoneFragment page = TestApp.fragment(screen, CallPhoneFragment.class);
        // The tip dialog lives in the page fragment's child manager under SHOW_TIPS_DIALOG.
        TestApp.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("SHOW_TIPS_DIALOG") != null);
        View tip = page.getChildFragmentManager().findFragmentByTag("SHOW_TIPS_DIALOG").getView();
        assertTrue(TestApp.texts(tip).toString(), String.join("", TestApp.texts(tip)).contains("一分钟内平台将向您来电，请接听"));
    }

    @Test
    public void anAddedNumberIsChosenForTheCall() {
        CallPhoneActivity screen = callWangFang();
        TestApp.click(screen.findViewById(R.id.view_doctor_mask));
        // The manager is started for a result, and its intent is kept to send that result back
        // later.
        Intent toManager = TestApp.nextIntent();
        DoctorPhoneManagerActivity manager = TestApp.launch(toManager);
        TestApp.waitUntil(() -> HomeJobsTest.listed(manager.getWindow().getDecorView(), R.id.rv_doctor_phone_manager).contains("13800000001"));

        // 2500 ms lets the earlier alerts close before the next steps raise their own.
        TestApp.idleFor(2500);
        TestApp.click(manager.findViewById(R.id.btn_add_doctor_phone));
        Intent toEditor = TestApp.nextIntent();
        DoctorPhoneEditActivity editor = TestApp.launch(toEditor);
        TestApp.click(editor.btnSubmit);
        // An empty number is refused with an alert, and nothing is stored.
        LoginJobsTest.alert("Please enter a phone number");
        TestApp.idleFor(2500);
        editor.getEditText().setText("13911112222");
        TestApp.click(editor.btnSubmit);
        TestApp.waitUntil(() -> store.table("doctor_phones").size() == 1);
        assertEquals("13911112222", store.table("doctor_phones").get(0).str("phone"));
        // Waits for the editor to finish, so its result code and intent are set before they are
        // handed back.
        settleUntil(editor::isFinishing);

        shadowOf(manager).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        TestApp.waitUntil(() -> HomeJobsTest.listed(manager.getWindow().getDecorView(), R.id.rv_doctor_phone_manager).contains("13911112222"));
        TestApp.click(HomeJobsTest.row(manager.getWindow().getDecorView(), R.id.rv_doctor_phone_manager, "13911112222"));
        settleUntil(manager::isFinishing);
        // Choosing a row stores the number under LAST_CHOOSE_DOCTOR_PHONE as well as returning it.
        assertEquals("13911112222", SPUtils.getString("LAST_CHOOSE_DOCTOR_PHONE", ""));

        // Fed back to the call screen, the manager's result replaces the number shown beside the
        // doctor's name.
        shadowOf(screen).receiveResult(toManager, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        TestApp.waitUntil(() -> shown(screen).contains("Li Wei|13911112222"));
    }

    /** The follow-up SMS is offered in the studies the app names for it (PUID 16840a or 64b82a); it names the visit. */
    @Test
    public void theFollowUpSmsGoesToThePatientsNumber() {
        Activity studies = TestApp.login();
        // This test logs in afresh and picks this study and a centre before reaching the call
        // screen.
        TestApp.clickRow(studies, R.id.rv_item_list, R.id.tv_item_list_item_title, "Stroke Rehabilitation");
        TestApp.clickRow(TestApp.next(), R.id.rv_choose_master_center, R.id.tv_item_choose_master_center_name);
        CallPhoneActivity screen = call(TestApp.next(), "Zhou Min");

        TestApp.idleFor(2500);
        TestApp.click(screen.findViewById(R.id.view_send_message));
        TestApp.idleFor(100);
        // The confirm dialog is found by its TEST_DIALOG tag after 100 ms.
        SendMessageConfirmDialogFragment dialog = (SendMessageConfirmDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("TEST_DIALOG");
        String text = String.join("|", TestApp.texts(dialog.getView()));
        // The preview addresses the patient by surname and title, and names the site and the
        // first-month follow-up.
        assertTrue(text, text.contains("Zhou女士您好，我们是Lake Hospital的随访工作人员，我们会在您出院的第1个月对您进行健康随访"));
        TestApp.click(dialog.getView().findViewById(R.id.btn_ok));
        TestApp.waitUntil(() -> store.table("sms").size() == 1);
        Row sms = store.table("sms").get(0);
        // The SMS goes to the patient's number, with the site and the addressed name sent as
        // params.
        assertEquals("13900001601", sms.str("mobile"));
        assertEquals("Lake Hospital", ((Map<?, ?>) sms.get("params")).get("site"));
        assertEquals("Zhou女士", ((Map<?, ?>) sms.get("params")).get("subject"));
        // A success alert ends the flow.
        LoginJobsTest.alert("发送成功！");
    }
}
